/*
 * Signs in one account, opens the Me tab and its settings, taps logout and confirms the alert
 * dialog. It then waits until the logged-in home has started HomeActivity. Only after that does it
 * check that the REST API reports signed out, and that the guest home built from that intent shows
 * its Login button.
 */
package com.pelrarex.Base.logged;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pelrarex.Base.R;
import com.pelrarex.Base.home.HomeActivity;

import app.di.AppComponentHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.LocalServer;

/**
 * Signing out from the logged-in home's Me tab settings: after the confirmation the session is
 * cleared and the guest home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * Created inside the test, so tearDown relies on the test having started the server.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signOutFromSettingsLandsOnGuestHome() throws Exception {
        server = new LocalServer().start();
        server.addAccount("ann@example.com", "secret123", "Ann Lee");
        AppComponentHolder holder = startApp(server, server.url());
        LoggedInActivity screen = logIn();
        // Checked first, so the later signed-out check shows a real change.
        assertTrue(holder.restApi.isSignedIn());

        // The Me tab, then its settings icon.
        tap(screen.findViewById(R.id.show_me));
        // Idling between taps lets the tab and settings changes finish, so the settings fragment
        // exists before its logout view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.findViewById(R.id.settings_icon));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.settingsFragment);
        tap(screen.settingsFragment.getView().findViewById(R.id.logout));
        shadowOf(Looper.getMainLooper()).idle();
        // The most recent AlertDialog is taken to be the logout confirmation, and its message is
        // checked before the positive button is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.sign_out_message), shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Screens the logged-in home started before the logout (e.g. the calendar intro) are passed over.
            for (Intent next; started[0] == null && (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (HomeActivity.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
            }
            return started[0] != null;
        });
        Intent guest = started[0];
        assertNotNull(guest);
        // The session must be cleared by the time the guest home has been started.
        assertFalse(holder.restApi.isSignedIn());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, guest).setup().get();
        // The guest home's visible Login button shows that the app is signed out.
        assertTrue(home.findViewById(R.id.login).isShown());
    }
}
