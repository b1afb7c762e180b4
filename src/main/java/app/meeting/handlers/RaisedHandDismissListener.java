/*
 * Dialog callback that reports how long the user took to act, counted from the startTime given at
 * construction. On dismiss it clears the raised-hand time and reconnects with the stored meeting
 * id and access token. The extra and cancel callbacks do nothing.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.push.model.PushRoster;

import app.util.DialogHelper;
import app.analytics.Analytics;

public class RaisedHandDismissListener implements DialogHelper.DialogCallback {
    public final MeetMeActivity owner;
    public final String meetingId;
    public final String accessToken;
    public final long startTime;

    public RaisedHandDismissListener(MeetMeActivity meetMeActivity, String meetingId, String accessToken, long startTime) {
        this.owner = meetMeActivity;
        this.meetingId = meetingId;
        this.accessToken = accessToken;
        this.startTime = startTime;
    }

    @Override
    public void onAction() {
        long currentTimeMillis = System.currentTimeMillis();
        Analytics.trackLongEvent("Time taken by the user to dimiss the timer dialog", (currentTimeMillis - this.startTime) / 1000);
    }

    @Override
    public void onDismiss() {
        // The return time is stamped and the raised hand cleared before reconnecting. With no
        // roster properties the clearing is skipped, but the reconnect still happens.
        this.owner.mainReturnStartTime = System.currentTimeMillis();
        PushRoster.ClientRosterProperties clientRosterProperties = this.owner.clientRosterProperties;
        if (clientRosterProperties != null) {
            clientRosterProperties.setRaisedHandAt(null);
        }
        this.owner.reconnectMeeting(this.meetingId, this.accessToken);
    }

    @Override
    public void onExtra() {
    }

    @Override
    public void onCancel() {
    }
}
