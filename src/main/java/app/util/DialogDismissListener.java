/*
 * Forwards every close of a dialog, whether by button, cancel or code, to the callback's
 * onDismiss. It does not check which dialog closed.
 */
package app.util;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogUtils.DialogCallback callback;

    public DialogDismissListener(final DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        callback.onDismiss();
    }
}
