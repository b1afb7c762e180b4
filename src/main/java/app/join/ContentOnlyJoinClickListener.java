/*
 * Handles the join button for the content-only mode. It records analytics, hides the keyboard,
 * sets CONTENT_ONLY as the mode and fills meetingInitParams from the ID and passcode fields. It
 * then either starts identity collection when no user name is stored, or joins through
 * meetingJoiner. Unlike the audio and video listener, it has no separate event-join path.
 */
package app.join;

import android.view.View;

import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.meeting.api.MeetingMode;

import app.analytics.Analytics;
import app.util.KeyboardUtil;

public final class ContentOnlyJoinClickListener implements View.OnClickListener {

    public final JoinActivity activity;

    public ContentOnlyJoinClickListener(JoinActivity activity) {
        this.activity = activity;
    }

    /**
     * Content Only mode join button Click listener.
     *
     * @param v View
     */
    @Override
    public final void onClick(View v) {
        Analytics.setJoinMode("Manual Entry", "Content Only");
        Analytics.trackEvent("Join Meeting Initiated");
        Analytics.trackEvent("Manual Entry Meeting Join with Screen Share Only");

        KeyboardUtil.hideKeyboardForActivity(activity);
        activity.meetingMode = MeetingMode.CONTENT_ONLY;

        // The ID is stripped of all whitespace, as in the audio and video path. The passcode is
        // kept as typed.
        activity.meetingInitParams
                .setMeetingId(activity.mIdTextBox.getText().replaceAll("\\s", ""));
        activity.meetingInitParams.setMeetingMode(activity.meetingMode);
        activity.meetingInitParams.setPasscode(activity.mPassCodeTextBox.getText());

        if (activity.userPreferences.getUserName().isEmpty()) {
            activity.startIdentityCollection();
        } else {
            activity.meetingJoiner.joinWithCallback(activity.meetingInitParams, activity.joinCallback, false, true);
        }
    }
}
