/*
 * Dialog button handler that sends any click to the fragment's submit, which reads the text,
 * dismisses and notifies the listener.
 */
package app.ui.widgets;

import android.content.DialogInterface;

public final class SubmitClickListener implements DialogInterface.OnClickListener {
    public final TextInputDialogFragment fragment;

    public SubmitClickListener(TextInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.submit();
    }
}
