/*
 * Forwards a dialog's cancel event, such as a back press when cancelling is allowed, to the
 * callback's onCancel. The dialog argument is ignored.
 */
package app.util;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogUtils.DialogCallback callback;

    public DialogCancelListener(final DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        callback.onCancel();
    }
}
