/*
 * Switch listener for the huddle quick setting. It saves the new state to the user settings, then
 * starts or stops scanning through the fragment's parent listener and records an analytics event.
 */
package app.actionmenu;

import android.util.Log;
import android.widget.CompoundButton;

import com.pelrarex.Base.logged.SettingsFragment;

import app.util.AnalyticsLogger;

public class HuddleQuickToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public HuddleQuickToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final SettingsFragment settingsFragment = fragment;
        // The state is read from mHuddleQuick, not the isChecked argument, and is saved before the
        // parent listener is called.
        settingsFragment.userSettings.setHuddleQuickEnabled(settingsFragment.mHuddleQuick.isChecked());
        settingsFragment.dataManager.setUserSettings(settingsFragment.userSettings);
        // Without a parent listener the setting is still saved, but scanning is not changed and no
        // event is tracked.
        if (settingsFragment.parentListener == null) {
            Log.w(SettingsFragment.TAG, "Interface need to be implemented by the attached Activity.");
        } else if (settingsFragment.mHuddleQuick.isChecked()) {
            AnalyticsLogger.trackEvent("Turned huddle quick on");
            settingsFragment.parentListener.init();
        } else {
            AnalyticsLogger.trackEvent("Turned huddle quick off");
            settingsFragment.parentListener.stopScanning();
        }
        settingsFragment.resetProfileName();
    }
}
