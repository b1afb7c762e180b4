/*
 * Hosts the home screen with join, login and help entry points, and routes the user onward when
 * the activities it started return. A login result with code 10 leads, when appConfig.isAdmin() is
 * true, to a splash or calendar setup screen. That screen's result, with code 112, opens
 * LoggedInActivity and closes this one. settingsFragment is created by the help handler and
 * removed again by handleBackPressed. Configuration and resume events recreate the activity when
 * density or layout has changed.
 */
package com.pelrarex.Base.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.brandsplash.BrandSplashActivity;
import com.pelrarex.Base.calendar.CalendarFTXActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.logged.SettingsFragment;

import app.OrientationAwareActivity;
import app.meeting2.AccountApi;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.join.JoinMeetingClickListener;
import app.util.DataSaverHelper;
import app.analytics.Analytics;

import javax.inject.Inject;

public class HomeActivity extends OrientationAwareActivity implements SettingsFragment.CalendarActions {

    public static final String TAG = HomeActivity.class.getSimpleName();
    @Bind(com.pelrarex.Base.R.id.join_meeting)
    public View mJoinBtn;
    /**
     * Represents the settings fragment for the homeactivity.
     */
    public SettingsFragment settingsFragment = null;

    @Inject
    public AccountApi appConfig;

    @Inject
    public UserPreferences userSession;

    @Inject
    public DataSaverHelper dataSaverHelper;

    @Override
    public void refreshSettings() {

    }

    /**
     * Restores the transparent status bar and removes the settings fragment if it is shown.
     *
     * @return true if the settings fragment was removed
     */
    @Override
    public boolean handleBackPressed() {
        // The status bar flags are reset on every call, whether or not a fragment is then removed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        if (settingsFragment != null) {
            if (settingsFragment.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(settingsFragment);
                transaction.commit();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLayoutSizeChanged(int newLayout) {
        // True only when the size class crosses the LARGE boundary, compared with the inherited
        // screenLayout: going from NORMAL (2) to LARGE (3) returns true, while going from LARGE
        // (3) to XLARGE (4) returns false.
        return newLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE &&
                screenLayout < Configuration.SCREENLAYOUT_SIZE_LARGE ||
                newLayout < Configuration.SCREENLAYOUT_SIZE_LARGE &&
                        screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onAppConfigUpdate(MeetingModuleB appComponent) {
        ((AppComponentHolder) appComponent).buildActivityComponent(this).injectModule(this);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at the back press; default handling runs only when no
        // fragment exists or it declines.
        if (settingsFragment != null && settingsFragment.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recreates the activity when handleConfigChange reports a density or layout change, so
        // the layout is inflated again for the new configuration.
        if (handleConfigChange(BaseActivity.ConfigEvent.DENSITY_LAYOUT)) {
            recreate();
        }
    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult :: " + requestCode + " result :: " + resultCode);
        super.onMAMActivityResult(requestCode, resultCode, data);
        // Code 10 is the login result. When appConfig.isAdmin() is true, a stored profile bitmap
        // leads to BrandSplashActivity and otherwise to CalendarFTXActivity, both started with
        // code 112.
        if (requestCode == 10) {
            if (appConfig.isAdmin()) {
                if (userSession != null &&
                        (userSession.getProfileBitmap() != null)) {
                    startActivityForResult(new Intent(this, BrandSplashActivity.class), 112);
                } else {
                    startActivityForResult(new Intent(this, CalendarFTXActivity.class), 112);
                }
            }
        } else if (requestCode == 112) {
            // Code 112 returns from the splash or calendar step and hands over to
            // LoggedInActivity, closing this screen so that back does not return to it.
            startActivity(new Intent(this, LoggedInActivity.class));
            finish();
        } else if (requestCode == 9) {
            // Code 9 only records an analytics event, and only when data use is not restricted for
            // the app.
            if (!dataSaverHelper.isDataRestricted(this)) {
                Analytics.trackStringEvent("Data saver info", "App whitelisted from data saver");
            }
        } else if ((appConfig.isAdmin())) {
            // Any other request code, when appConfig.isAdmin() is true, goes straight to
            // LoggedInActivity and closes this screen.
            Intent intent = new Intent();
            if (requestCode == 10 &&
                    (userSession.getCalendarInfo() == null)) {
                intent.setClass(this, CalendarFTXActivity.class);
                startActivityForResult(intent, 112);
                return;
            }
            intent.setClass(this, LoggedInActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();

        // OR-ing keeps the existing system UI flags while letting the layout extend under the
        // status bar with stable insets.
        decorView.setSystemUiVisibility(
                decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(com.pelrarex.Base.R.layout.activity_home_screen);
        ButterKnife.bind(this);
        mJoinBtn.setOnClickListener(new JoinMeetingClickListener(this));
    }

    @Override
    public void onMAMDestroy() {
        super.onMAMDestroy();
    }

    @Override
    public void onMAMResume() {
        super.onMAMResume();
        // Checks again on resume because the configuration can change while the activity is
        // paused, then hands the current user preferences to showDataSaverPrompt.
        if (handleConfigChange(BaseActivity.ConfigEvent.DENSITY_LAYOUT)) {
            recreate();
        }
        dataSaverHelper.showDataSaverPrompt(this, userSession);
    }
}
