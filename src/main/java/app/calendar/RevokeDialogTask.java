/*
 * Runnable that applies the shared dialog window parameters, with 0 as the second argument, to the
 * dialog held by a RevokeDialog.
 */
package app.calendar;

import com.pelrarex.Base.calendar.RevokeDialog;

import app.meeting.UiUtils;

public final class RevokeDialogTask implements Runnable {
  public final RevokeDialog dialog;

  public RevokeDialogTask(RevokeDialog dialog) {this.dialog = dialog;}

  @Override public final void run() {
    UiUtils.applyDialogWindowParams(dialog.getDialog(), 0);
  }
}
