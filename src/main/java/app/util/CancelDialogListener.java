/*
 * Shared, stateless dialog button listener that cancels its dialog whichever button was pressed.
 */
package app.util;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener{

  public static final CancelDialogListener INSTANCE = new CancelDialogListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String TAG = DialogUtils.TAG;
    dialog.cancel();
  }
}
