/*
 * Shows a brand splash between login and the calendar intro screen. onAppConfigUpdate must fill
 * mDataStore before onMAMCreate runs, or creation throws an uninitialized-property exception. If
 * the stored preferences hold a profile bitmap, creation shows it scaled in the logo view and
 * sends a "mobileBrandingPostLogin" analytics event naming the enterprise. With or without a
 * bitmap, a runnable is posted to open CalendarFTXActivity two seconds later and then finish this
 * screen. Destroying the activity removes that pending runnable, and the back key is ignored so
 * the splash cannot be skipped.
 */
package com.pelrarex.Base.brandsplash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.CalendarFTXActivity;
import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.services.model.MobileBrandInfo;

import app.OrientationAwareActivity;
import app.analytics.Analytics;
import app.meeting.TimeOfDayScheduler;
import app.meeting.UiUtils;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.branding.UserPreferences;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

// Splash Screen to show to the user after login and before launching the App.
public final class BrandSplashActivity extends OrientationAwareActivity {

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * delayed launch runs on that thread.
     */
    public Handler handler = new Handler();
    public UserPreferences mDataStore;
    /**
     * Lazily created cache from view id to View, so the logo lookup via findViewById happens only
     * once.
     */
    public HashMap viewCache;

    public final Runnable launchCalendarRunnable = new Runnable() {
        @Override
        public final void run() {
            Intent intent = new Intent(BrandSplashActivity.this, CalendarFTXActivity.class);
            // FORWARD_RESULT hands whatever result the calendar screen sets to the activity that
            // started this splash, since the splash finishes right after.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            BrandSplashActivity.this.startActivity(intent);
            BrandSplashActivity.this.finish();
        }
    };

    @Override
    public void onAppConfigUpdate(MeetingModuleB meetingModule) {
        // With a null module nothing is injected, and mDataStore stays null until onMAMCreate
        // throws on it.
        if (meetingModule != null) {
            JoinComponentImpl applicationComponent = (JoinComponentImpl) ((AppComponentHolder) meetingModule).buildActivityComponent(this);
            // accountSession and mDataStore are both read from the configStore provider.
            this.accountSession = applicationComponent.scheduleComponent.apiComponent.meetingComponent.configStore.get();
            this.screenTracker = applicationComponent.scheduleComponent.apiComponent.meetingComponent.screenTracker.get();
            this.mDataStore = applicationComponent.scheduleComponent.apiComponent.meetingComponent.configStore.get();
        }
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        this.setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);
        this.setContentView(R.layout.activity_brand_splash);
        UserPreferences dataStore = this.mDataStore;
        // Mirrors a Kotlin lateinit check: a missing injection fails fast here, naming
        // "mDataStore", instead of failing later with a plain NullPointerException.
        if (dataStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataStore");
            throw null;
        }
        Bitmap bitmap = dataStore.getProfileBitmap();
        // Without a bitmap there is no logo and no analytics event, but the calendar launch below
        // is still scheduled.
        if (bitmap != null) {
            View logoView;
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            // On the first call the view is looked up and cached; later calls reuse the cached
            // instance.
            if (this.viewCache.get(R.id.ivBrandLogo) == null) {
                logoView = this.findViewById(R.id.ivBrandLogo);
                this.viewCache.put(R.id.ivBrandLogo, logoView);
            } else {
                logoView = (View) this.viewCache.get(R.id.ivBrandLogo);
            }
            ((ImageView) logoView).setImageBitmap(UiUtils.scaleBitmapForDensity(this, bitmap));
            // The field is re-read and checked again before the second use of the store.
            dataStore = this.mDataStore;
            if (dataStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDataStore");
                throw null;
            }
            AccountFeatures features = dataStore.getAccountFeatures();
            // Each step of the chain is null-safe, so a missing features object, brand info or
            // name all end in "Invalid".
            MobileBrandInfo mobileBrandInfo = features == null ? null : features.getMobileBrandInfo();
            String enterpriseName = mobileBrandInfo == null ? null : mobileBrandInfo.getEnterpriseName();
            if (enterpriseName == null) {
                enterpriseName = "Invalid";
            }

            JSONObject properties = new JSONObject();
            // If put fails, the exception is printed and the event is still sent with an empty
            // properties object.
            try {
                properties.put("enterprise", enterpriseName);
            } catch(JSONException e) {
                e.printStackTrace();
            }
            Analytics.trackEventWithProperties("mobileBrandingPostLogin", properties);
        }

        // 2000L is milliseconds, so the calendar screen opens after two seconds unless
        // onMAMDestroy removes the runnable first.
        this.handler.postDelayed(this.launchCalendarRunnable, 2000L);
    }

    @Override
    public void onMAMDestroy() {
        // Removing the callback stops the calendar screen from being started after this activity
        // is destroyed, for example by a configuration change.
        this.handler.removeCallbacks(this.launchCalendarRunnable);
        super.onMAMDestroy();
    }

    /**
     * Left empty so the back key does nothing while the splash is shown.
     */
    @Override
    public void onBackPressed() {}
}
