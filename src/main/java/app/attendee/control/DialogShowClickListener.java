/*
 * Click listener that opens the activity's chat dialog and then hides and empties the chat count
 * view.
 */
package app.attendee.control;

import android.app.Dialog;
import android.view.View;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

public final class DialogShowClickListener implements View.OnClickListener {
    public final AttendeeActivity activity;

    public DialogShowClickListener(AttendeeActivity attendeeActivity) {
        this.activity = attendeeActivity;
    }

    @Override
    public final void onClick(View view) {
        AttendeeActivity attendeeActivity = this.activity;
        Dialog chatDialog = attendeeActivity.chatDialog;
        // When no chat dialog exists yet the click does nothing, so the count view keeps its text
        // and visibility.
        if (chatDialog != null) {
            chatDialog.show();
            attendeeActivity.chatCountView.setVisibility(View.GONE);
            attendeeActivity.chatCountView.setText(null);
        }
    }
}
