package app.util;

import android.app.ProgressDialog;

import s.b.m.d.f;

public final class ProgressShowConsumer implements f {
    public final ProgressDialog dialog;

    @Override
    public final void accept(Object o) {
        ProgressDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    public ProgressShowConsumer(ProgressDialog dialog) {
        this.dialog = dialog;
    }
}
