/*
 * Callback taking three availability flags in the order calendar, Outlook, Google and returning
 * Unit. It sets the activity's three source buttons to match the flags, and when all three are
 * false it also clears the stored user info and finishes the activity.
 */
package app.calendar;

import android.view.View;

import com.pelrarex.Base.calendar.CalendarFTXActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/*
 * Shows a button for each available calendar source and finishes the activity
 * when no source is available.
 */

public final class ButtonVisibilityFunction implements Function3 {
  public final CalendarFTXActivity activity;

  public ButtonVisibilityFunction(CalendarFTXActivity activity) {
    this.activity = activity;
  }

  @Override public final Object invoke(Object calendarAvailable, Object outlookAvailable, Object googleAvailable) {
    CalendarFTXActivity activity = this.activity;
    Boolean hasCal = (Boolean) calendarAvailable;
    Boolean hasOutlook = (Boolean) outlookAvailable;
    Boolean hasGoogle = (Boolean) googleAvailable;

    // There is no early return after finishing, so the visibility updates below still run and set
    // all three buttons to GONE.
    if (!hasCal && !hasOutlook && !hasGoogle) {
      activity.dataStore.clearUserInfo();
      activity.finish();
    }
    // GONE rather than INVISIBLE, so a hidden button takes no layout space.
    int calButtVis = hasCal ? View.VISIBLE : View.GONE;
    int outlookButtVis = hasOutlook ? View.VISIBLE : View.GONE;
    int googleButtVis = hasGoogle ? View.VISIBLE : View.GONE;
    activity.mUseCalButton        .setVisibility(calButtVis);
    activity.mUseOutlookButton    .setVisibility(outlookButtVis);
    activity.mUseGoogleButt.setVisibility(googleButtVis);
    return Unit.INSTANCE;
  }
}
