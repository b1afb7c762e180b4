/*
 * Runnable that reapplies the chooser dialog's window parameters, reading the dialog and its
 * height at run time rather than when the task is created.
 */
package app.meeting.pstn;

import com.pelrarex.Base.meeting.pstn.PstnNumberChooser;

import app.meeting.UiUtils;

public final class RefreshChooserTask implements Runnable {

    public final PstnNumberChooser chooser;

    public RefreshChooserTask(PstnNumberChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void run() {
        UiUtils.applyDialogWindowParams(chooser.getDialog(),
                chooser.getDialogHeight());
    }
}
