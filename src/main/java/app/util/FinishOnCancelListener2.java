/*
 * Finishes the given activity when its dialog is cancelled, so backing out of the dialog also
 * leaves the screen.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnCancelListener2 implements DialogInterface.OnCancelListener {
  public final Activity activity;

  public FinishOnCancelListener2(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
