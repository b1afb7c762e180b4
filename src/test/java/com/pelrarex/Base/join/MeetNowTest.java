/*
 * Covers two ways of reaching the user's personal meeting. Both must end with MeetMeActivity
 * started with a MeetingInitParams whose meeting id and passcode equal the account's room id and
 * moderator passcode. The first way taps through the logged-in home's Me tab. The second sends a
 * "meet_now" intent to LaunchHandlerActivity while signed out, follows each started screen up to
 * the splash, completes the login the splash asks for and hands its result back. setUp creates one
 * account and starts the app; the returned holder's restApi is what rememberAV acts on.
 */
package com.pelrarex.Base.join;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.rememberAV;
import static com.pelrarex.Base.TestApp.signIn;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitForClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.LaunchHandlerActivity;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.services.model.MeetingInitParams;

import app.di.AppComponentHolder;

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
    /**
     * Returned by startApp. Its restApi is where both tests switch on the remembered audio/video
     * choice.
     */
    private AppComponentHolder holder;
    /**
     * Kept so the launch parameters can be compared with the account's room id and moderator
     * passcode.
     */
    private server.ServerState.Account account;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        account = server.account(server.addAccount("ann@example.com", "secret123", "Ann Lee"));
        holder = startApp(server, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void meTabJoinStartsPersonalRoom() throws Exception {
        LoggedInActivity screen = logIn();
        // "Remember audio/video preferences" is on, so the join skips the preview screen.
        rememberAV(holder.restApi);

        tap(screen.findViewById(R.id.show_me));
        // Runs the main looper's queued work from the tab switch before the join button is looked
        // up and tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.findViewById(R.id.app_join_layout));
        Intent[] meeting = new Intent[1];
        waitForClock(() -> {
            // Started intents other than MeetMeActivity are drained and dropped on each poll, and
            // the first MeetMeActivity intent is kept.
            for (Intent next; meeting[0] == null && (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (MeetMeActivity.class.getName().equals(next.getComponent().getClassName())) meeting[0] = next;
            }
            return meeting[0] != null;
        });
        assertNotNull(meeting[0]);
        // The key under which the meeting screen's intent carries its parameters.
        MeetingInitParams params = meeting[0].getParcelableExtra("meetingInitParams");
        assertEquals(account.roomNumericId, params.getMeetingId());
        assertEquals(account.moderatorPasscode, params.getPasscode());
    }

    @Test
    public void widgetMeetNowSignsInFirstThenStartsPersonalRoom() throws Exception {
        // Set before any screen is built, just as in the first test.
        rememberAV(holder.restApi);
        // The home screen widget's Meet now button, pressed while signed out.
        Intent widget = new Intent("meet_now").setClassName(RuntimeEnvironment.getApplication(), LaunchHandlerActivity.class.getName());
        Activity screen = Robolectric.buildActivity(LaunchHandlerActivity.class, widget).setup().get();
        // Builds each screen from the intent the previous one started until a SplashActivity comes
        // up. The loop also stops if nextStarted returns null.
        for (Intent next; !(screen instanceof SplashActivity) && (next = nextStarted(screen)) != null; ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        // If the chain stopped without reaching the splash, this cast throws ClassCastException
        // and the test fails here.
        SplashActivity splash = (SplashActivity) screen;
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        // The assignment inside the condition keeps the request that ends the wait.
        waitForClock(() -> (login[0] = shadowOf(splash).getNextStartedActivityForResult()) != null);
        // Meet now needs an account: the login screen comes first (request 10).
        assertEquals(LoginActivity.class.getName(), login[0].intent.getComponent().getClassName());
        assertEquals(10, login[0].requestCode);
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, login[0].intent).setup().get();
        signIn(form);
        // Hands the login form's result back to the splash as the answer to its request.
        shadowOf(splash).receiveResult(login[0].intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Intent[] meeting = new Intent[1];
        waitForClock(() -> {
            // The meeting screen is started by the splash itself, so it is the splash's started
            // queue that is drained.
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

    /**
     * Waits until the screen has started an activity and returns that intent. The entry is taken
     * off the screen's queue, so the caller must build the screen from the returned intent.
     */
    private static Intent nextStarted(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitForClock(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }
}
