/*
 * RxJava action that hides the held progress dialog when run and does nothing if built with null;
 * ProgressShowConsumer shows it.
 */
package app.util;

import android.app.ProgressDialog;

import io.reactivex.rxjava3.functions.Action;

public final class HideProgressRunnable implements Action {
    public final ProgressDialog dialog;

    @Override
    public final void run() {
        ProgressDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.hide();
        }
    }

    public HideProgressRunnable(ProgressDialog dialog) {
        this.dialog = dialog;
    }
}
