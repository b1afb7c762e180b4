/*
 * Contract for a participant overlay that can be shown, hidden, reset and detached, and that
 * exposes its view.
 */
package app.meeting.handlers;

import android.view.View;

public interface ParticipantOverlayView {
    View getOverlayView();

    void hideOverlay();

    void onViewDetached();

    void reset();

    void showOverlay();
}
