/*
 * Consumer that marks the settings fragment as updating and shows its progress dialog; the value
 * it receives is ignored.
 */
package app.actionmenu;

import android.app.ProgressDialog;
import android.util.Log;

import com.pelrarex.Base.logged.SettingsFragment;

public final class ProfileUpdatingHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final SettingsFragment fragment;

    public ProfileUpdatingHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object ignored) {
        SettingsFragment settingsFragment = this.fragment;
        Log.i(SettingsFragment.TAG, "showProfileInfoIsUpdating");
        settingsFragment.isUpdating = true;
        ProgressDialog progressDialog = settingsFragment.progressDialog;
        // The flag is set even without a dialog. The dialog is shown only if it exists and is not
        // already showing, so repeated calls don't reopen it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            settingsFragment.progressDialog.show();
        }
    }
}
