/*
 * Dialog callback whose action button asks the in-meeting activity to request screen-share
 * permission; ScreenShareClickListener uses it for the take-over confirmation, and the other
 * buttons do nothing.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

import app.util.DialogHelper;

public class InMeetingDialogCallback implements DialogHelper.DialogCallback {
    public final InMeetingActivity inMeetingActivity;

    public InMeetingDialogCallback(InMeetingActivity activity) {
        this.inMeetingActivity = activity;
    }

    @Override
    public void onAction() {
        this.inMeetingActivity.requestScreenSharePermission();
    }

    @Override
    public void onExtra() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
