/*
 * Hosts the help screen in one fragment holder: creation reuses a HelpFragment already restored
 * into the holder, or adds a new one with its own animation turned off. Back first lets the
 * fragment leave its licence page, and on phones the activity slides in and out.
 */
package com.pelrarex.Base.util.help;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.pelrarex.Base.R;

import app.OrientationAwareActivity;
import app.alerts.DateFormats;
import app.di2.MeetingModuleB;
import app.analytics.Analytics;

public class HelpActivity extends OrientationAwareActivity {

    public HelpFragment helpFragment;

    @Override
    public void onAppConfigUpdate(MeetingModuleB configuration) {
    }

    @Override
    public void finish() {
        super.finish();
        // The transition call follows super.finish so the slide replaces the default exit
        // animation; tablets keep the default.
        if (!DateFormats.isTablet(this)) {
            overridePendingTransition(R.anim.left_in_short, R.anim.right_out_short);
        }
    }

    @Override
    public void onBackPressed() {
        if (helpFragment != null && helpFragment.handleBackToHelp())
            return;
        super.onBackPressed();
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        if (!DateFormats.isTablet(this)) {
            overridePendingTransition(R.anim.right_in_short, R.anim.left_out_long);
        }
        setContentView(R.layout.activity_help);
        Analytics.trackEvent("Tapped help");
        // After recreation the fragment manager has already restored the fragment, so adding
        // another would place a second one in the holder.
        if (getSupportFragmentManager().findFragmentById(R.id.holder) instanceof HelpFragment) {
            this.helpFragment = (HelpFragment) getSupportFragmentManager().findFragmentById(R.id.holder);
            return;
        }
        /* Create the help fragment without its own animation and add it to the holder view. */
        HelpFragment helpFragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putBoolean("anim_frag", false);
        helpFragment.setArguments(args);
        this.helpFragment = helpFragment;
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .add(R.id.holder, helpFragment)
                .commit();
    }


}
