package app.util;

import android.content.DialogInterface;

/*
 Listener that can be bound to a clickable element to cancel the associated dialog and execute a custom callback
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final DialogUtils.DialogCallback callback;

    public CancelClickListener(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Cancels first, then calls the callback's onExtra, not onCancel. A null callback throws
        // after the dialog is already cancelled.
        dialog.cancel();
        callback.onExtra();
    }
}
