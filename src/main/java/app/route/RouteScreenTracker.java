package app.route;

import android.app.Activity;
import android.view.Display;

import com.pelrarex.Base.util.api.ScreenTracker;

import app.analytics.Analytics;

/**
 * Tracks on which screen the current activity is shown: the device's own display (PHONE) or a
 * connected one such as HDMI. A change is registered as the "Active Screen" analytics property.
 */
public class RouteScreenTracker implements ScreenTracker {
    public ActiveScreen activeScreen = ActiveScreen.UNKNOWN;

    @Override
    public void onActivityChanged(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        ActiveScreen screen;
        if (display == null) {
            screen = ActiveScreen.UNKNOWN;
        } else if (display.getDisplayId() == Display.DEFAULT_DISPLAY) {
            screen = ActiveScreen.PHONE;
        } else {
            screen = ActiveScreen.HDMI;
        }
        if (screen != activeScreen) {
            activeScreen = screen;
            Analytics.setSuperProperty("Active Screen", screen.name());
        }
    }
}
