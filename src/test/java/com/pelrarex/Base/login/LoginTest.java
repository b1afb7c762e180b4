/*
 * Signs in with email and password from the guest home, against a LocalServer holding one account.
 * setUp builds a HomeActivity through a controller. openLogin taps Login and builds the
 * LoginActivity from the started intent. signIn types the email, moves on with the keyboard's Next
 * action, waits for the password box, types the password and taps Login. With the right password,
 * the login result leads the home to the calendar set-up and then to LoggedInActivity. With a
 * wrong one, the login screen clears the password and stays open.
 */
package com.pelrarex.Base.login;

import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.CalendarFTXActivity;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.logged.LoggedInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.LocalServer;

/**
 * Email and password sign-in from the guest home's Login button, against the local server:
 * the right password leads to the logged-in home, a wrong one is refused on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LocalServer server;
    /**
     * A controller rather than a bare activity, so both tests keep delivering results to the same
     * home instance.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        server.addAccount("ann@example.com", "secret123", "Ann Lee");
        startApp(server, server.url());
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rightPasswordLandsOnLoggedInHome() throws Exception {
        ActivityController<LoginActivity> login = openLogin();
        // The password box shows its hint and hides what is typed.
        assertEquals(login.get().getString(R.string.password), login.get().mPasswordEditText.getHint().toString());
        assertTrue(login.get().mPasswordEditText.mTextBox.getTransformationMethod() instanceof PasswordTransformationMethod);
        signIn(login.get(), "secret123");
        // The login screen must finish itself before its result code and intent can be read and
        // passed to the home.
        waitFor(() -> login.get().isFinishing());
        Intent result = shadowOf(login.get()).getResultIntent();
        // Hands the login result to the home together with the login screen's own intent as the
        // request it answers.
        shadowOf(home.get()).receiveResult(login.get().getIntent(),
                shadowOf(login.get()).getResultCode(), result);
        // A new account has no brand picture and no calendar yet: the home starts the calendar set-up
        // (request 112), and its return leads on to the logged-in home.
        ShadowActivity.IntentForResult next = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(CalendarFTXActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(112, next.requestCode);
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        // Backing out of the calendar set-up ends it, and its result is still handed back to the
        // home.
        calendar.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calendar.isFinishing());
        shadowOf(home.get()).receiveResult(next.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // Read without waiting, so the home must start LoggedInActivity while it handles the
        // calendar result.
        Intent logged = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoggedInActivity.class.getName(), logged.getComponent().getClassName());
        // The guest home finishes itself once the logged-in home has been started.
        assertTrue(home.get().isFinishing());
        Activity screen = Robolectric.buildActivity(LoggedInActivity.class, logged).setup().get();
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.show_meetings).isShown());
    }

    @Test
    public void wrongPasswordIsRefusedAndStays() throws Exception {
        ActivityController<LoginActivity> login = openLogin();
        LoginActivity screen = login.get();
        signIn(screen, "wrong-pass");
        // A cleared password box is the sign that the server's refusal has been handled; the
        // looper is then idled so queued view updates apply.
        waitFor(() -> screen.mPasswordEditText.getText().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The code's answer to a 401: the password box is cleared and marked, the screen stays.
        assertEquals("", screen.mPasswordEditText.getText());
        // Level 0 of the info icon's drawable is the marked state this test expects after a
        // refusal.
        assertEquals(0, screen.mPasswordEditText.mInfoIcon.getDrawable().getLevel());
        assertFalse(screen.isFinishing());
        // No result intent, so the home receives no sign-in.
        assertNull(shadowOf(screen).getResultIntent());
    }

    private ActivityController<LoginActivity> openLogin() {
        tap(home.get().findViewById(R.id.login));
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the started login request off the home's queue, so later reads on the home only
        // see what comes after the login.
        Intent intent = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    private void signIn(LoginActivity screen, String password) throws Exception {
        screen.mLoginIdEditText.mTextBox.setText("ann@example.com");
        // The Next action on the email box moves on to the password step, and the wait after it
        // holds until the password box can take focus.
        screen.mLoginIdEditText.mTextBox.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        waitFor(() -> screen.mPasswordEditText.isFocusable());
        screen.mPasswordEditText.mTextBox.setText(password);
        // Asserted before the tap, so a disabled button fails here, not later in the wait for the
        // screen to finish.
        assertTrue(screen.mLoginButton.isEnabled());
        tap(screen.mLoginButton);
    }
}
