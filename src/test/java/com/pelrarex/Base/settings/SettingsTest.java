/*
 * Starts a LocalServer with one account, points the app at its URL and logs in, then opens
 * settings from the Me tab and taps the notifications switch. A fresh AppPreferences reads the
 * stored notifications flag before and after the tap; it must go from on to off.
 */
package com.pelrarex.Base.settings;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.view.RobotoSwitch;

import app.injection.storage.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // The server is created here, and tearDown stops it after the test.
        server = new LocalServer().start();
        server.addAccount("ann@example.com", "secret123", "Ann Lee");
        startApp(server, server.url());
        Context app = RuntimeEnvironment.getApplication();
        LoggedInActivity screen = logIn();
        // Reads the stored settings through a new AppPreferences over the application context.
        AppPreferences stored = new AppPreferences(app, new ObjectMapper());
        assertTrue(stored.getUserSettings().isNotificationsEnabled());

        tap(screen.findViewById(R.id.show_me));
        // The main looper runs after each tap so the tab and fragment changes apply before the
        // next view lookup.
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.findViewById(R.id.settings_icon));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.settingsFragment);
        RobotoSwitch notifications = screen.settingsFragment.getView().findViewById(R.id.notifications);
        assertTrue(notifications.isChecked());
        tap(notifications);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(notifications.isChecked());
        // A second, fresh AppPreferences reads the setting again after the toggle.
        assertFalse(new AppPreferences(app, new ObjectMapper()).getUserSettings().isNotificationsEnabled());
    }
}
