/*
 * Completes a display-name change on the settings screen. It records analytics, refreshes the save
 * button, stores the new name captured at construction, and redraws the name views.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.SettingsFragment;

import app.analytics.Analytics;
import io.reactivex.rxjava3.functions.Consumer;

public final class SettingsNameChangeConsumer implements Consumer {
	public final SettingsFragment settingsFragment;
	public final String newName;

	public SettingsNameChangeConsumer(SettingsFragment settingsFragment, String newName) {
		this.settingsFragment = settingsFragment;
		this.newName = newName;
	}

	@Override
	public final void accept(Object ignored) {
		// The emitted value is ignored; the name always comes from the constructor argument.
		SettingsFragment settingsFragment = this.settingsFragment;
		Analytics.trackEvent("Name changed");
		settingsFragment.updateSaveButton();
		// The stored name is updated before resetProfileName so the views show it.
		settingsFragment.dataManager.setDisplayName(this.newName);
		settingsFragment.resetProfileName();
	}
}
