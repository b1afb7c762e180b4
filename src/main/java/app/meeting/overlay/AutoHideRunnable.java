/*
 * When run, asks the timer's layout to hide; notifyHide acts only if expanded.
 */
package app.meeting.overlay;

public class AutoHideRunnable implements Runnable {
    public final InMeetingLayout.AutoHideTimer timer;

    public AutoHideRunnable(InMeetingLayout.AutoHideTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.layout.notifyHide();
    }
}
