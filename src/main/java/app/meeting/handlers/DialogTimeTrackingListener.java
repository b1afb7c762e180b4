package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.DialogHelper;
import app.analytics.Analytics;

/**
 * Timer-dialog callback that reports reaction time and, on dismiss, reconnects with the stored
 * title and message.
 */
public class DialogTimeTrackingListener implements DialogHelper.DialogCallback {
    public final String message;
    public final long startTime;
    public final String title;
    public final MeetMeActivity owner;

    public DialogTimeTrackingListener(MeetMeActivity meetMeActivity, String title, String message, long startTime) {
        this.owner = meetMeActivity;
        this.title = title;
        this.message = message;
        this.startTime = startTime;
    }

    @Override
    public void onAction() {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time is whole seconds, truncated: 2999 ms is reported as 2.
        Analytics.trackLongEvent("Time taken by the user to dimiss the timer dialog", (currentTimeMillis - this.startTime) / 1000);
    }

    @Override
    public void onExtra() {
    }

    @Override
    public void onDismiss() {
        // The breakout start time is reset to the moment of dismissal before reconnecting.
        this.owner.breakoutStartTime = System.currentTimeMillis();
        this.owner.reconnectMeeting(this.title, this.message);
    }

    @Override
    public void onCancel() {
    }
}
