package com.pelrarex.Base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelrarex.Base.R;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.calendar.CalendarFTXActivity;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.view.RobotoSwitch;

import androidx.startup.InitializationProvider;

import app.di.AppComponentHolder;
import app.injection.storage.AppPreferences;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.LocalServer;

/**
 * Turning meeting notifications off in the logged-in home's Me tab settings stores the choice in
 * the app's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void turningNotificationsOffIsStored() throws Exception {
        server = new LocalServer().start();
        server.addAccount("ann@example.com", "secret123", "Ann Lee");
        RalnorenApplication app = (RalnorenApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(new Bundle());
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelrarex.Base.androidx-startup");
        AppComponentHolder holder = (AppComponentHolder) app.moduleFactory;
        holder.restApi.setWindowState(6);
        if (holder.restApi.storeCredentials(server.url(), server.url(), server.url())) {
            holder.createSubComponents();
            holder.eventSubject.onNext(holder);
        }
        LoggedInActivity screen = logIn();
        AppPreferences stored = new AppPreferences(app, new ObjectMapper());
        assertTrue(stored.getUserSettings().isNotificationsEnabled());

        screen.findViewById(R.id.show_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.settings_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.settingsFragment);
        RobotoSwitch notifications = screen.settingsFragment.getView().findViewById(R.id.notifications);
        assertTrue(notifications.isChecked());
        notifications.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(notifications.isChecked());
        assertFalse(new AppPreferences(app, new ObjectMapper()).getUserSettings().isNotificationsEnabled());
    }

    /** LoginTest's way from the guest home's Login button to the logged-in home. */
    private LoggedInActivity logIn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.mLoginIdEditText.mTextBox.setText("ann@example.com");
        login.mLoginIdEditText.mTextBox.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        waitFor(() -> login.mPasswordEditText.isFocusable());
        login.mPasswordEditText.mTextBox.setText("secret123");
        login.mLoginButton.performClick();
        waitFor(login::isFinishing);
        shadowOf(home).receiveResult(login.getIntent(), shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CalendarFTXActivity.class.getName(), next.intent.getComponent().getClassName());
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        calendar.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).receiveResult(next.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        Intent logged = shadowOf(home).getNextStartedActivity();
        assertEquals(LoggedInActivity.class.getName(), logged.getComponent().getClassName());
        return Robolectric.buildActivity(LoggedInActivity.class, logged).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
