/*
 * Opens meeting preferences over the settings screen. It tracks an analytics event, creates a
 * PreferenceFragment with arguments, and adds it to the activity's details_holder container.
 */
package app.actionmenu;

import android.os.Bundle;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.SettingsFragment;
import com.pelrarex.Base.util.preferences.PreferenceFragment;

import app.util.AnalyticsLogger;

public final class PreferenceOpenHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final SettingsFragment fragment;

    public PreferenceOpenHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object ignored) {
        SettingsFragment settingsFragment = this.fragment;
        AnalyticsLogger.trackEvent("Tapped Meeting Preference");
        PreferenceFragment preferenceFragment = new PreferenceFragment();
        Bundle bundle = new Bundle();
        // The anim_frag argument is set before the fragment is committed, so it is available when
        // the fragment is created.
        bundle.putBoolean("anim_frag", true);
        preferenceFragment.setArguments(bundle);
        // The new instance replaces any earlier one held by the settings fragment.
        settingsFragment.preferenceFragment = preferenceFragment;
        androidx.fragment.app.FragmentManager supportFragmentManager = settingsFragment.getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // add, unlike replace, leaves the fragments already in the container in place.
        transaction.add(R.id.details_holder, settingsFragment.preferenceFragment, PreferenceFragment.TAG);
        // Adding to the back stack lets Back pop the preferences screen off again.
        transaction.addToBackStack(null);
        transaction.commit();
        settingsFragment.resetProfileName();
    }
}
