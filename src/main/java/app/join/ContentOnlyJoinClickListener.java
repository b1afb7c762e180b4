package app.join;

import android.view.View;

import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.meeting.api.MeetingMode;

import app.analytics.Analytics;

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

        activity.hideKeyboard();
        activity.meetingMode = MeetingMode.CONTENT_ONLY;

        // Strips all whitespace, so "123 456 789" becomes "123456789".
        activity.meetingParams
                .setMeetingId(activity.meetingEntry.getMeetingId().replaceAll("\\s", ""));
        activity.meetingParams.setMeetingMode(activity.meetingMode);
        activity.meetingParams.setPasscode(activity.meetingEntry.getPasscode());

        // The params are filled before this check, so they are ready whether the join happens now
        // or after the name dialog.
        if (activity.userPreferences.getUserName().isEmpty()) {
            activity.showNameDialog();
        } else {
            activity.meetingJoiner.join(activity.meetingParams, activity.joinCallback, false, true);
        }
    }
}
