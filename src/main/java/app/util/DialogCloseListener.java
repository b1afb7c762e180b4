/*
 * Dialog button handler that dismisses the dialog DialogUtils holds as current, not the dialog
 * passed in, and then calls the callback's onExtra.
 */
package app.util;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public final DialogUtils.DialogCallback callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.DialogCallback callback = this.callback;
        DialogUtils.dismissCurrent();
        callback.onExtra();
    }

    public DialogCloseListener(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }
}
