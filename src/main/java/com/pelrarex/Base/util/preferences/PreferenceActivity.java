/*
 * Hosts PreferenceFragment inside R.id.holder, adding it only when no fragment with its tag exists
 * yet. It keeps a reference so that back presses and permission results can depend on it. On
 * phones it slides in and out with custom transitions; on tablets the default transitions apply.
 */
package com.pelrarex.Base.util.preferences;

import android.os.Bundle;

import com.pelrarex.Base.R;

import app.OrientationAwareActivity;
import app.alerts.DateFormats;
import app.di2.MeetingModuleB;
import app.analytics.Analytics;

import androidx.fragment.app.FragmentManager;

/**
 * Entry point to Launch Meeting Preference
 */
public class PreferenceActivity extends OrientationAwareActivity {

    public PreferenceFragment preferenceFragment;

    @Override
    public void onAppConfigUpdate(MeetingModuleB injector) {

    }

    @Override
    public void finish() {
        super.finish();
        // On phones the exit transition is overridden right after finish so that it applies to
        // this close.
        if (!DateFormats.isTablet(this)) {
            overridePendingTransition(R.anim.left_in_short, R.anim.right_out_short);
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when no fragment is held; once onMAMCreate has set one,
        // leaving goes through the fragment's closePreference.
        if (preferenceFragment == null) {
            super.onBackPressed();
        }
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        if (!DateFormats.isTablet(this)) {
            overridePendingTransition(R.anim.right_in_short, R.anim.left_out_long);
        }
        setContentView(R.layout.activity_preference);

        // Launching the Meeting Preference Fragment
        String tag = PreferenceFragment.TAG;
        Analytics.trackEvent("Tapped Meeting Preference");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment retains its instance, so after recreation it is found here by tag and not
        // added a second time.
        preferenceFragment = (PreferenceFragment) fragmentManager.findFragmentByTag(tag);
        if (preferenceFragment == null) {
            preferenceFragment = new PreferenceFragment();
            Bundle bundle = new Bundle();
            // false makes the fragment skip its own slide animation; on phones the window
            // transition above already covers entry.
            bundle.putBoolean("anim_frag", false);
            preferenceFragment.setArguments(bundle);
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.holder, preferenceFragment, tag);
            transaction.commit();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (preferenceFragment != null) {
            // Forwards the results so that the fragment sees permission requests made through this
            // activity.
            preferenceFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
