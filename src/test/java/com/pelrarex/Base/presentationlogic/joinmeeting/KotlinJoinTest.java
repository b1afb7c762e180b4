package com.pelrarex.Base.presentationlogic.joinmeeting;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.goOnline;
import static com.pelrarex.Base.TestApp.returningUser;
import static com.pelrarex.Base.TestApp.setCluster;
import static com.pelrarex.Base.TestApp.startHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.guest.GuestFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerFragment;
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerFragment;
import com.pelrarex.Base.presentationlogic.meeting.service.MeetingForegroundService;
import com.pelrarex.Base.presentationlogic.preview.PreviewFragment;
import com.rensatia.RalnoRenClient;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Job 1 of the join screens: from the Kotlin host's guest home (camera preview above it), the join
 * button opens the join-by-id screen; a guest types a meeting id and a name and joins: the client
 * joins the meeting on the server and the in-meeting screen opens. An unknown id gives the code's
 * "meeting not found" dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinJoinTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        // The client's meeting and threads end with the test, as when the app closes.
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void guestJoinsAMeetingByIdAndTheMeetingOpens() {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = openJoinById();

        join(home, meetingId, "Bob");

        assertEquals(Collections.singletonList("Bob"), server.participants(meetingId));
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(MeetingContainerFragment.class, screen.getClass());
        Fragment inMeeting = screen.getChildFragmentManager().findFragmentById(R.id.containerInMeetingContainer);
        assertNotNull(inMeeting);
        assertEquals(InMeetingContainerFragment.class, inMeeting.getClass());

        // The meeting screen starts the meeting's foreground service: it shows the ongoing-meeting notification.
        Intent started = shadowOf(home.getApplication()).getAllStartedServices().stream()
                .filter(i -> MeetingForegroundService.class.getName().equals(i.getComponent().getClassName()))
                .findFirst().orElseThrow();
        MeetingForegroundService service = Robolectric.buildService(MeetingForegroundService.class, started)
                .create().startCommand(0, 1).get();
        assertEquals(MeetingForegroundService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void unknownMeetingIdShowsMeetingNotFound() {
        server.addAccount("ann@example.com", "secret1", "Ann Lee");
        HomeActivity home = openJoinById();

        join(home, "999000111", "Bob");

        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("JoinErrorDialog");
        assertNotNull(dialog);
        assertTrue(hasText(dialog.getDialog().getWindow().getDecorView(), home.getString(R.string.meeting_not_found_msg)));
        assertEquals(JoinByIdFragment.class,
                home.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        assertTrue(server.participants("999000111").isEmpty());
    }

    /** Starts the host as KotlinHomeTest does, on the local server's cluster, and taps "join" on the guest home. */
    private HomeActivity openJoinById() {
        returningUser(Manifest.permission.POST_NOTIFICATIONS);
        setCluster(server);
        goOnline();
        HomeActivity home = startHost();
        idle();

        Fragment guest = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(GuestFragment.class, guest.getClass());
        assertNotNull(guest.getChildFragmentManager().findFragmentById(R.id.previewContainer));
        assertEquals(PreviewFragment.class,
                guest.getChildFragmentManager().findFragmentById(R.id.previewContainer).getClass());
        guest.requireView().findViewById(R.id.btnJoinWithId).performClick();
        idle();
        assertEquals(JoinByIdFragment.class,
                home.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        return home;
    }

    private void join(HomeActivity home, String meetingId, String name) {
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView();
        ((EditText) screen.findViewById(R.id.etMeetingId)).setText(meetingId);
        ((EditText) screen.findViewById(R.id.etJoiningName)).setText(name);
        View joinButton = screen.findViewById(R.id.dropDownButton).findViewById(R.id.btnJoin);
        assertTrue(joinButton.isEnabled());
        joinButton.performClick();
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            idle();
            Fragment top = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (!(top instanceof JoinByIdFragment)
                    || home.getSupportFragmentManager().findFragmentByTag("JoinErrorDialog") != null) {
                break;
            }
            Thread.yield();
        }
        idle();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
