/*
 * Consumer that receives fetched meeting info during a join and chooses an open or a locked path
 * from the waiting-room flag captured at construction. Both paths store the info on the joiner and
 * copy telehealth settings into the init params. The open path may refuse rooted devices, and the
 * locked path marks the meeting locked. When a join callback is present, it gets the meeting mode
 * and whatever meeting info the joiner holds at that point.
 */
package app.meeting.handlers;

import android.app.Activity;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;

import app.util.DialogHelper;
import app.util.RootChecker;
import app.analytics.Analytics;

import io.reactivex.rxjava3.functions.Consumer;

public final class MeetingInfoJoinHandler implements Consumer {
    public final MeetingJoiner joinFlow;
    public final Boolean waitingRoomEnabled;
    public final MeetingInitParams initParams;
    public final MeetingJoiner.JoinCallback callback;

    public MeetingInfoJoinHandler(MeetingJoiner joinFlow, Boolean waitingRoomEnabled, MeetingInitParams initParams, MeetingJoiner.JoinCallback callback) {
        this.joinFlow = joinFlow;
        this.waitingRoomEnabled = waitingRoomEnabled;
        this.initParams = initParams;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        MeetingJoiner joinFlow = this.joinFlow;
        Boolean waitingRoomEnabled = this.waitingRoomEnabled;
        MeetingInitParams initParams = this.initParams;
        MeetingJoiner.JoinCallback callback = this.callback;
        MeetingInfo info = (MeetingInfo) value;
        // Unboxing the Boolean means a null waiting-room flag throws NullPointerException.
        boolean booleanValue = waitingRoomEnabled;
        boolean defaultValue = false;
        if (booleanValue) {
            joinFlow.meetingLocked = false;
            joinFlow.meetingInfo = info;
            initParams.setWaitingRoomScreenVisible(false);
            // The join is refused only when features exist, the enterprise restricts unauthorized
            // devices and the device reports as rooted. In that case an alert is shown and the
            // callback is never called.
            if (info.getFeatures() != null && info.getFeatures().isRestrictUnauthDevEnabled() && RootChecker.isDeviceRooted()) {
                Analytics.trackStringEvent("Unauthorized Device", "Meeting Join");
                Log.i(joinFlow.tag,
                        "Not allowing meeting join as the enterprise restricts rooted devices to join there meetings");
                Activity activity = joinFlow.activity;
                DialogHelper.showAlertDialog(activity, activity.getString(R.string.unauthorised_join_title),
                        joinFlow.activity.getString(R.string.unauthorised_meeting_join), true);
            } else {
                // Any saved pending meeting is cleared now that this join goes ahead.
                if (joinFlow.settingsStore.getPendingMeeting() != null) {
                    joinFlow.settingsStore.setPendingMeeting(null);
                }
                initParams.setTeleHealthEnabled(info.isTeleVisitEnabled());
                // This is true only when tele-visit is on, features are non-null and the smart
                // virtual waiting room is enabled; for example, tele-visit on with null features
                // gives false.
                initParams.setTeleHealthLandingExperienceEnabled(info.isTeleVisitEnabled()
                        && info.getFeatures() != null && info.getFeatures().isSmartVirtualWaitingRoomEnabled() ? true : defaultValue);
                if (callback != null) {
                    callback.onJoinRedirect(initParams.getMeetingMode(), joinFlow.meetingInfo);
                }
            }
        } else {
            joinFlow.meetingLocked = true;
            joinFlow.meetingInfo = info;
            info.setLocked(true);
            initParams.setTeleHealthEnabled(info.isTeleVisitEnabled());
            initParams.setTeleHealthLandingExperienceEnabled(info.isTeleVisitEnabled()
                    && info.getFeatures() != null && info.getFeatures().isSmartVirtualWaitingRoomEnabled() ? true : defaultValue);
            if (callback != null) {
                // With the telehealth landing experience and a non-interpreter user, the info is
                // kept and the telehealth-locked flag is set. Otherwise repository state is reset
                // and the joiner's info is cleared, so the callback receives null.
                if (initParams.isTeleHealthLandingExperienceEnabled() && !initParams.isInterpreter()) {
                    initParams.setTeleHealthLockedEnabled(true);
                    initParams.setLockedMeeting(true);
                } else {
                    joinFlow.meetingRepository.resetState();
                    initParams.setLockedMeeting(true);
                    joinFlow.meetingInfo = null;
                }
                callback.onJoinRedirect(initParams.getMeetingMode(), joinFlow.meetingInfo);
            }
        }
    }
}
