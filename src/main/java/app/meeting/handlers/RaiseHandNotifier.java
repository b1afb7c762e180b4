/*
 * Turns each raise-hand update into a short banner naming the participant who raised a hand, plus
 * a count of the others, and records that the notification was viewed. A banner already on screen
 * is cancelled first, so the new text restarts its timer.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.view.ToastNotificationBanner;

import app.analytics.Analytics;
import app.meeting.UiUtils;
import e.a.a.raisehand.controller.RaiseHandInfo;

public final class RaiseHandNotifier implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetMeActivity activity;

    public RaiseHandNotifier(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        RaiseHandInfo raiseHandInfo = (RaiseHandInfo) o;
        int count = raiseHandInfo.raiseHandCount;
        // A count of zero or less sends nothing: no banner and no analytics event.
        if (count > 0) {
            String text = raiseHandInfo.participantName;
            if (this.activity.raiseHandToastView.getVisibility() == View.VISIBLE) {
                ToastNotificationBanner raiseHandToastView = this.activity.raiseHandToastView;
                raiseHandToastView.handler.removeCallbacks(raiseHandToastView.hideRunnable);
                this.activity.raiseHandToastView.clearAnimation();
                this.activity.raiseHandToastView.setVisibility(View.GONE);
            }
            // For example, a count of 3 appends the plural text for 2 others to the participant's
            // name.
            if (count != 1) {
                int others = count - 1;
                text = text.concat(this.activity.getResources().getQuantityString(R.plurals.raise_hands_count, others, Integer.valueOf(others)));
            }
            // The banner is skipped while the roster is visible, but the analytics event is still
            // sent.
            if (this.activity.rosterFragment == null || !this.activity.rosterFragment.isVisible()) {
                ToastNotificationBanner raiseHandToastView = this.activity.raiseHandToastView;
                raiseHandToastView.mInfoText.setText(text);
                UiUtils.fadeIn(raiseHandToastView.bannerView);
                // The banner hides itself through hideRunnable after 1.5 seconds.
                raiseHandToastView.handler.postDelayed(raiseHandToastView.hideRunnable, 1500L);
                this.activity.mTitleView.setPeopleCountBackground();
            }
            Analytics.track("raiseHandNotificationViewed");
        }
    }
}
