/*
 * Click handler for the in-meeting screen-share button. It records the attempt, then checks
 * presenter permissions to do one of three things: show a disabled toast, ask to take over an
 * active remote share, or request screen-share permission directly.
 */
package app.meeting.handlers;

import android.view.View;
import android.widget.Toast;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.view.ToastInfoView;

import app.meeting.overlay.ScreenSharePresenter;
import app.screenshare.floater.ScreenShareManager;
import app.util.DialogHelper;

public final class ScreenShareClickListener implements View.OnClickListener {
    public final InMeetingActivity inMeetingActivity;

    public ScreenShareClickListener(InMeetingActivity inMeetingActivity) {
        this.inMeetingActivity = inMeetingActivity;
    }

    @Override
    public final void onClick(View view) {
        InMeetingActivity activity = this.inMeetingActivity;
        // Analytics use the meetingInfo flags, while the checks below read the presenter's fields.
        ScreenShareManager.trackAttempt(activity.meetingInfo.isModeratorScreenShareAllowed(), activity.meetingInfo.isParticipantScreenShareAllowed(),
                activity.meetingInfo.isParticipantScreenShareHijackAllowed());
        ScreenSharePresenter presenter = activity.screenSharePresenter;
        boolean enabled = presenter.moderatorScreenShareAllowed;
        int allowed = 1;
        // Sharing needs moderator share allowed plus either the moderator role or participant
        // sharing allowed; for example, a participant with participant sharing off gets the
        // disabled toast.
        if ((enabled && (presenter.isModerator || presenter.participantScreenShareAllowed) ? 1 : 0) == 0) {
            ToastInfoView.show(activity, activity.getString(R.string.screen_share_disabled), Toast.LENGTH_SHORT);
        } else if (activity.remoteScreenShareActive) {
            // Taking over needs moderator share allowed plus either the moderator role or
            // participant take-over allowed. If both hold, a confirmation is shown whose OK button
            // requests permission.
            if ((!enabled || !presenter.isModerator && !presenter.participantHijackAllowed ? 0 : allowed) == 0) {
                ToastInfoView.show(activity, activity.getString(R.string.screen_hijack_disabled), Toast.LENGTH_SHORT);
            } else {
                DialogHelper.showConfirmDialog(activity, activity.getString(R.string.confirmation_title), activity.getString(R.string.hijack_msg),
                        activity.getString(R.string.ok), activity.getString(R.string.cancel), new InMeetingDialogCallback(activity));
            }
        } else {
            activity.requestScreenSharePermission();
        }
    }
}
