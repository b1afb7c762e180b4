/*
 * When run, adds layoutListener to gestureHandler via addSingleTapListener without touching the
 * attached flag.
 */
package app.meeting.overlay;

public class ReattachRunnable implements Runnable {
    public final InMeetingLayout overlay;

    public ReattachRunnable(InMeetingLayout overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.gestureHandler.addSingleTapListener(overlay.layoutListener);
    }
}
