/*
 * Dialog button handler that closes the given text input fragment on any click, ignoring the
 * dialog and button passed in.
 */
package app.ui.widgets;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final TextInputDialogFragment fragment;

    public DismissClickListener(TextInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.dismiss();
    }
}
