/*
 * Performs one collapse or expand of the overlay per call. It updates the system UI, runs the
 * slide toggles, moves the low battery view, refreshes margins, flips collapsed, and then posts
 * the self view margin update so that update sees the new state.
 */
package app.meeting.overlay;

import android.widget.RelativeLayout;

import com.pelrarex.Base.R;

import app.meeting.GestureHandler;

public class LayoutChangeListener implements GestureHandler.SingleTapListener {
    public final InMeetingLayout overlay;

    public LayoutChangeListener(InMeetingLayout overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onSingleTapConfirmed2() {
        // Passing collapsed shows the system UI when expanding and hides it when collapsing.
        overlay.systemUi.updateSystemUi(overlay.collapsed);
        overlay.transitionGroup.onTap();

        if (overlay.pagerAnim != null) {
            overlay.pagerAnim.toggle();
        }
        overlay.selfViewAnim.toggle();

        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) overlay.lowBatteryView.getLayoutParams();

        // Still the pre-toggle value, so expanding places the view below the mode switch options.
        if(overlay.collapsed) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.meeting_mode_switch_options_layout);
            layoutParams.topMargin = overlay.context.getResources().getDimensionPixelSize(R.dimen.size_11);
        } else {
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.topMargin = overlay.context.getResources().getDimensionPixelSize(R.dimen.size_8);
        }
        overlay.lowBatteryView.setLayoutParams(layoutParams);

        overlay.updateTranscriptMargin();
        overlay.updateBannerMargin();
        overlay.modeSwitchAnim.toggle();
        overlay.collapsed = !overlay.collapsed;
        overlay.bottomPadding = overlay.moreButton.getMeasuredHeight();
        // Posted after the flip so applySelfViewMargins reads the new collapsed value and the new
        // bottomPadding.
        overlay.selfView.post(new Runnable() {
            @Override
            public void run() {
                overlay.applySelfViewMargins(true);
            }
        });
    }
}
