/*
 * Reacts to closed-caption status changes on the meeting activity. Idle starts a subscription to
 * the caption message stream and keeps it in pstnDisposable. Active shows a loading text. Stopped
 * hides the captions and ends that subscription. Each branch also updates the bottom sheet's
 * caption option, and statuses other than these three are ignored.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.captions.pubnub.ClosedCaptionStatus;
import app.util.LogUtil;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ClosedCaptionStateConsumer implements Consumer {
    public final MeetMeActivity activity;

    public ClosedCaptionStateConsumer(MeetMeActivity meetMeActivity) {
        this.activity = meetMeActivity;
    }

    @Override
    public final void accept(Object value) {
        MeetMeActivity meetMeActivity = this.activity;
        ClosedCaptionStatus closedCaptionStatus = (ClosedCaptionStatus) value;
        if (closedCaptionStatus == ClosedCaptionStatus.Stopped.INSTANCE) {
            meetMeActivity.txtClosedCaptionContainer.setVisibility(View.GONE);
            Analytics.trackEvent("CLOSED_CAPTION_OFF");
            // The message subscription is disposed only if one exists and is still live, so a
            // Stopped with no earlier Idle only hides and tracks.
            Disposable currentDisposable = meetMeActivity.pstnDisposable;
            if (currentDisposable != null && !currentDisposable.isDisposed()) {
                meetMeActivity.pstnDisposable.dispose();
            }
            showCaptionOption(meetMeActivity, false);
        } else if (closedCaptionStatus == ClosedCaptionStatus.Active.INSTANCE) {
            showCaptionOption(meetMeActivity, true);
            meetMeActivity.showClosedCaption(meetMeActivity.getString(R.string.cc_loading_transcript));
        } else if (closedCaptionStatus == ClosedCaptionStatus.Idle.INSTANCE) {
            Analytics.trackEvent("CLOSED_CAPTION_ON");
            Observable messageEvents = meetMeActivity.closedCaptionManager.pubNubManager.subscribeCallback.messages;
            String tag = LogUtil.TAG;
            // Each Idle emission replaces pstnDisposable with a new subscription whose messages go
            // to MessageReceivedHandler. Adding it to compositeDisposable lets the activity's
            // composite dispose it as well.
            meetMeActivity.pstnDisposable = messageEvents.compose(SchedulerTransformer.INSTANCE).subscribe(new MessageReceivedHandler(meetMeActivity));
            meetMeActivity.compositeDisposable.add(meetMeActivity.pstnDisposable);
            showCaptionOption(meetMeActivity, true);
        }
    }

    /** The bottom sheet's caption option shows the pressed icon while captions are on. */
    private static void showCaptionOption(MeetMeActivity meetMeActivity, boolean enabled) {
        if (meetMeActivity.bottomSheetFragment != null) {
            meetMeActivity.bottomSheetFragment.updateClosedCaptionOption(enabled);
        }
    }
}
