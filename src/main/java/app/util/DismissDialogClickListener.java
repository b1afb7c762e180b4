/*
 * A dialog button listener that dismisses the dialog and, when finishOnDismiss is true, finishes
 * the bound activity.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final boolean finishOnDismiss;
    public final Activity activity;

    public DismissDialogClickListener(boolean finishOnDismiss, Activity activity) {
        this.finishOnDismiss = finishOnDismiss;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean finish = finishOnDismiss;
        Activity activity = this.activity;
        // The dialog is dismissed before the activity finishes, so it is closed even when the
        // activity is ending.
        dialog.dismiss();
        if (finish) {
            activity.finish();
        }
    }
}
