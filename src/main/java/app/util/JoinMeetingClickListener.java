/*
 * Handles the join button on the join-by-link screen by choosing the next step. Unless
 * tryHandleRestricted returns true, it records join analytics, sets the phone state monitor's
 * state to 0, and then routes the user. A user with no name, or named Guest, goes to identity
 * collection. In a smart-waiting-room tele-visit the user either joins directly or sees the
 * landing screen. A user without the remember audio/video preference goes to the preference
 * screen, and everyone else joins at once with the activity's meeting mode.
 */
package app.util;

import android.content.Intent;
import android.view.View;

import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.teleHealthLandingScreen.LandingScreenActivity;
import com.pelrarex.Base.util.JoinViaURLActivity;
import com.pelrarex.Base.util.MeetingPreferenceActivity;

import app.meeting.telephony.PhoneStateMonitor;
import app.analytics.Analytics;

public final class JoinMeetingClickListener implements View.OnClickListener {
    public final JoinViaURLActivity activity;

    @Override
    public final void onClick(View view) {
        // A true result ends the click here, with no analytics and no navigation.
        if (!this.activity.tryHandleRestricted()) {
            Analytics.setJoinMode("Universal Link", "App Audio and Video");
            Analytics.trackEvent("Join Meeting Initiated");
            Analytics.trackEvent("Universal Link Meeting Join with App Audio and Video");
            PhoneStateMonitor.getInstance(this.activity).state = 0;
            String userName = this.activity.userPreferences.getUserName();
            boolean isRememberAVPrefEnabled = this.activity.userPreferences.getUserSettings().isRememberAVPrefEnabled();
            Intent intent;
            // The name check comes first, so an empty or Guest name leads to identity collection
            // even for a waiting-room meeting. getUserName must not return null, or isEmpty
            // throws.
            if (userName.isEmpty() || userName.equals("Guest")) {
                intent = new Intent(this.activity, IdentityCollectionActivity.class);
                intent.putExtra("IsRequireName", true);
                this.activity.startActivityForResult(intent, 4);
            } else if (this.activity.isTeleVisitSmartWaitingRoom(this.activity.meetingInfo)) {
                // Moderators clear the interpreter-joined flag on meetingInitParams and then join
                // directly with the current meeting mode.
                if (this.activity.meetingInfo.isModerator()) {
                    this.activity.meetingInitParams.setInterpreterJoined(false);
                    JoinViaURLActivity joinViaURLActivity = this.activity;
                    joinViaURLActivity.joinMeeting(joinViaURLActivity.meetingMode);
                } else {
                    MeetingInitParams meetingInitParams = this.activity.meetingInitParams;
                    // Interpreters skip the landing screen. A null meetingInitParams counts as not
                    // being an interpreter, so that user goes to the landing screen.
                    if (meetingInitParams != null && meetingInitParams.isInterpreter()) {
                        JoinViaURLActivity joinViaURLActivity = this.activity;
                        joinViaURLActivity.joinMeeting(joinViaURLActivity.meetingMode);
                    } else {
                        intent = new Intent(this.activity, LandingScreenActivity.class);
                        // The waiting-room flag is sent only when params exist; the meeting id,
                        // title and meetingInfo extras are always sent.
                        if (meetingInitParams != null) {
                            intent.putExtra("is_waiting_room_visible", meetingInitParams.isWaitingRoomScreenVisible());
                        }
                        intent.putExtra("meetingId", this.activity.meetingId);
                        intent.putExtra("meeting_title", this.activity.meetingTitle);
                        intent.putExtra("meetingInfo", (android.os.Parcelable) this.activity.meetingInfo);
                        this.activity.startActivityForResult(intent, 11);
                    }
                }
            } else if (!isRememberAVPrefEnabled) {
                intent = new Intent(this.activity, MeetingPreferenceActivity.class);
                intent.putExtra("meetingId", this.activity.meetingId);
                intent.putExtra("meeting_title", this.activity.meetingTitle);
                MeetingInitParams meetingInitParams = this.activity.meetingInitParams;
                // Waiting-room and meeting-info extras are added only when both meetingInitParams
                // and meetingApi are present. The landing screen passes the activity's own
                // meetingInfo instead.
                if (!(meetingInitParams == null || this.activity.meetingApi == null)) {
                    intent.putExtra("is_waiting_room_visible", meetingInitParams.isWaitingRoomScreenVisible());
                    intent.putExtra("meetingInfo", (android.os.Parcelable) this.activity.meetingApi.getMeetingInfo());
                }
                this.activity.startActivityForResult(intent, 11);
            } else {
                JoinViaURLActivity joinViaURLActivity = this.activity;
                joinViaURLActivity.joinMeeting(joinViaURLActivity.meetingMode);
            }
        }
    }

    public JoinMeetingClickListener(JoinViaURLActivity joinViaURLActivity) {
        this.activity = joinViaURLActivity;
    }
}
