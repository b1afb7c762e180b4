/*
 * Client-side binder proxy for ICastDeviceController. Each method obtains a parcel from s(),
 * writes its arguments in a fixed order and hands the parcel to f2 with a per-method transaction
 * code. The receiving side reads by code and argument position, so changing a code or reordering
 * writes here breaks that call. The codes in use are 1, 5, 9, 11, 12, 13, 14, 17, 18 and 19.
 */
package cast.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import e.h.a.b.d.v0;

public final class CastDeviceControllerProxy extends e.h.a.b.i.c.s_2 implements CastDeviceControllerInterface {

    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }

    @Override
    public final void cleanup() throws RemoteException {
        f2(19, s());
    }

    @Override
    public final void disconnect() throws RemoteException {
        f2(17, s());
    }

    @Override
    public final void initialize() throws RemoteException {
        f2(1, s());
    }

    @Override
    public final void joinApplication(String applicationId, String sessionId, v0 launchCallback) throws RemoteException {
        // Writes the application id, then the session id, then the callback; launchApplication
        // uses the same layout without the session id.
        Parcel s = s();
        s.writeString(applicationId);
        s.writeString(sessionId);
        // The callback is written through v_2.c, whereas setListener writes its listener through
        // v_2.b.
        e.h.a.b.i.c.v_2.c(s, launchCallback);
        f2(14, s);
    }

    @Override
    public final void launchApplication(String applicationId, e.h.a.b.d.f launchCallback) throws RemoteException {
        Parcel s = s();
        s.writeString(applicationId);
        e.h.a.b.i.c.v_2.c(s, launchCallback);
        f2(13, s);
    }

    @Override
    public final void leaveApplication(String sessionId) throws RemoteException {
        Parcel s = s();
        s.writeString(sessionId);
        f2(12, s);
    }

    @Override
    public final void sendCustomMessage(String namespace, String message, long requestId) throws RemoteException {
        Parcel s = s();
        s.writeString(namespace);
        s.writeString(message);
        // The requestId goes last, after the namespace and message, as a 64-bit long.
        s.writeLong(requestId);
        f2(9, s);
    }

    @Override
    public final void sendMessage(String message) throws RemoteException {
        Parcel s = s();
        s.writeString(message);
        f2(11, s);
    }

    @Override
    public final void sendText(String text) throws RemoteException {
        Parcel s = s();
        s.writeString(text);
        f2(5, s);
    }

    @Override
    public final void setListener(CastDeviceCallback listener) throws RemoteException {
        Parcel s = s();
        e.h.a.b.i.c.v_2.b(s, listener);
        f2(18, s);
    }
}
