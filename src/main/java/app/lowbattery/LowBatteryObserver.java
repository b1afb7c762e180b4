/*
 * Consumer that shows or hides the low-battery banner from a Boolean signal. True logs, tracks
 * "shown" and makes the view visible. False logs, and only when the banner is currently visible
 * does it track "hidden" and call hide.
 */
package app.lowbattery;

import android.util.Log;
import android.view.View;

import app.analytics.Analytics;

import io.reactivex.rxjava3.functions.Consumer;

public final class LowBatteryObserver<T> implements Consumer {
    public final LowBatteryBanner banner;

    public LowBatteryObserver(LowBatteryBanner banner) {
        this.banner = banner;
    }

    /**
     * @param isLowBatteryUIVisible true indicates 'low battery' UI is supposed to be visible.
     */
    @Override
    public void accept(Object isLowBatteryUIVisible) {
        // A null value throws NullPointerException when unboxed in the check below.
        Boolean lowBatteryVisible = (Boolean) isLowBatteryUIVisible;
        // The show path runs on every true emission, even if the banner is already visible, so
        // "shown" can be tracked repeatedly.
        if (lowBatteryVisible) {
            Log.i(banner.tag, "Battery status is low");
            Analytics.trackEvent("Low Battery indicator shown");

            Log.i(banner.tag, "Show low battery banner");
            banner.bannerView.setVisibility(View.VISIBLE);
        }
        else {
            Log.i(banner.tag, "Battery status is okay");
            // Checking visibility first means a run of false values records "hidden" only once per
            // shown banner.
            if (banner.bannerView.getVisibility() == View.VISIBLE) {
                Analytics.trackEvent("Low Battery indicator hidden");

                banner.hide();
            }
        }
    }
}
