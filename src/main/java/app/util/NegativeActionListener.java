/*
 * A dialog button listener that only calls the callback's onAction. Unlike CancelActionListener,
 * it neither cancels nor dismisses the dialog itself.
 */
package app.util;

import android.content.DialogInterface;

public final class NegativeActionListener implements DialogInterface.OnClickListener {
    public final DialogHelper.DialogCallback presenter;

    public NegativeActionListener(DialogHelper.DialogCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.onAction();
    }
}
