/*
 * Rx Single source that lazily builds the shared MsalAccountManager and, if it is absent, its
 * multiple-account public client from the auth_config_multiple_account raw resource. It then emits
 * the manager or the creation error. Both live in static fields of MsalAccountManager, so later
 * subscriptions reuse them until they are cleared.
 */
package app.calendar.auth.handlers;

import android.content.Context;
import android.util.Log;

import com.pelrarex.Base.R;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import io.reactivex.rxjava3.exceptions.UndeliverableException;

import io.reactivex.rxjava3.core.SingleEmitter;

public final class MsalClientProvider implements io.reactivex.rxjava3.core.SingleOnSubscribe<MsalAccountManager> {

    public final Context appContext;

    public MsalClientProvider(Context context) {
        this.appContext = context;
    }


    @Override
    public final void subscribe(SingleEmitter<MsalAccountManager> singleEmitter) {
        Context context = this.appContext;
        Exception error = null;
        MsalAccountManager manager;
        // The check-then-set runs under the lock that signOut clears with. The result is emitted
        // after the lock is released, so the work downstream does not hold it.
        synchronized (MsalAccountManager.class) {
            if (MsalAccountManager.instance == null) {
                MsalAccountManager.instance = new MsalAccountManager();
                // An existing client is reused even after the manager was cleared, so only the
                // manager is rebuilt.
                if (MsalAccountManager.msalClient == null) {
                    try {
                        MsalAccountManager.msalClient = PublicClientApplication.createMultipleAccountPublicClientApplication(context.getApplicationContext(), R.raw.auth_config_multiple_account);
                    } catch (UndeliverableException | MsalException | InterruptedException exception) {
                        String tag = MsalAccountManager.logTag;
                        Log.e(tag, "Calendar Instantiation Exception " + exception.getLocalizedMessage());
                        // Resetting the manager lets the next subscription try creation again.
                        MsalAccountManager.instance = null;
                        error = exception;
                    }
                }
            }
            manager = MsalAccountManager.instance;
        }
        // A disposed subscriber gets neither result, and the created manager stays in place.
        if (singleEmitter.isDisposed()) {
            return;
        }
        if (error != null) {
            singleEmitter.onError(error);
        } else {
            singleEmitter.onSuccess(manager);
        }
    }

}
