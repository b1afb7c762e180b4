/*
 * On a confirmed single tap, cancels the timer's pending hide runnable unless the layout is
 * paused, and clears pendingHide while the layout is expanded.
 */
package app.meeting.overlay;

import app.meeting.GestureHandler;

public class AutoHideListener implements GestureHandler.SingleTapListener {
    public final InMeetingLayout.AutoHideTimer timer;

    public AutoHideListener(InMeetingLayout.AutoHideTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onSingleTapConfirmed2() {
        if (timer.layout.paused) {
            return; // ignore taps while paused
        }
        timer.handler.removeCallbacks(timer.hideRunnable);
        if (!timer.layout.collapsed) {
            timer.pendingHide = false;
        }
    }
}
