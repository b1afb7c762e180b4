/*
 * Single-tap listener that toggles the title bar chrome. It updates system UI from the current
 * hidden flag, flips that flag, then fires the transition and toggles the page indicator, app bar
 * and watermark animators.
 */
package app.attendee.control;

import app.meeting.GestureHandler;

public class RosterCallbacks implements GestureHandler.SingleTapListener {
    public final TitleBarController sidebar;

    public RosterCallbacks(TitleBarController sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public void onSingleTapConfirmed2() {
        final TitleBarController sidebar = this.sidebar;
        // Show/Hide bars
        sidebar.fullscreenController.updateSystemUi(sidebar.barsHidden);
        // updateSystemUi receives the value from before the flip, so the flag must be inverted
        // only after that call.
        sidebar.barsHidden = !sidebar.barsHidden;
        sidebar.transitionSet.onTap();
        this.sidebar.pageIndicatorAnimator.toggle();
        this.sidebar.appBarAnimator.toggle();
        this.sidebar.waterMarkAnimator.toggle();
    }
}
