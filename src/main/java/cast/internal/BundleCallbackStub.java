/*
 * Binder stub for the IBundleCallback interface that turns incoming transactions into onBundle
 * calls.
 */
package cast.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BundleCallbackStub extends e.h.a.b.i.c.a implements BundleCallback {

    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override
    public final boolean d2(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        // Only transaction code 1 is handled, by reading a Bundle from the parcel; any other code
        // returns false.
        if (code == 1) {
            // Subclassed only by BundleCallbackImpl.
            ((BundleCallbackImpl) this).parent.callback.onBundle(e.h.a.b.i.c.v_2.a(in, Bundle.CREATOR));
            return true;
        } else {
            return false;
        }
    }

}
