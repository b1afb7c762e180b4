/*
 * A dialog button listener that cancels the dialog and then runs the callback's onAction. Because
 * it calls cancel rather than dismiss, any cancel listener set on the dialog also fires.
 */
package app.util;

import android.content.DialogInterface;

public final class CancelActionListener implements DialogInterface.OnClickListener {
    public final DialogHelper.DialogCallback presenter;

    public CancelActionListener(DialogHelper.DialogCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogHelper.DialogCallback presenter = this.presenter;
        dialog.cancel();
        presenter.onAction();
    }
}
