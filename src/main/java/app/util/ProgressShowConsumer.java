/*
 * RxJava consumer that ignores its value and shows the held progress dialog if there is one;
 * HideProgressRunnable hides it again.
 */
package app.util;

import android.app.ProgressDialog;

import io.reactivex.rxjava3.functions.Consumer;

public final class ProgressShowConsumer implements Consumer {
    public final ProgressDialog dialog;

    @Override
    public final void accept(Object ignored) {
        ProgressDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    public ProgressShowConsumer(ProgressDialog dialog) {
        this.dialog = dialog;
    }
}
