/*
 * Supplies dialog callbacks for the settings screen. The main action opens the login screen for a
 * result, the extra button unchecks the meeting notifications switch, and cancel and dismiss do
 * nothing.
 */
package app.actionmenu;

import android.content.Intent;

import com.pelrarex.Base.logged.SettingsFragment;
import com.pelrarex.Base.login.LoginActivity;

import app.util.DialogHelper;

public class SettingsLoginListener implements DialogHelper.DialogCallback {

    public final SettingsFragment settingsFragment;

    public SettingsLoginListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onExtra() {
        settingsFragment.mMeetingNotifications.setChecked(false);
    }


    @Override
    public void onAction() {
        Intent intent = new Intent(settingsFragment.getActivity(), LoginActivity.class);
        // The same value, 10, is sent as the login extra and used as the request code that
        // identifies the result.
        intent.putExtra("login", 10);
        settingsFragment.startActivityForResult(intent, 10);

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
