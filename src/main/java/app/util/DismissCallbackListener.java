package app.util;

import android.content.DialogInterface;

/*
 Listener that can be bound to a dialog to execute a custom callback on dismiss
 */
public final class DismissCallbackListener implements DialogInterface.OnDismissListener {

    public final DialogUtils.DialogCallback callback;

    public DismissCallbackListener(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // Unlike FinishOnDismissListener, this listener requires a callback. A null callback
        // throws on dismiss.
        callback.onDismiss();
    }
}
