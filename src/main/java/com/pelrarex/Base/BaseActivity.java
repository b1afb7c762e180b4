package com.pelrarex.Base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.util.api.ScreenTracker;
import com.pelrarex.Base.util.ui.TimeOfDay;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

import app.ForceUpgradeListener;
import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.util.DialogHelper;
import app.util.LogUtils;
import app.analytics.Analytics;

import java.util.ArrayList;

import reactive.support.model.holders.ViewModelHolder;

public abstract class BaseActivity extends MAMAppCompatActivity {

    public static final String TAG = BaseActivity.class.getSimpleName();

    public boolean redirectEnabled;

    /**
     * A background drawable applied to the window and to the registered views.
     */
    public GradientDrawable backgroundDrawable;

    /**
     * Background resource ids, indexed by time of day, for the window background.
     */
    public int[] timeOfDayBackgrounds;

    /**
     * Background resource ids for the backgroundViews.
     */
    public int[] viewBackgroundIds;

    /**
     * Whether the window background changes automatically with the time of day.
     */
    public boolean usesWindowBackgroundRes;

    /**
     * List of views to change background for time of day.
     *
     * @see #usesWindowBackgroundRes
     * @see #backgroundViews
     */
    public ArrayList<View> backgroundViews = new ArrayList<>();
    /**
     * Holder of subscriptions, cleared in {@link #onMAMDestroy()}.
     */
    public ViewModelHolder disposables;

    public UserPreferences accountSession;

    public ScreenTracker screenTracker;

    /**
     * Time of day most recently applied.
     */
    public TimeOfDay timeOfDay = TimeOfDay.DAY;

    public boolean stopped;

    public float density;

    public int screenLayout;

    /**
     * Receives broadcasts when the time of day changes.
     *
     * @see #usesWindowBackgroundRes
     * @see #backgroundViews
     */
    public BroadcastReceiver timeOfDayReceiver = new MAMBroadcastReceiver() {

        @Override
        public void onMAMReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            TimeOfDay newView = TimeOfDay.fromValue(extras.getInt("Update_Extra"));
            applyTimeOfDay(newView);
        }
    };

    /**
     * Specify that an activity should automatically use day, night, or dawn background on the entire
     * window.
     *
     * @param indexedImages true if the activity should use the given resources, indexed by time of
     *                      day, as the window background
     */
    public void setWindowBackgroundResources(boolean indexedImages, int[] windowBackgroundIds) {
        if (indexedImages) {
            usesWindowBackgroundRes = true;
            timeOfDayBackgrounds = windowBackgroundIds;
            // Syncs timeOfDay with the application before applying, so a later applyTimeOfDay
            // compares against the background actually shown. The array is indexed by TimeOfDay
            // ordinal and needs an entry for every constant. When indexedImages is false nothing
            // is changed.
            timeOfDay = ((RalnorenApplication) getApplicationContext()).getTimeOfDay();
            getWindow().setBackgroundDrawableResource(timeOfDayBackgrounds[timeOfDay.ordinal()]);
        }
    }

    /**
     * Register a background view that should be indexed by the time of day. Backgrounds should be
     * registered when the view is created, and will automatically be updated between time of day.
     * Multiple views may be registered.
     *
     * @param backgroundView The view to register.
     */
    public void addViewBackground(View backgroundView) {
        if (backgroundDrawable == null) {

            // Fall back to the window background resources when no view resources are set.
            if (viewBackgroundIds == null) {
                viewBackgroundIds = timeOfDayBackgrounds;
            }

            // Registering the same view twice is ignored, so it is never animated twice.
            if (backgroundViews.contains(backgroundView) == false) {
                backgroundViews.add(backgroundView);
                backgroundView.setBackgroundResource(viewBackgroundIds[timeOfDay.ordinal()]);
            }
        } else if (backgroundViews.contains(backgroundView) == false) {
            backgroundViews.add(backgroundView);
            // Every view registered after setGradientBackground shares this one drawable instance.
            backgroundView.setBackground(backgroundDrawable);
        }
    }

    /**
     * Sets a background drawable on the window and on views registered afterwards with
     * {@link #addViewBackground(View)}. Turns off the time of day window backgrounds.
     *
     * @param background A background drawable to enable a view for.
     */
    public void setGradientBackground(GradientDrawable background) {
        // With these cleared, applyTimeOfDay no longer touches the window or any view, including
        // views registered earlier.
        usesWindowBackgroundRes = false;
        viewBackgroundIds = null;
        backgroundDrawable = background;
        getWindow().setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Stores the current density and screen layout size and reports whether they changed since the
     * last call.
     *
     * @param event - which changes to check for
     * @return - true if the density (DENSITY), the screen layout size (LAYOUT) or either of them
     * (DENSITY_LAYOUT) changed since the last call.
     */
    public boolean handleConfigChange(ConfigEvent event) {

        // Despite its name, this also carries the layout result.
        boolean isDensityChanged = false;
        float newDensity = getResources().getDisplayMetrics().density;
        // Only the size bits are kept, e.g. SCREENLAYOUT_SIZE_LARGE (3) or
        // SCREENLAYOUT_SIZE_XLARGE (4).
        int newLayout = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        switch (event) {
            case DENSITY_LAYOUT:
                isDensityChanged = (newDensity != density);
                // Falls through to also check the layout size.
            case LAYOUT:
                isDensityChanged = isDensityChanged || isLayoutSizeChanged(newLayout);
                break;
            case DENSITY:
                // The first call compares against the initial 0, so it reports a change.
                isDensityChanged = (newDensity != density);
                break;
        }
        // Both values are stored whatever the event, so the next call of any kind compares against
        // this one.
        density = newDensity;
        screenLayout = newLayout;
        return isDensityChanged;
    }

    /**
     * True only when the size crosses the LARGE boundary against the stored layout: LARGE (3) to
     * XLARGE (4) counts, NORMAL (2) to LARGE (3) does not. The initial 0 counts as at most LARGE.
     */
    public boolean isLayoutSizeChanged(int screenCurrentLayout) {
        return ((screenCurrentLayout > Configuration.SCREENLAYOUT_SIZE_LARGE) && screenLayout <= Configuration.SCREENLAYOUT_SIZE_LARGE) ||
                (screenCurrentLayout <= Configuration.SCREENLAYOUT_SIZE_LARGE && screenLayout > Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Called on creation and whenever the application's module publishes an update.
     *
     * @param update the current module
     */
    public abstract void onAppConfigUpdate(MeetingModuleB update);

    public void setRedirectState(boolean normalFlow, String source) {
        Log.i("Activity redirect state", "Normal redirect value is " + normalFlow + "calledFrom" + source);
        redirectEnabled = normalFlow;
    }

    public final void trackScreen() {
        if (screenTracker != null) {
            screenTracker.onActivityChanged(this);
        }
    }

    /**
     * Updates the backgrounds of the registered background views and of the window. Called when a
     * time of day update is received and on resume.
     *
     * @param newTimeOfDay time of day to change or sustain.
     */
    public final void applyTimeOfDay(TimeOfDay newTimeOfDay) {
        // Repeated updates for the same time of day, such as on every resume, start no transition.
        if (timeOfDay == newTimeOfDay) {
            return;
        }

        // Update view backgrounds.
        if (viewBackgroundIds != null) {
            // Layer 0 is the background for the old timeOfDay and layer 1 the new one; each view
            // gets its own TransitionDrawable over its own two layers.
            for (View backgroundView : backgroundViews) {
                Drawable[] layers = new Drawable[2];
                layers[0] = getResources().getDrawable(viewBackgroundIds[timeOfDay.ordinal()], null);
                layers[1] = getResources().getDrawable(viewBackgroundIds[newTimeOfDay.ordinal()], null);
                TransitionDrawable transition = new TransitionDrawable(layers);
                backgroundView.setBackground(transition);
                // Cross-fades from the old background to the new one over 1000 ms.
                transition.startTransition(1000);
            }
        }

        // Update the window background.
        if (usesWindowBackgroundRes) {
            Drawable[] layers = new Drawable[2];
            layers[0] = getResources().getDrawable(timeOfDayBackgrounds[timeOfDay.ordinal()], null);
            layers[1] = getResources()
                    .getDrawable(timeOfDayBackgrounds[newTimeOfDay.ordinal()], null);
            TransitionDrawable transition = new TransitionDrawable(layers);
            getWindow().setBackgroundDrawable(transition);
            transition.startTransition(1000);
        }

        // Updated last because both blocks above read the old value for layer 0.
        timeOfDay = newTimeOfDay;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DateFormats.isDexMode(this)) {
            Analytics.trackEvent("Samsung Dex mode");
        }
        trackScreen();
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);

        disposables = new ViewModelHolder();
        MeetingModuleB moduleb = ((RalnorenApplication) getApplicationContext()).moduleFactory;
        // The subscription lives in disposables and is cleared in onMAMDestroy.
        disposables.add(((AppComponentHolder) moduleb).eventSubject.subscribe(this::onAppConfigUpdate));
        // Applies the current module right away instead of waiting for the next update.
        onAppConfigUpdate(moduleb);
        // Seeds density and screenLayout so later calls report real changes; the result is not
        // used here.
        handleConfigChange(ConfigEvent.DENSITY_LAYOUT);
        // FLAG_SECURE is only applied if accountSession is already set at this point.
        if (accountSession != null) {
            AccountFeatures accountFeatures = accountSession.getAccountFeatures();
            if (accountFeatures != null && true == accountFeatures.isScreenshotSecure()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        LogUtils.logWithPid(getClass().getSimpleName(), "Created");
        //Track screen
        trackScreen();
        final UserPreferences session = accountSession;
        if (session != null) {
            final ForceUpgradeModel data = session.getForceUpgrade();
            // The force-upgrade dialog is never shown on the first launch.
            if (accountSession != null && !accountSession.isFirstLaunch()
                    && data != null && data.isEnabled()) {
                Analytics.trackEvent("bigsurForceUpdateShown");
                ForceUpgradeListener forceUpgradeListener = new ForceUpgradeListener(this, data);
                DialogHelper.showCancelableOptionsDialog(this, data.getUpgradeAlertTitle(), data.getUpgradeAlertMessage(),
                        data.getUpgradePositiveButton(), data.getUpgradeNegativeButton(),
                        data.isUpgradeAlertDismissTouchOutside(),
                        true,
                        data.isUpgradeAlertDismissTouchOutside(), forceUpgradeListener);
            }
        }
    }

    @Override
    public void onMAMDestroy() {
        // Cleared before super so no update reaches onAppConfigUpdate during teardown.
        disposables.clear();
        super.onMAMDestroy();
        LogUtils.logWithPid(getClass().getSimpleName(), "Destroyed");
    }

    @Override
    public void onMAMPause() {
        super.onMAMPause();
        LogUtils.setCrashKeyBoolean("App in Background", true);

        // We want to unregister the listener as soon as the application moves to the background
        if (usesWindowBackgroundRes || backgroundViews.size() != 0) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(timeOfDayReceiver);
        }
        LogUtils.logWithPid(getClass().getSimpleName(), "Paused");
    }

    @Override
    public void onMAMResume() {
        // Shown on every resume while the version check is still pending.
        if (((RalnorenApplication) getApplicationContext()).versionCheckPending) {
            DialogHelper.showForceUpdateDialog(this, getString(R.string.app_force_update_title), false);
        }
        LogUtils.setCrashKeyBoolean("App in Background", false);

        // Register for broadcasts when things change
        if (usesWindowBackgroundRes || backgroundViews.size() != 0) {
            // Registered before catching up below, so a change missed while paused is applied, and
            // later ones arrive through the receiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(timeOfDayReceiver,
                    new IntentFilter("Bg_Update"));
            applyTimeOfDay(((RalnorenApplication) getApplicationContext()).getTimeOfDay());
        }
        super.onMAMResume();
        LogUtils.logWithPid(getClass().getSimpleName(), "Resumed");

        //Track screen
        trackScreen();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracks whether the activity is between onStart and onStop.
        stopped = false;
        LogUtils.logWithPid(getClass().getSimpleName(), "Started");
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        LogUtils.logWithPid(getClass().getSimpleName(), "Stopped");
    }

    public enum ConfigEvent {
        DENSITY,
        LAYOUT,
        DENSITY_LAYOUT
    }
}
