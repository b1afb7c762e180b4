/*
 * Runnable that opens the soft keyboard on the email invite field of the info share dialog,
 * passing 0 as the flags argument.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InfoShareDialog;

import app.meeting.UiUtils;

public final class InfoShareRunnable implements Runnable {
    public final InfoShareDialog dialog;

    public InfoShareRunnable(InfoShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UiUtils.showKeyboard(this.dialog.mEmailInvite, 0);
    }
}
