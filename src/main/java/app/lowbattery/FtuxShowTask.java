package app.lowbattery;

import com.pelrarex.Base.ftexp.MeetingFTUXManager;

import app.alerts.DateFormats;

public class FtuxShowTask implements Runnable {

    public final MeetingFTUXManager manager;

    public FtuxShowTask(final MeetingFTUXManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Runs at most once: it does nothing after the low data mode tooltip has been recorded as
        // shown.
        // isDebugMode reads "ftux_lbm", the low data mode tooltip flag, and clearAll sets it.
        if (!manager.eventTracker.isDebugMode()) {
            // Builds the tooltip from the layout for the current orientation before showing it.
            if (DateFormats.isLandscape(manager.context)) {
                manager.buildLbmTooltip(manager.mLowDataModeLand);
            } else {
                manager.buildLbmTooltip(manager.mLowDataMode);
            }
            manager.lbmTooltip.show();
            manager.eventTracker.clearAll();
        }
    }
}
