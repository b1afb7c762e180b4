/*
 * A dialog button listener that dismisses DialogHelper's current dialog and only then calls
 * onAction. The callback therefore runs after that dialog is gone. The clicked dialog and button
 * index are not used.
 */
package app.util;

import android.content.DialogInterface;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final DialogHelper.DialogCallback presenter;

    public ConfirmActionListener(DialogHelper.DialogCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissCurrent();
        presenter.onAction();
    }
}
