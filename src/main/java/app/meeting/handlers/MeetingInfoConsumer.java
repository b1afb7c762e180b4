/*
 * Receives the meeting info fetched during a join and decides how to continue. The info is stored
 * on the joiner first. A rooted device in a meeting that restricts unauthorized devices then gets
 * a refusal dialog. An encrypted meeting gets a confirm dialog whose response goes to
 * JoinCallbackAdapter. Any other meeting is joined in PSTN mode through the join callback.
 */
package app.meeting.handlers;

import android.app.Activity;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;

import app.util.DialogHelper;
import app.util.RootChecker;
import app.analytics.Analytics;

import io.reactivex.rxjava3.functions.Consumer;

public final class MeetingInfoConsumer implements Consumer {
    public final MeetingJoiner meetingJoiner;
    public final MeetingJoiner.JoinCallback joinCallback;
    public final MeetingInitParams meetingInitParams;

    public MeetingInfoConsumer(MeetingJoiner meetingJoiner, MeetingJoiner.JoinCallback joinCallback, MeetingInitParams meetingInitParams) {
        this.meetingJoiner = meetingJoiner;
        this.joinCallback = joinCallback;
        this.meetingInitParams = meetingInitParams;
    }

    @Override
    public final void accept(Object value) {
        MeetingJoiner meetingJoiner = this.meetingJoiner;
        MeetingJoiner.JoinCallback joinCallback = this.joinCallback;
        MeetingInitParams meetingInitParams = this.meetingInitParams;
        MeetingInfo meetingInfo = (MeetingInfo) value;
        // Stored before branching because the PSTN redirect below reads meetingJoiner.meetingInfo,
        // and JoinCallbackAdapter receives the joiner too.
        meetingJoiner.meetingInfo = meetingInfo;
        // Null features skip both checks, so such a meeting falls through to the PSTN join. The
        // root check runs only when the restriction is on.
        if (meetingInfo.getFeatures() != null && meetingInfo.getFeatures().isRestrictUnauthDevEnabled() && RootChecker.isDeviceRooted()) {
            Analytics.trackStringEvent("Unauthorized Device", "Meeting Join");
            Log.i(meetingJoiner.tag, "Not allowing meeting join as the enterprise restricts rooted devices to join there meetings");
            Activity activity = meetingJoiner.activity;
            DialogHelper.showMessageDialog(activity, activity.getString(R.string.unauthorised_join_title), meetingJoiner.activity.getString(R.string.unauthorised_meeting_join), true);
        } else if (meetingInfo.getFeatures() != null && meetingInfo.getFeatures().isEncrypted()) {
            Activity activity = meetingJoiner.activity;
            DialogHelper.showConfirmDialog(activity, "", activity.getString(R.string.pstn_not_supported), meetingJoiner.activity.getString(R.string.ok), "", new JoinCallbackAdapter(meetingJoiner, joinCallback));
        } else {
            meetingInitParams.setWaitingRoomScreenVisible(false);
            joinCallback.onJoinRedirect(MeetingMode.PSTN, meetingJoiner.meetingInfo);
        }
    }
}
