/*
 * Starts a PSTN join. It hides the keyboard and sets the PSTN mode. Then it asks for identity when
 * no user name is stored, or else calls joinMeeting. It sends no analytics and does not fill
 * meetingInitParams.
 */
package app.join;

import android.util.Log;
import android.view.View;

import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.meeting.api.MeetingMode;

import app.util.KeyboardUtil;

/**
 * Click listener for PSTN Join button.
 */
public final class PstnJoinClickListener implements View.OnClickListener {


    public final JoinActivity activity;

    public PstnJoinClickListener(JoinActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        Log.i(JoinActivity.TAG, " PSTN join button click ");
        KeyboardUtil.hideKeyboardForActivity(activity);
        activity.meetingMode = MeetingMode.PSTN;
        if (activity.userPreferences.getUserName().isEmpty()) {
            activity.startIdentityCollection();
        } else {
            activity.joinMeeting();
        }
    }
}
