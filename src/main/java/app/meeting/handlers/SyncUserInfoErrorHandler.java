/*
 * Consumer for a failed user-info sync on the in-meeting screen. It logs the Throwable and shows a
 * meeting-not-found alert with the generic join error message on the listener's activity.
 */
package app.meeting.handlers;

import android.app.Activity;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;

import app.util.DialogHelper;
import app.util.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

public final class SyncUserInfoErrorHandler implements Consumer {
    public final InMeetingActivity.MeetingJoinCallback listener;

    public SyncUserInfoErrorHandler(InMeetingActivity.MeetingJoinCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object value) {
        InMeetingActivity.MeetingJoinCallback listener = this.listener;
        Throwable throwable = (Throwable) value;
        LogUtil.logError("SyncUserInfo Failed - in Inmeeting screen", throwable);
        Activity activity = listener.activity;
        // The failure is not retried; after logging, only the alert is shown.
        DialogHelper.showAlertDialog(activity, activity.getString(R.string.meeting_not_found),
                listener.activity.getString(R.string.joinErrorMessage), true);
    }
}
