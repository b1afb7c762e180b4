/*
 * Dialog callback that reports how long the user took to act and, when the dialog is dismissed,
 * reconnects using the stored title and message.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.DialogHelper;
import app.analytics.Analytics;

public class DialogDismissListener implements DialogHelper.DialogCallback {
    public final MeetMeActivity owner;
    public final String title;
    public final String message;

    public DialogDismissListener(MeetMeActivity meetMeActivity, String title, String message) {
        this.owner = meetMeActivity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onAction() {
        // Elapsed time is measured from the owner's lastJoinTime and truncated to whole seconds,
        // so 4,900 ms gives 4.
        Analytics.trackLongEvent("Time taken by the user to dimiss the timer dialog", (System.currentTimeMillis() - this.owner.lastJoinTime) / 1000);
    }

    @Override
    public void onDismiss() {
        this.owner.reconnectMeeting(this.title, this.message);
    }

    @Override
    public void onExtra() {
    }

    @Override
    public void onCancel() {
    }
}
