/*
 * Dialog callback for a location prompt. The action opens the system location settings screen for
 * a result. Cancelling makes the quick Huddle setting follow whether location is actually on,
 * stopping beacon detection when it is off. Dismiss and extra do nothing.
 */
package app.huddle.beacon;

import android.app.Activity;
import android.content.Intent;

import com.pelrarex.Base.huddle.HuddleManager;
import com.pelrarex.Base.logged.UserSettings;

import app.client.core.location.LocationUtils;
import app.util.DialogUtils;

public class LocationSettingsCallback implements DialogUtils.DialogCallback {
    public final HuddleManager huddleManager;
    public final Activity activity;

    public LocationSettingsCallback(HuddleManager huddleManager, Activity activity) {
        this.huddleManager = huddleManager;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onAction() {
        // 487 is the request code returned to this activity's onActivityResult when the settings
        // screen closes.
        activity.startActivityForResult(
            new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            487);
    }

    @Override
    public void onCancel() {
        HuddleManager huddleManager = this.huddleManager;
        Activity activity = this.activity;
        UserSettings settings = huddleManager.session.getUserSettings();
        // Location state is read from the activity. When it is off, detection stops before the
        // settings are saved, and the UI refresh is skipped when no huddleUi is set.
        boolean locationEnabled = LocationUtils.isLocationEnabled(activity);
        settings.setHuddleQuickEnabled(locationEnabled);
        if (!locationEnabled) {
            huddleManager.stopBeaconDetection(activity);
        }
        settings.setHuddleQuickEnabled(LocationUtils.isLocationEnabled(activity));
        huddleManager.session.setUserSettings(settings);
        QuickSetupListener huddleUi = this.huddleManager.huddleUi;
        if (huddleUi != null) {
            huddleUi.refreshUi();
        }
    }

    @Override
    public void onExtra() {

    }
}
