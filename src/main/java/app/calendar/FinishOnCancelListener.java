/*
 * Dialog click handler that cancels the dialog and then finishes the calendar activity, whichever
 * button index it receives.
 */
package app.calendar;

import android.content.DialogInterface;

import com.pelrarex.Base.calendar.CalendarFTXActivity;

/*
 * Cancels the dialog and finishes the activity.
 */
public final class FinishOnCancelListener implements DialogInterface.OnClickListener {
  public final CalendarFTXActivity activity;

  public FinishOnCancelListener(CalendarFTXActivity activity) {this.activity = activity;}

  @Override public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    this.activity.finish();
  }
}
