package app.camera.control;

import java.util.concurrent.CopyOnWriteArrayList;

import app.meeting.listeners.ConnectionListeners;

/**
 * Holds the connection state listeners (for example the screen share floater) and passes each
 * connect and disconnect on to all of them.
 */
public class ConnectionManager implements ConnectionListeners, ConnectionListeners.ConnectionStateListener {
    public final CopyOnWriteArrayList<ConnectionListeners.ConnectionStateListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onConnected() {
        for (ConnectionListeners.ConnectionStateListener listener : listeners) {
            listener.onConnected();
        }
    }

    @Override
    public void onDisconnected() {
        for (ConnectionListeners.ConnectionStateListener listener : listeners) {
            listener.onDisconnected();
        }
    }
}
