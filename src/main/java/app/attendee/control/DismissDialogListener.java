/*
 * Stateless dialog button listener shared through one static INSTANCE; its onClick reads
 * AttendeeActivity.DEFAULT_INDEX into a local and leaves the dialog and activity untouched.
 */
package app.attendee.control;

import android.content.DialogInterface;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int dialogState = AttendeeActivity.DEFAULT_INDEX;
    }
}
