/*
 * Click listener that closes the activity's tooltip if it is showing; clicks while it is hidden do
 * nothing.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

public class MeetMeClickListener implements View.OnClickListener {
    public final MeetMeActivity activity;

    public MeetMeClickListener(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.tooltip.isShowing()) {
            this.activity.tooltip.dismiss();
        }
    }
}
