/*
 * Forwards the cancellation of a dialog to the callback's onCancel. The dialog passed in is
 * ignored, so one instance can serve any dialog.
 */
package app.util;

import android.content.DialogInterface;

public final class CancelActionListener2 implements DialogInterface.OnCancelListener {
    public final DialogHelper.DialogCallback presenter;

    public CancelActionListener2(DialogHelper.DialogCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        presenter.onCancel();
    }
}
