/*
 * The reported time is counted from the startTime given at construction rather than from a field
 * of the activity. Dismissing also stamps the activity's breakoutStartTime. The extra and cancel
 * callbacks do nothing.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.DialogHelper;
import app.analytics.Analytics;

/**
 * Timer-dialog callback that reports reaction time and, on dismiss, reconnects with the stored
 * meeting id and access token.
 */
public class DialogTimeTrackingListener implements DialogHelper.DialogCallback {
    public final String accessToken;
    public final long startTime;
    public final String meetingId;
    public final MeetMeActivity owner;

    public DialogTimeTrackingListener(MeetMeActivity meetMeActivity, String meetingId, String accessToken, long startTime) {
        this.owner = meetMeActivity;
        this.meetingId = meetingId;
        this.accessToken = accessToken;
        this.startTime = startTime;
    }

    @Override
    public void onAction() {
        long currentTimeMillis = System.currentTimeMillis();
        // Integer division truncates, so a startTime 2,500 ms back reports 2 seconds.
        Analytics.trackLongEvent("Time taken by the user to dimiss the timer dialog", (currentTimeMillis - this.startTime) / 1000);
    }

    @Override
    public void onExtra() {
    }

    @Override
    public void onDismiss() {
        // breakoutStartTime is set before reconnectMeeting runs, so anything the reconnect reads
        // already holds the new timestamp.
        this.owner.breakoutStartTime = System.currentTimeMillis();
        this.owner.reconnectMeeting(this.meetingId, this.accessToken);
    }

    @Override
    public void onCancel() {
    }
}
