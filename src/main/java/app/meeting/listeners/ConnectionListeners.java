/*
 * Callback pair for a connection being established and being lost.
 */
package app.meeting.listeners;

public interface ConnectionListeners {

    interface ConnectionStateListener {
        void onConnected();

        void onDisconnected();
    }
}
