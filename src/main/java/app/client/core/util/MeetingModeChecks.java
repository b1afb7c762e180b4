package app.client.core.util;

import android.app.Activity;

import app.alerts.DateFormats;

/**
 * Screen checks for the meeting info block of the normal meeting mode.
 */
public final class MeetingModeChecks {

    private MeetingModeChecks() {
    }

    /** A landscape screen leaves no room for the meeting info beside the video. */
    public static boolean hidesMeetingInfo(Activity activity) {
        return DateFormats.isLandscape(activity);
    }

    /** Tablets have room for the meeting info in either orientation. */
    public static boolean showsMeetingInfo(Activity activity) {
        return DateFormats.isTablet(activity);
    }
}
