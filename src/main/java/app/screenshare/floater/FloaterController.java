/*
 * Ties a view's visibility to connection state changes. The constructor stores the notifier and
 * the view, then adds a FloaterVisibilityListener to the connection manager's listener list so the
 * view is shown on connect and hidden on disconnect.
 */
package app.screenshare.floater;

import android.view.View;

import app.camera.control.ConnectionManager;
import app.meeting.listeners.ConnectionListeners;

/**
 * Registers a listener that controls the floater view's visibility based
 * on connection states.
 */
public class FloaterController {
    public ConnectionListeners stream = null;
    public View view = null;

    public FloaterController(ConnectionListeners notifier, View view) {
        stream = notifier;
        this.view = view;
        ConnectionListeners.ConnectionStateListener listener = new FloaterVisibilityListener(this);
        // The notifier must be a ConnectionManager; any other ConnectionListeners implementation
        // makes this cast throw ClassCastException.
        ConnectionManager connectionManager = (ConnectionManager) notifier;
        if (!connectionManager.listeners.contains(listener)) {
            connectionManager.listeners.add(listener);
        }
    }
}
