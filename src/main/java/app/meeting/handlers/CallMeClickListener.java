/*
 * Sends every click on the view it is attached to straight to the MeetMe activity's startCallMe
 * method, with no checks of its own.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

public final class CallMeClickListener implements View.OnClickListener {

    public final MeetMeActivity activity;

    public CallMeClickListener(MeetMeActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        activity.startCallMe();
    }
}
