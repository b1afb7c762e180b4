/*
 * Runnable that shows the default failure message in an alert dialog on the given activity.
 */
package app.meeting.handlers;

import android.app.Activity;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.DialogHelper;

public final class MeetMeFailureToast implements Runnable {
    public final MeetMeActivity meetMeActivity;

    public MeetMeFailureToast(MeetMeActivity meetMeActivity) {
        this.meetMeActivity = meetMeActivity;
    }

    @Override
    public final void run() {
        Activity activity = this.meetMeActivity;
        // The message takes the first text slot, with null for the second.
        DialogHelper.showAlertDialog(activity, activity.getString(R.string.defaultFailureMsg), null, true);
    }
}
