/*
 * Declares a callback told when the current activity changes, plus an enum naming phone, HDMI and
 * unknown screen routes.
 */
package com.pelrarex.Base.util.api;

import android.app.Activity;

public interface ScreenTracker {

    public enum ActiveScreen {
        PHONE("Phone"),
        HDMI("HDMI"),
        UNKNOWN("UNKNOWN");
        private final String routeName;

        private ActiveScreen(String routeName) {
            this.routeName = routeName;
        }
    }

    public void onActivityChanged(Activity activity);
}
