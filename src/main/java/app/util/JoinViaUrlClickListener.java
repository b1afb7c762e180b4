/*
 * Handles the join button on JoinViaURLActivity. Unless the activity handles the click as
 * restricted, it checks the stored user name. An empty name or exactly "Guest" opens
 * IdentityCollectionActivity to collect a name, using request code 555. Any other name joins the
 * meeting at once in PSTN mode.
 */
package app.util;

import android.content.Intent;
import android.view.View;

import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.util.JoinViaURLActivity;

public final class JoinViaUrlClickListener implements View.OnClickListener {
    public final JoinViaURLActivity activity;

    public JoinViaUrlClickListener(JoinViaURLActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        JoinViaURLActivity activity = this.activity;
        // When tryHandleRestricted() is true the click does nothing.
        if (!activity.tryHandleRestricted()) {
            String userFullName = activity.userPreferences.getUserName();
            if (userFullName.isEmpty() || userFullName.equals("Guest")) {
                Intent identityIntent = new Intent(activity, IdentityCollectionActivity.class);
                // The extra marks the name as required on the identity screen.
                identityIntent.putExtra("IsRequireName", true);
                activity.startActivityForResult(identityIntent, 555);
            } else {
                activity.joinMeeting(MeetingMode.PSTN);
            }
        }
    }
}
