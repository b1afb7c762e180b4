package app.util;

import android.app.ProgressDialog;

import s.b.m.d.a;

public final class HideProgressRunnable implements a {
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
