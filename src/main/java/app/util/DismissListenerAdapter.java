/*
 * Passes a dialog's dismiss event on to an optional DialogHelper.DialogCallback. A null callback
 * is allowed and makes dismissal do nothing, and onDismiss is the only callback method this class
 * calls.
 */
package app.util;

import android.content.DialogInterface;

public final class DismissListenerAdapter implements DialogInterface.OnDismissListener {
    public final DialogHelper.DialogCallback listener;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogHelper.DialogCallback dialogCallback = this.listener;
        if (dialogCallback != null) {
            dialogCallback.onDismiss();
        }
    }

    public DismissListenerAdapter(DialogHelper.DialogCallback dialogCallback) {
        this.listener = dialogCallback;
    }
}
