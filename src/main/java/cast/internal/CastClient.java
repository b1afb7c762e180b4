/*
 * Binder-backed client for the cast service. B supplies the interface descriptor and C the bind
 * action string. v turns a bound IBinder into a CastService.
 */
package cast.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CastClient extends e.h.a.b.e.m.g {

    /**
     * Constructs a client for the cast service.
     */
    public CastClient(Context context, Looper looper, e.h.a.b.e.m.c clientSettings,
                      e.h.a.b.e.k.c.a connectionCallbacks, e.h.a.b.e.k.c.b connectionFailedListener) {
        super(context, looper, 161, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final String B() {
        return "com.google.android.gms.cast.internal.ICastService";
    }

    @Override
    public final String C() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    /**
     * Returns the local {@link CastService} if there is one, else a proxy for the binder.
     */
    @Override
    public final IInterface v(IBinder service) {
        if (service == null) {
            // A null binder yields null rather than a proxy.
            return null;
        }
        // The descriptor from B is looked up here; a service in the same process yields its local
        // CastService, while a remote one is wrapped in a CastServiceProxy.
        IInterface castInterface = service.queryLocalInterface(B());
        if (castInterface instanceof CastService) {
            return (CastService) castInterface;
        } else {
            return new CastServiceProxy(service);
        }
    }

    @Override
    public final e.h.a.b.e.d[] x() {
        return e.h.a.b.d.z_2.f;
    }

    @Override
    public final int p() {
        return 12451000;
    }
}
