/*
 * Runnable that applies UiUtils dialog window parameters, with argument 0, to the join options
 * dialog.
 */
package app.join;

import com.pelrarex.Base.home.JoinOptionsDialog;

import app.meeting.UiUtils;

public final class JoinOptionsDismissRunnable implements Runnable {

    public final JoinOptionsDialog dialog;

    public JoinOptionsDismissRunnable(JoinOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        UiUtils.applyDialogWindowParams(dialog.getDialog(), 0);
    }
}
