/*
 * Stores each emitted MeetingInfo on the activity, then picks one of three outcomes. The first is
 * an alert when the features report locked meetings as disabled. The second is the smart waiting
 * room. The third is the locked wait view with the meeting controls hidden. The last two are
 * reported to analytics first and start TimeTracker slot 9. Interpreters never get the alert or
 * the smart waiting room.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingType;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.services.model.MeetingInfo;

import app.analytics.Analytics;
import app.util.DialogHelper;
import timetracker.TimeTracker;

import org.json.JSONException;
import org.json.JSONObject;

public final class MeetingLockedHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final InMeetingActivity activity;

    public MeetingLockedHandler(InMeetingActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {

        MeetingInfo info = (MeetingInfo) value;
        // Assigned first because the checks below read activity.meetingInfo and must see this
        // value.
        activity.meetingInfo = info;
        // Null features never trigger the alert. They fall through to the wait path and then to
        // the locked view, since the smart room check also needs features.
        if (info.getFeatures() != null && !activity.meetingInfo.getFeatures().isLockedMeetingEnabled()
                && !activity.meetingInitParams.isInterpreter()) {
            DialogHelper.showAlertDialog(activity, activity.getResources().getString(R.string.joinErrorTitle),
                    activity.getResources().getString(R.string.meetingLockedMsg), false);
        } else {
            try {
                JSONObject properties = new JSONObject();
                // Records only whether a custom locked message exists, as a boolean, not its text.
                properties.put("custom_message", info.getMeetingLockedMessage() != null);
                Analytics.logEvent("lockedMeetingWaitScreenShown", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TimeTracker.start(9);
            if (activity.meetingInfo.getFeatures() != null && activity.meetingInfo.isTeleVisitEnabled()
                    && info.getFeatures().isSmartVirtualWaitingRoomEnabled() && !activity.meetingInitParams.isInterpreter()) {
                activity.inSmartWaitingRoom = true;
                activity.showSmartWaitingRoom();
            } else {
                MeetingType meetingType = activity.meetingModule.meetingType;
                // Only these three meeting types get the lock view shown and both end-breakout
                // icons enabled. The casts require the activity to actually be a MeetMeActivity.
                if (meetingType == MeetingType.BREAKOUT_MEETING || meetingType == MeetingType.NORMAL_MEETING
                        || meetingType == MeetingType.MAINTENANCE_MEETING) {
                    activity.mConnectingProgressView.setVisibility(View.GONE);
                    activity.mViewLockMeeting.setVisibility(View.VISIBLE);
                    activity.endBreakoutIcon.setEnabled(true);
                    activity.endBreakoutIcon.setOnClickListener(new MeetMeActionClickListener((MeetMeActivity) activity));
                    activity.endCOMBreakoutIcon.setEnabled(true);
                    activity.endCOMBreakoutIcon.setOnClickListener(new MeetMeClickListener2((MeetMeActivity) activity));
                }
                // Runs for every meeting type and passes the locked message, which may be null.
                activity.controlPanelHolder.updateConnecting(true, info.getMeetingLockedMessage());
                activity.hideMeetingControls();
                activity.updateLockedMeetingLayout();
            }
        }
    }
}
