package com.pelrarex.Base.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.pelrarex.Base.R;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.calendar.CalendarFTXActivity;
import com.pelrarex.Base.entry.LaunchHandlerActivity;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.services.model.MeetingInitParams;

import androidx.startup.InitializationProvider;

import app.di.AppComponentHolder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.LocalServer;

/**
 * Meet now: a signed-in user starts their personal room from the Me tab's app audio/video button;
 * the join ends when the meeting screen is started with the user's room id and moderator passcode.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetNowTest {

    private LocalServer server;
    private AppComponentHolder holder;
    private server.ServerState.Account account;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        account = server.account(server.addAccount("ann@example.com", "secret123", "Ann Lee"));
        RalnorenApplication app = (RalnorenApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(new Bundle());
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelrarex.Base.androidx-startup");
        holder = (AppComponentHolder) app.moduleFactory;
        holder.restApi.setWindowState(6);
        if (holder.restApi.storeCredentials(server.url(), server.url(), server.url())) {
            holder.createSubComponents();
            holder.eventSubject.onNext(holder);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void meTabJoinStartsPersonalRoom() throws Exception {
        LoggedInActivity screen = logIn();
        // "Remember audio/video preferences" is on, so the join skips the preview screen.
        UserSettings settings = holder.restApi.getUserSettings();
        settings.setRememberAVPreferences(true);
        holder.restApi.setUserSettings(settings);

        screen.findViewById(R.id.show_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.app_join_layout).performClick();
        Intent[] meeting = new Intent[1];
        waitFor(() -> {
            for (Intent next; meeting[0] == null && (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (MeetMeActivity.class.getName().equals(next.getComponent().getClassName())) meeting[0] = next;
            }
            return meeting[0] != null;
        });
        assertNotNull(meeting[0]);
        MeetingInitParams params = meeting[0].getParcelableExtra("meetingInitParams");
        assertEquals(account.roomNumericId, params.getMeetingId());
        assertEquals(account.moderatorPasscode, params.getPasscode());
    }

    @Test
    public void widgetMeetNowSignsInFirstThenStartsPersonalRoom() throws Exception {
        UserSettings settings = holder.restApi.getUserSettings();
        settings.setRememberAVPreferences(true);
        holder.restApi.setUserSettings(settings);
        // The home screen widget's Meet now button, pressed while signed out.
        Intent widget = new Intent("meet_now").setClassName(RuntimeEnvironment.getApplication(), LaunchHandlerActivity.class.getName());
        Activity screen = Robolectric.buildActivity(LaunchHandlerActivity.class, widget).setup().get();
        for (Intent next; !(screen instanceof SplashActivity) && (next = nextStarted(screen)) != null; ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        SplashActivity splash = (SplashActivity) screen;
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (login[0] = shadowOf(splash).getNextStartedActivityForResult()) != null);
        // Meet now needs an account: the login screen comes first (request 10).
        assertEquals(LoginActivity.class.getName(), login[0].intent.getComponent().getClassName());
        assertEquals(10, login[0].requestCode);
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, login[0].intent).setup().get();
        signIn(form);
        shadowOf(splash).receiveResult(login[0].intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Intent[] meeting = new Intent[1];
        waitFor(() -> {
            for (Intent next; meeting[0] == null && (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (MeetMeActivity.class.getName().equals(next.getComponent().getClassName())) meeting[0] = next;
            }
            return meeting[0] != null;
        });
        assertNotNull(meeting[0]);
        MeetingInitParams params = meeting[0].getParcelableExtra("meetingInitParams");
        assertEquals(account.roomNumericId, params.getMeetingId());
        assertEquals(account.moderatorPasscode, params.getPasscode());
    }

    private static Intent nextStarted(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void signIn(LoginActivity login) throws Exception {
        login.mLoginIdEditText.mTextBox.setText("ann@example.com");
        login.mLoginIdEditText.mTextBox.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        waitFor(() -> login.mPasswordEditText.isFocusable());
        login.mPasswordEditText.mTextBox.setText("secret123");
        login.mLoginButton.performClick();
        waitFor(login::isFinishing);
    }

    /** LoginTest's way from the guest home's Login button to the logged-in home. */
    private LoggedInActivity logIn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        signIn(login);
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
