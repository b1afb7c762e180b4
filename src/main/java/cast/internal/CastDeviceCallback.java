/*
 * Each method is one event delivered to a registered listener. Because the interface extends
 * IInterface and every method throws RemoteException, an implementation can be passed across a
 * binder, which is how CastDeviceControllerProxy.setListener sends it.
 */
package cast.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener registered with the cast device controller.
 */
public interface CastDeviceCallback extends IInterface {
    void onApplicationDisconnected(int statusCode) throws RemoteException;
    void onApplicationLaunched(e.h.a.b.d.d applicationMetadata, String applicationStatus,
                               String sessionId, boolean launched) throws RemoteException;
    /**
     * Carries a StatusData, the type that StatusDataCreator rebuilds from a parcel and that
     * ApplicationStatusUpdateTask compares against the last known status.
     */
    void onApplicationStatus(StatusData statusData) throws RemoteException;
    void onApplicationStopFailed(int statusCode) throws RemoteException;
    void onBinaryMessage(String namespace, byte[] data) throws RemoteException;
    void onPlaybackError(int statusCode) throws RemoteException;
    void onReconnectStatus(int status) throws RemoteException;
    void onRequestFailed(int statusCode) throws RemoteException;
    void onRequestStatus(String namespace, long requestId, int statusCode) throws RemoteException;
    void onSendCompleted(int statusCode) throws RemoteException;
    void onSendFailed(int statusCode) throws RemoteException;
    void onStatusUpdated(CastStatusCallback callback) throws RemoteException;
    void onStringLongReceived(String str, long value) throws RemoteException;
    void onTwoStringsReceived(String str1, String str2) throws RemoteException;
    void onVolumeChanged(String str, double currentVolume, boolean isMuted) throws RemoteException;
}
