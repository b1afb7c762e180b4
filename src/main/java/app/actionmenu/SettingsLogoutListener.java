/*
 * Supplies dialog callbacks for the settings logout prompt. Only the main action does work: it
 * logs the step and asks the account manager to log out, while the other buttons and dismissal are
 * no-ops.
 */
package app.actionmenu;

import android.util.Log;

import com.pelrarex.Base.logged.SettingsFragment;

import app.util.DialogHelper;

public class SettingsLogoutListener implements DialogHelper.DialogCallback {

    public final SettingsFragment settingsFragment;

    public SettingsLogoutListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onExtra() {

    }


    @Override
    public void onAction() {
        Log.i(SettingsFragment.TAG, "logging out the current user.");
        settingsFragment.accountManager.logout();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
