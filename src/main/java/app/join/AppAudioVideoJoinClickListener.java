/*
 * Handles the join button for the app audio and video mode. It logs analytics, hides the keyboard
 * and resets the phone-state monitor. It copies the ID and passcode fields into the activity's
 * shared meetingInitParams, then picks one of three paths. If JoinUtil.isValidJoinId accepts the
 * ID, it joins through the event launcher. If there is no stored user name, it starts identity
 * collection. Otherwise it joins through meetingJoiner with the prepared params.
 */
package app.join;

import android.view.View;

import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.util.JoinUtil;

import app.analytics.Analytics;
import app.util.KeyboardUtil;
import app.meeting.telephony.PhoneStateMonitor;

public final class AppAudioVideoJoinClickListener implements View.OnClickListener {

    public final JoinActivity activity;

    public AppAudioVideoJoinClickListener(JoinActivity activity) {
        this.activity = activity;
    }

    /**
     * App Audio & Video mode join button Click listener.
     *
     * @param v View
     */
    @Override
    public final void onClick(View v) {
        Analytics.setJoinMode("Manual Entry", "App Audio and Video");
        Analytics.trackEvent("Join Meeting Initiated");
        Analytics.trackEvent("Manual Entry Meeting Join with App Audio and Video");

        KeyboardUtil.hideKeyboardForActivity(activity);
        activity.meetingMode = MeetingMode.NORMAL;
        PhoneStateMonitor.getInstance(activity).state = 0;

        // All whitespace is stripped from the ID, so "123 456 789" becomes "123456789". The
        // passcode is stored exactly as typed.
        activity.meetingInitParams
                .setMeetingId(activity.mIdTextBox.getText().replaceAll("\\s", ""));
        activity.meetingInitParams.setMeetingMode(activity.meetingMode);
        activity.meetingInitParams.setPasscode(activity.mPassCodeTextBox.getText());

        // The same stripped ID is computed again here to choose the branch. The params above are
        // filled whichever branch runs.
        final String joinId = activity.mIdTextBox.getText().replaceAll("\\s", "");
        if (JoinUtil.isValidJoinId(joinId)) {
            Analytics.trackEvent("Manual Entry Event Join");
            final String userId = activity.userPreferences.getDisplayName();
            String userName = userId;
            // Logged-in users join with their profile's full name instead of the stored display name,
            // which may be empty.
            if (activity.accountApi.isLoggedIn()) {
                //Use provided display name
                userName = activity.accountApi.getCurrentUser().getUserProfile().getFullName();
            }
            // Only the join ID and the chosen name are passed, with null in the other two argument
            // slots. The prepared meetingInitParams are not used on this path.
            activity.eventJoinLauncher.joinWithToken(null, joinId, userName, null);
            // Finishes the activity held by the launcher right after the join is handed off.
            activity.eventJoinLauncher.activity.finish();
        } else if (activity.userPreferences.getUserName().isEmpty()) {
            activity.startIdentityCollection();
        } else {
            // The user name check above runs first, so this call is made only when a name is
            // stored.
            activity.meetingJoiner.joinWithCallback(activity.meetingInitParams, activity.joinCallback, false, true);
        }
    }
}
