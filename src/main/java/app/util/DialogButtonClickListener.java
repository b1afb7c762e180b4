/*
 * Click listener for custom dialog views. It closes the tracked dialog through
 * DialogUtils.dismissCurrent and only then runs onAction, so a dialog that onAction opens is not
 * closed straight away.
 */
package app.util;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final DialogUtils.DialogCallback callback;

    public DialogButtonClickListener(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        DialogUtils.dismissCurrent(); // For an MAMAlertDialog, this handles dismissing the dialog.
        callback.onAction();
    }
}
