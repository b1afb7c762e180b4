/*
 * Hosts the developer settings screen. On first creation it adds a DevSettingsFragment to the
 * holder view with anim_frag set to false, and it slides in and out unless
 * DateFormats.isTransitionDisabled returns true.
 */
package com.pelrarex.Base.devsettings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.OrientationAwareActivity;
import app.alerts.DateFormats;
import app.di2.MeetingModuleB;

import com.pelrarex.Base.R;

public class DevSettingActivity extends OrientationAwareActivity {

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        if (!DateFormats.isTransitionDisabled(this)) {
            overridePendingTransition(R.anim.right_in_short, R.anim.left_out_long);
        }
        setContentView(R.layout.activity_dev_settings);

        // After recreation the fragment manager restores the existing fragment, so returning here
        // avoids adding a second copy on top of it.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment fragment = new DevSettingsFragment();
        Bundle data = new Bundle();
        data.putBoolean("anim_frag",false);
        fragment.setArguments(data);
        ft.add(R.id.dev_setting_holder, fragment);
        ft.commit();
    }

    @Override
    public void onAppConfigUpdate(MeetingModuleB appComponent) {

    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish so that it replaces the default closing
        // transition.
        super.finish();
        if (!DateFormats.isTransitionDisabled(this)) {
            overridePendingTransition(R.anim.left_in_short, R.anim.right_out_short);
        }
    }
}
