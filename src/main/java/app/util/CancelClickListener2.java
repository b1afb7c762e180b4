/*
 * Dialog button handler that cancels the dialog it was clicked in and then calls the callback's
 * onExtra; the button index is ignored.
 */
package app.util;

import android.content.DialogInterface;

public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    public final DialogUtils.DialogCallback callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.DialogCallback callback = this.callback;
        dialog.cancel();
        callback.onExtra();
    }

    public CancelClickListener2(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }
}
