/*
 * Shows the controller's view on connect and hides it on disconnect, reading controller.view at
 * each callback.
 */
package app.screenshare.floater;

import android.view.View;

import app.meeting.listeners.ConnectionListeners;

/**
 * Controls the floater view's visibility based on connection states.
 */

public class FloaterVisibilityListener implements ConnectionListeners.ConnectionStateListener {
    public final FloaterController controller;

    public FloaterVisibilityListener(FloaterController controller) {
        this.controller = controller;
    }

    @Override
    public void onConnected() {
        controller.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDisconnected() {
        // GONE also takes the view out of layout, so it occupies no space while disconnected.
        controller.view.setVisibility(View.GONE);
    }
}
