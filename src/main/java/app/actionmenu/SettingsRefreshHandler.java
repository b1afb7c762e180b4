/*
 * Consumer that receives an MsalAccountManager, calls its signOut, and then asks the settings
 * fragment's host callback to refresh settings.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.SettingsFragment;

import app.calendar.auth.handlers.MsalAccountManager;

public final class SettingsRefreshHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final SettingsFragment fragment;

    public SettingsRefreshHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object msalAccountManager) {
        SettingsFragment settingsFragment = this.fragment;
        ((MsalAccountManager) msalAccountManager).signOut();
        settingsFragment.hostCallback.refreshSettings();
    }
}
