/*
 * Predicate for removeIf that drops calendar option names whose calendar type is disabled,
 * matching names against string resources read from the settings fragment.
 */
package app.actionmenu;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.SettingsFragment;

import java.util.function.Predicate;

public final class CalendarOptionNameFilter implements Predicate {
    public final SettingsFragment fragment;

    public CalendarOptionNameFilter(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean test(Object option) {
        String name = (String) option;
        // Case is ignored, so a name is removed when it equals a label in any casing and that
        // label's flag is false. Names matching none of the three labels are kept. Labels are read
        // from resources on each call.
        return name.equalsIgnoreCase(this.fragment.getString(R.string.calendar_outlook_use)) && !this.fragment.isOutlookCalendarEnabled || name.equalsIgnoreCase(this.fragment.getString(R.string.google_calendar)) && !this.fragment.isGoogleCalendarEnabled || name.equalsIgnoreCase(this.fragment.getString(R.string.calendar_app)) && !this.fragment.isAppCalendarEnabled;
    }
}
