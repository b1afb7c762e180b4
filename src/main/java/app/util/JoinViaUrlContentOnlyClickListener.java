/*
 * Handles the content-only join on JoinViaURLActivity. Unless the activity handles the click as
 * restricted, it sets the join mode and tracks two analytics events. It then switches the
 * activity's meetingMode to CONTENT_ONLY. An empty user name or exactly "Guest" opens
 * IdentityCollectionActivity with request code 4; any other name joins right away.
 */
package app.util;

import android.content.Intent;
import android.view.View;

import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.util.JoinViaURLActivity;

import app.analytics.Analytics;

public final class JoinViaUrlContentOnlyClickListener implements View.OnClickListener {
    public final JoinViaURLActivity activity;

    public JoinViaUrlContentOnlyClickListener(JoinViaURLActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        JoinViaURLActivity activity = this.activity;
        // When tryHandleRestricted() is true the click does nothing, and no analytics events are sent.
        if (!activity.tryHandleRestricted()) {
            // The analytics calls happen before the name check, so they are sent whether or not
            // the name prompt appears.
            Analytics.setJoinMode("Universal Link", "Content Only");
            Analytics.trackEvent("Join Meeting Initiated");
            Analytics.trackEvent("Universal Link Meeting Join with Screen Share Only");
            // The mode is stored on the activity field, not a local, and the direct join on the
            // else branch reads it back from there.
            activity.meetingMode = MeetingMode.CONTENT_ONLY;
            String userFullName = activity.userPreferences.getUserName();
            if (userFullName.isEmpty() || userFullName.equals("Guest")) {
                Intent identityIntent = new Intent(activity, IdentityCollectionActivity.class);
                identityIntent.putExtra("IsRequireName", true);
                activity.startActivityForResult(identityIntent, 4);
            } else {
                activity.joinMeeting(activity.meetingMode);
            }
        }
    }
}
