/*
 * On completion asks the settings fragment's host callback to refresh settings; it holds no state
 * beyond the fragment reference.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.SettingsFragment;

import io.reactivex.rxjava3.functions.Action;

public final class SettingsRefreshAction implements Action {
	public final SettingsFragment settingsFragment;

	public SettingsRefreshAction(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public final void run() {
		this.settingsFragment.hostCallback.refreshSettings();
	}
}
