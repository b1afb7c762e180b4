/*
 * Runnable that applies window parameters to the picture chooser's dialog through UiUtils, passing
 * 0 as the second argument.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.PictureChooserDialog;

import app.meeting.UiUtils;

public final class PictureChooserRunnable implements Runnable {
    public final PictureChooserDialog dialog;

    public PictureChooserRunnable(PictureChooserDialog pictureChooserDialog) {
        this.dialog = pictureChooserDialog;
    }

    @Override
    public final void run() {
        UiUtils.applyDialogWindowParams(this.dialog.getDialog(), 0);
    }
}
