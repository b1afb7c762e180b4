/*
 * Dialog callback with two outcomes. The action button asks the manager for location permission
 * again. The extra button turns quick Huddle off in user settings, then stops scanning and
 * refreshes the UI.
 */
package app.huddle.beacon;

import android.app.Activity;

import com.pelrarex.Base.huddle.HuddleManager;
import com.pelrarex.Base.logged.UserSettings;

import app.util.DialogUtils;

public class HuddleDisableCallback implements DialogUtils.DialogCallback {

    public final HuddleManager huddleManager;

    public final Activity activity;
    /**
     * Passed unchanged to requestLocationPermission.
     */
    public final boolean shouldPrompt;

    public HuddleDisableCallback(HuddleManager huddleManager, Activity activity, boolean shouldPrompt) {
        this.huddleManager = huddleManager;
        this.activity = activity;
        this.shouldPrompt = shouldPrompt;
    }

    @Override
    public void onAction() {
        huddleManager.requestLocationPermission(activity, shouldPrompt);
    }

    @Override
    public void onExtra() {
        UserSettings settings = huddleManager.session.getUserSettings();
        // The change is written back through setUserSettings before the UI is told to stop
        // scanning and refresh.
        settings.setHuddleQuickEnabled(false);
        huddleManager.session.setUserSettings(settings);
        huddleManager.huddleUi.stopScanning();
        huddleManager.huddleUi.refreshUi();
    }
}
