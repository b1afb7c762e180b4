/*
 * Opens the help screen from settings. It records analytics, creates a HelpFragment with the
 * anim_frag argument set, and stores it on the settings fragment. It then adds the fragment to the
 * details holder on the back stack and resets the profile name views.
 */
package app.actionmenu;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.SettingsFragment;
import com.pelrarex.Base.util.help.HelpFragment;

import app.analytics.Analytics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ShowHelpConsumer implements Consumer {
	public final SettingsFragment settingsFragment;

	public ShowHelpConsumer(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public final void accept(Object ignored) {
		SettingsFragment settingsFragment = this.settingsFragment;
		Analytics.trackEvent("Tapped help");
		HelpFragment fragment = new HelpFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("anim_frag", true);
		fragment.setArguments(bundle);
		settingsFragment.helpFragment = fragment;
		// Requires the fragment to be attached, since a null getActivity result would throw a
		// NullPointerException here.
		FragmentManager supportFragmentManager = settingsFragment.getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		// Adds the help fragment to the details holder
		transaction.add(R.id.details_holder, settingsFragment.helpFragment, HelpFragment.TAG);
		// Adding the transaction to the back stack lets Back remove the help fragment and return
		// to settings.
		transaction.addToBackStack(null);
		transaction.commit();
		settingsFragment.resetProfileName();
	}
}
