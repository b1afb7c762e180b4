/*
 * Dialog button listener that makes the attendee activity leave the event, passing true, whichever
 * button index it receives.
 */
package app.attendee.control;

import android.content.DialogInterface;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

public final class DialogYesListener implements DialogInterface.OnClickListener {
    public final AttendeeActivity activity;

    public DialogYesListener(AttendeeActivity attendeeActivity) {
        this.activity = attendeeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.leaveEvent(true);
    }
}
