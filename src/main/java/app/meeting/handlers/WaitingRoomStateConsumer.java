/*
 * Applies a waiting-room state change to the meeting activity. When the activity has meeting info,
 * it first refreshes the waiting-room flag from the meeting service. It pushes that flag to the
 * lonely-mode view, the audio settings and the waiting-room box, then refreshes both rosters. Each
 * state then shows its banner or tooltip, and Disabled also hides the box and any tooltip or
 * dialog.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.roster.MeetMeRosterFragment;
import com.pelrarex.Base.services.model.MeetingInfo;

import app.meeting.overlay.LonelyModeView;
import app.meeting.waitingroom.WaitingRoomState;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

public final class WaitingRoomStateConsumer implements Consumer {
    public final MeetMeActivity activity;

    public WaitingRoomStateConsumer(MeetMeActivity meetMeActivity) {
        this.activity = meetMeActivity;
    }

    @Override
    public final void accept(Object value) {
        MeetMeActivity meetMeActivity = this.activity;
        WaitingRoomState waitingRoomState = (WaitingRoomState) value;
        MeetingInfo meetingInfo = meetMeActivity.meetingInfo;
        // Without meeting info the refresh is skipped, but the banner or tooltip for the state is
        // still shown.
        if (meetingInfo != null) {
            meetingInfo.setWaitingRoomEnabled(meetMeActivity.meetingService.getMeetingInfo().isWaitingRoomEnabled());
            boolean isWaitingRoomEnabled = meetMeActivity.meetingInfo.isWaitingRoomEnabled();
            LonelyModeView lonelyModeView = meetMeActivity.contentPresenter;
            lonelyModeView.showModeratorLock = isWaitingRoomEnabled;
            lonelyModeView.refreshStatusText();
            meetMeActivity.audioSettingsController.showWaitingRoom = isWaitingRoomEnabled;
            // A null roster fragment throws here, before the box and roster updates that cast it
            // to MeetMeRosterFragment.
            Objects.requireNonNull(meetMeActivity.rosterFragment);
            // The box appears only for a moderator with the waiting room enabled.
            if (meetMeActivity.meetingInfo.isModerator() && meetMeActivity.meetingInfo.isWaitingRoomEnabled()) {
                meetMeActivity.llWaitingRoomBox.setVisibility(View.VISIBLE);
            } else {
                meetMeActivity.llWaitingRoomBox.setVisibility(View.GONE);
            }
            if (meetMeActivity.meetingEventHandler.getRoster() != null) {
                meetMeActivity.audioSettingsController.updateRoster(meetMeActivity.meetingEventHandler.getRoster());
                ((MeetMeRosterFragment) meetMeActivity.rosterFragment).updateRoster(meetMeActivity.meetingEventHandler.getRoster());
            }
        }
        if (waitingRoomState == WaitingRoomState.Enabled.INSTANCE) {
            meetMeActivity.showWaitingRoomBanner(meetMeActivity.getString(R.string.waiting_room_enabled, meetMeActivity.getString(R.string.on).toUpperCase()));
        } else if (waitingRoomState == WaitingRoomState.Disabled.INSTANCE) {
            meetMeActivity.showWaitingRoomBanner(meetMeActivity.getString(R.string.waiting_room_enabled, meetMeActivity.getString(R.string.off).toUpperCase()));
            meetMeActivity.llWaitingRoomBox.setVisibility(View.GONE);
            meetMeActivity.dismissTooltip();
            meetMeActivity.dismissDialogIfNeeded();
        } else if (waitingRoomState == WaitingRoomState.Error.INSTANCE) {
            meetMeActivity.showWaitingRoomTooltip();
        }
    }
}
