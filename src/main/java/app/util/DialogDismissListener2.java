/*
 * Dialog button handler that only forwards to the callback's onAction; it neither dismisses nor
 * cancels the dialog itself.
 */
package app.util;

import android.content.DialogInterface;

public final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    public final DialogUtils.DialogCallback callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.onAction();
    }

    public DialogDismissListener2(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }
}
