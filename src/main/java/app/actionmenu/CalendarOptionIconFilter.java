/*
 * Predicate for removeIf that drops calendar option icons whose calendar type is switched off on
 * the settings fragment.
 */
package app.actionmenu;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.SettingsFragment;

import java.util.function.Predicate;

public final class CalendarOptionIconFilter implements Predicate {
    public final SettingsFragment fragment;

    public CalendarOptionIconFilter(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean test(Object icon) {
        Integer iconId = (Integer) icon;
        // Returns true, meaning remove, only for one of the three known icon ids whose matching
        // flag is false. Any other id is kept. For example, with Google disabled,
        // cal_google_option returns true.
        return iconId.intValue() == R.drawable.cal_outlook_option && !this.fragment.isOutlookCalendarEnabled || iconId.intValue() == R.drawable.cal_google_option && !this.fragment.isGoogleCalendarEnabled || iconId.intValue() == R.drawable.cal_app_option && !this.fragment.isAppCalendarEnabled;
    }
}
