/*
 * Walks each permission info screen from the place that opens it to the settings intent that
 * follows. In the data-saver case the splash screen starts with background data restricted and
 * starts the info screen for a result; confirm finishes that screen with RESULT_OK, and once the
 * result is handed back the splash screen opens the background-data settings for this package. In
 * the overlay case the request button starts the overlay settings for a result and a reminder
 * notification is posted; a cancelled result from settings removes the notification and finishes
 * the screen.
 */
package com.pelrarex.Base.background;

import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.util.permission.DataSaverInfoActivity;
import com.pelrarex.Base.util.permission.OverlayPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The permission info screens: their confirm button leads to the system settings screen the code names.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    @Test
    public void dataSaverInfoAtStartOpensBackgroundDataSettings() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A metered network with data saver on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        // A launcher intent, as the app icon sends it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The info screen is started for a result, so the splash screen acts only on its answer.
        ShadowActivity.IntentForResult info = shadowOf(splash).getNextStartedActivityForResult();
        assertNotNull(info);
        assertEquals(DataSaverInfoActivity.class.getName(), info.intent.getComponent().getClassName());

        // Built from the same intent the splash screen sent.
        DataSaverInfoActivity screen = Robolectric.buildActivity(DataSaverInfoActivity.class, info.intent).setup().get();
        tap(screen.findViewById(R.id.data_saver_sure));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Confirm ends the screen with RESULT_OK, the answer the splash screen needs before it
        // opens settings.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Hands that result back as Android does when the info screen closes.
        shadowOf(splash).receiveResult(info.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, settings.getAction());
        // The settings screen is scoped to this app through a package URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void overlayRequestOpensOverlaySettingsAndReturnClosesTheReminder() {
        OverlayPermissionActivity screen = Robolectric.buildActivity(OverlayPermissionActivity.class).setup().get();
        tap(screen.findViewById(R.id.request_overlay_permission));
        shadowOf(Looper.getMainLooper()).idle();
        // Started for a result, so the screen can react when the user comes back from settings.
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.intent.getDataString());
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder notification is posted while settings are open, under the id the screen
        // uses.
        assertNotNull(shadowOf(notifications).getNotification(6031988));

        // Even a cancelled result clears the reminder and finishes the screen.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(screen.isFinishing());
    }
}
