/*
 * Holds the low-battery banner view, the battery monitor, the self-view scale state and a
 * CompositeDisposable. LowBatteryObserver makes the view visible itself and calls hide to remove
 * it. Both classes log under the tag set here.
 */
package app.lowbattery;

import android.util.Log;
import android.view.View;

import com.ralnoren.rxextensions.ObservableValue;

import app.util.BatteryStateMonitor;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Class responsible for handling the behaviour of low battery banner.
 */
public final class LowBatteryBanner {

    public final BatteryStateMonitor batteryUtilities;

    public final ObservableValue<Boolean> selfViewScaleState;

    public final CompositeDisposable compositeDisposable;

    public final View bannerView;

    public final String tag;

    public LowBatteryBanner(View lowBatteryView,
                            BatteryStateMonitor batteryUtilities,
                            ObservableValue<Boolean> selfViewScaleState) {
        bannerView = lowBatteryView;
        this.batteryUtilities = batteryUtilities;
        this.selfViewScaleState = selfViewScaleState;
        // The tag is "LowBatteryBanner". LowBatteryObserver reads it too, so its log lines appear
        // under the same tag.
        tag = LowBatteryBanner.class.getSimpleName();
        compositeDisposable = new CompositeDisposable();
    }

    public final void hide() {
        Log.i(tag, "Hide low battery banner");

        // GONE removes the banner from layout, not just from sight.
        bannerView.setVisibility(View.GONE);
    }

}
