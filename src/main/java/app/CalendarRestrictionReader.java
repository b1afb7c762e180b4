/*
 * Reads the app's managed "calendarManageConfig" restriction and turns it into three allow flags,
 * for device, Office 365 and Google calendars, which it hands to a callback. For each manifest
 * restriction entry with that key, the value the administrator set through
 * getApplicationRestrictions wins over the entry's own default selection.
 */
package app;

import android.content.Context;
import android.content.RestrictionEntry;
import android.content.RestrictionsManager;
import android.os.Bundle;

import com.pelrarex.Base.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarRestrictionReader {
    public final void readCalendarRestrictions(RestrictionsManager restrictionsManager, Context context, Function3<? super Boolean, ? super Boolean, ? super Boolean, Unit> calendarCallback) {
        boolean deviceCalendar;
        boolean googleCalendar;
        boolean officeCalendar;
        Bundle applicationRestrictions = restrictionsManager.getApplicationRestrictions();

        Context applicationContext = context.getApplicationContext();
        for (RestrictionEntry bundleVal : restrictionsManager.getManifestRestrictions(applicationContext.getPackageName())) {
            if (Intrinsics.areEqual(bundleVal.getKey(), "calendarManageConfig")) {

                String[] selectedStrings;
                // The manifest default is used only when the managed bundle lacks the key
                // entirely, so a key that is present but yields no string array still reaches the
                // null branch below.
                if (!applicationRestrictions.containsKey("calendarManageConfig")) {
                    selectedStrings = bundleVal.getAllSelectedStrings();
                } else  selectedStrings = applicationRestrictions.getStringArray("calendarManageConfig");



                if (selectedStrings == null) {
                    // No selection configured: every calendar type is allowed
                    googleCalendar = true;
                    officeCalendar = true;
                    deviceCalendar = true;
                } else {
                    // A non-null array starts from all false, so an empty array turns every
                    // calendar type off and unrecognized strings are ignored.
                    googleCalendar = false;
                    officeCalendar = false;
                    deviceCalendar = false;
                    for (String selected : selectedStrings) {
                        // Matching ignores case and compares against localized resource strings.
                        // For example, an array holding only the device-calendar string yields
                        // (true, false, false).
                        if (kotlin.text.StringsKt.equals(selected, context.getResources().getString(R.string.restriction_device_calendar), true)) {
                            deviceCalendar = true;
                        } else if (kotlin.text.StringsKt.equals(selected, context.getResources().getString(R.string.restriction_office_365_calendar), true)) {
                            officeCalendar = true;
                        } else if (kotlin.text.StringsKt.equals(selected, context.getResources().getString(R.string.restriction_google_calendar), true)) {
                            googleCalendar = true;
                        }
                    }
                }

                // The argument order is device, office, google. The callback runs once per
                // matching manifest entry, and never if the manifest declares no such key.
                calendarCallback.invoke(deviceCalendar, officeCalendar, googleCalendar);
            }
        }
    }


}
