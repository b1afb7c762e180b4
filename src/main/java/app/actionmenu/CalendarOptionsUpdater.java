/*
 * Applies three calendar-enabled flags to the settings screen's calendar section. It shows or
 * hides the section, stores the flags on the fragment, and rebuilds the option list. The flags
 * must be stored before the rebuild, because the name and icon filters read them from the
 * fragment. It implements a three-argument Kotlin function and returns Unit.
 */
package app.actionmenu;

import android.widget.ListView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.SettingsFragment;

import java.util.ArrayList;
import java.util.Arrays;

public final class CalendarOptionsUpdater implements kotlin.jvm.functions.Function3 {
    public final SettingsFragment fragment;

    public CalendarOptionsUpdater(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object appEnabledValue, Object outlookEnabledValue, Object googleEnabledValue) {
        SettingsFragment settingsFragment = this.fragment;
        Boolean appEnabled = (Boolean) appEnabledValue;
        Boolean outlookEnabled = (Boolean) outlookEnabledValue;
        Boolean googleEnabled = (Boolean) googleEnabledValue;
        // The section is hidden when all three calendars are disabled or no user is logged in;
        // otherwise it is shown.
        if ((!appEnabled.booleanValue() && !outlookEnabled.booleanValue() && !googleEnabled.booleanValue()) || !settingsFragment.userSession.isLoggedIn()) {
            settingsFragment.mCalenderParent.setVisibility(android.view.View.GONE);
        } else {
            settingsFragment.mCalenderParent.setVisibility(android.view.View.VISIBLE);
        }
        settingsFragment.isAppCalendarEnabled = appEnabled.booleanValue();
        settingsFragment.isOutlookCalendarEnabled = outlookEnabled.booleanValue();
        settingsFragment.isGoogleCalendarEnabled = googleEnabled.booleanValue();
        ListView listView = settingsFragment.nCalOptionsList;
        // The list is rebuilt only when the view and its adapter exist, but the flags above are
        // stored either way.
        if (listView != null && listView.getAdapter() != null) {
            SettingsFragment.CalendarOptionAdapter calendarOptionAdapter = (SettingsFragment.CalendarOptionAdapter) settingsFragment.nCalOptionsList.getAdapter();
            calendarOptionAdapter.clear();
            // Names and icons are filtered separately and then paired by index, so the cal_options
            // array must list the same calendars in the same app, Outlook, Google order as the
            // icons.
            ArrayList names = new ArrayList(Arrays.asList(settingsFragment.getResources().getStringArray(R.array.cal_options)));
            ArrayList<Integer> icons = new ArrayList<Integer>() {
                {
                    add(Integer.valueOf(R.drawable.cal_app_option));
                    add(Integer.valueOf(R.drawable.cal_outlook_option));
                    add(Integer.valueOf(R.drawable.cal_google_option));
                }
            };
            names.removeIf(new CalendarOptionNameFilter(settingsFragment));
            icons.removeIf(new CalendarOptionIconFilter(settingsFragment));
            ArrayList options = new ArrayList();
            // The loop follows the filtered icon count. For example, with Outlook disabled two
            // icons remain, and names 0 and 1 pair with the app and Google icons. Names must not
            // end up shorter than icons, or get(i) throws.
            for (int i = 0; i < icons.size(); i++) {
                options.add(settingsFragment.new CalendarOption((String) names.get(i), icons.get(i).intValue()));
            }
            calendarOptionAdapter.addAll(options);
            calendarOptionAdapter.notifyDataSetChanged();
        }
        return kotlin.Unit.INSTANCE;
    }
}
