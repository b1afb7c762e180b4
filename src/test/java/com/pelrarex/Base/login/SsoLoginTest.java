/*
 * Signs in an SSO account from the guest home. Entering the account's email on the login screen
 * must start a browser view intent aimed at the local server's provider page. The test calls that
 * page over HTTP without following redirects, turns the 302 Location into the browser's return
 * intent and builds SSOBrowserRedirectActivity from it. That screen must finish and start
 * LoginActivity, whose intent is delivered to the existing login screen as a new intent. The login
 * screen then finishes, and its result leads the home to LoggedInActivity. A second test sends an
 * error redirect and expects the "could not log in" dialog, whose OK leads back to the guest home.
 */
package com.pelrarex.Base.login;

import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.pelrarex.Base.R;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.logged.LoggedInActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.LocalServer;

/**
 * SSO sign-in from the guest home's Login button: an SSO account's email opens the identity provider in the
 * browser; the browser's return to SSOBrowserRedirectActivity carries the tokens back to the login screen,
 * which signs in with them and leads on to the logged-in home.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest {

    private LocalServer server;
    /**
     * A controller, so the login result and the later start of the logged-in home are both checked
     * on this same home instance.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        server.addSsoAccount("sam@corp.example", "Sam Sso", 77);
        startApp(server, server.url());
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ssoAccountSignsInThroughTheBrowser() throws Exception {
        tap(home.get().findViewById(R.id.login));
        shadowOf(Looper.getMainLooper()).idle();
        Intent loginIntent = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // Clears the home's started queue, so the later read on the home sees only the
        // LoggedInActivity start.
        shadowOf(home.get()).clearNextStartedActivities();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup();
        LoginActivity screen = login.get();
        screen.mLoginIdEditText.mTextBox.setText("sam@corp.example");
        screen.mLoginIdEditText.mTextBox.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // For an SSO account, the Next action on the email box makes the login screen start a
        // browser intent instead of showing a password step.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // The identity provider's page opens in the browser.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String idp = browser.getDataString();
        // The URL is passed as the failure message, so a mismatch shows the address that was
        // actually opened.
        assertTrue(idp, idp.startsWith(server.url() + "/sso/idp"));

        // The user signs in at the provider, which redirects back into the app with the tokens.
        HttpURLConnection c = (HttpURLConnection) new URL(idp + "&user=sam%40corp.example").openConnection();
        // Redirects are not followed, so the 302 status and its Location header can be read
        // directly.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        String back = c.getHeaderField("Location");
        c.disconnect();
        // Builds the view intent a browser would send for the redirect target, aimed at
        // SSOBrowserRedirectActivity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(back)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setClassName(RuntimeEnvironment.getApplication(), SSOBrowserRedirectActivity.class.getName());
        Activity redirect = Robolectric.buildActivity(SSOBrowserRedirectActivity.class, view).setup().get();
        // The redirect screen finishes right away and passes on to LoginActivity instead of
        // showing anything.
        assertTrue(redirect.isFinishing());
        Intent toLogin = shadowOf(redirect).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // Delivers the return intent to the LoginActivity already created, through the
        // controller's new-intent step.
        login.newIntent(toLogin);
        waitFor(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        // The login screen's result goes to the home as the answer to the login request.
        shadowOf(home.get()).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        // The home leads on to the logged-in home.
        Intent logged = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoggedInActivity.class.getName(), logged.getComponent().getClassName());
        Activity loggedIn = Robolectric.buildActivity(LoggedInActivity.class, logged).setup().get();
        assertFalse(loggedIn.isFinishing());
        assertTrue(loggedIn.findViewById(R.id.show_meetings).isShown());
    }

    @Test
    public void unsupportedRedirectShowsTheCodesError() {
        // A redirect that carries an error parameter and no tokens.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ssobjn://oauth/sso?error=denied"))
                .setClassName(RuntimeEnvironment.getApplication(), SSOBrowserRedirectActivity.class.getName());
        Activity redirect = Robolectric.buildActivity(SSOBrowserRedirectActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The code's answer: "could not log in", whose OK leads back to the guest home.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Nothing is started while the dialog is still showing.
        assertNull(shadowOf(redirect).getNextStartedActivity());
        assertEquals(redirect.getString(R.string.couldNotLogInTitle),
                shadowOf(dialog).getTitle().toString());
        // Pressing OK on the dialog makes the redirect screen start HomeActivity, which is checked
        // after the looper idles.
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(redirect).getNextStartedActivity().getComponent().getClassName());
    }
}
