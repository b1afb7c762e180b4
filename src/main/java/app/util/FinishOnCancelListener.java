package app.util;

import android.app.Activity;
import android.content.DialogInterface;

/*
 Listener that can be bound to a dialog to cancel it and finish the associated activity on click
 */
public final class FinishOnCancelListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public FinishOnCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Cancels the dialog, which fires any cancel listener, then always finishes the activity,
        // whichever button was clicked.
        dialog.cancel();
        activity.finish();
    }
}
