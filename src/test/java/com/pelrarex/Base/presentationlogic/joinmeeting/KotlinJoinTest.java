/*
 * Each test gets its own LocalServer, started in setUp, and tearDown de-initializes the shared
 * RalnoRenClient before it stops the server. Most tests reach the guest home through
 * guestHome(server). The meeting-link test instead builds HomeActivity from an ACTION_VIEW intent,
 * after doing its own user, cluster and network setup. Joins are checked on both sides: the screen
 * the app reaches, and the participant list the server keeps for each meeting id. The foreground
 * service's notification is checked by running the service start that Robolectric recorded.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.goOnline;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.learnMoreRows;
import static com.pelrarex.Base.TestApp.returningUser;
import static com.pelrarex.Base.TestApp.setCluster;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.joinmeeting.namecollection.NameCollectionFragment;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment;
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerFragment;
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerFragment;
import com.pelrarex.Base.presentationlogic.meeting.service.MeetingForegroundService;
import com.pelrarex.Base.presentationlogic.preview.PreviewFragment;
import com.rensatia.RalnoRenClient;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * From the Kotlin host's guest home (camera preview above it), the join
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
        // addAccount returns the account's id, and that account's roomNumericId is the meeting id
        // a guest can join.
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = guestHome(server);
        // The guest home holds the camera preview as a child fragment in previewContainer, so it
        // is looked up in the screen's child manager.
        assertEquals(PreviewFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.main_container)
                .getChildFragmentManager().findFragmentById(R.id.previewContainer).getClass());

        joinById(home, meetingId, null, "Bob");
        // Waiting for the view of the in-meeting action bar means the join has finished before the
        // server's participant list is read.
        viewOf(home, MeetingActionFragment.class);

        // The singletonList check requires Bob alone, so the account holder is not listed as a
        // participant.
        assertEquals(Collections.singletonList("Bob"), server.participants(meetingId));
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(MeetingContainerFragment.class, screen.getClass());
        // The in-meeting container sits inside the meeting container's own child fragment manager.
        assertEquals(InMeetingContainerFragment.class,
                screen.getChildFragmentManager().findFragmentById(R.id.containerInMeetingContainer).getClass());

        // The meeting screen starts the meeting's foreground service: it shows the ongoing-meeting notification.
        Intent started = shadowOf(home.getApplication()).getAllStartedServices().stream()
                .filter(i -> MeetingForegroundService.class.getName().equals(i.getComponent().getClassName()))
                .findFirst().orElseThrow();
        // Robolectric only records the intent of a started service; building the service from that
        // intent and calling startCommand with flags 0 and start id 1 actually runs it, so it can
        // go to the foreground.
        MeetingForegroundService service = Robolectric.buildService(MeetingForegroundService.class, started)
                .create().startCommand(0, 1).get();
        // The shadow records the id passed to startForeground, and that id must be the service's
        // NOTIFICATION_ID.
        assertEquals(MeetingForegroundService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void unknownMeetingIdShowsMeetingNotFound() {
        server.addAccount("ann@example.com", "secret1", "Ann Lee");
        HomeActivity home = guestHome(server);

        // 999000111 serves as an id the server holds no meeting for, so the lookup fails.
        joinById(home, "999000111", null, "Bob");
        // The error dialog is added by tag later, so the test waits for it before reading its
        // window.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("JoinErrorDialog") != null);

        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("JoinErrorDialog");
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains(home.getString(R.string.meeting_not_found_msg)));
        // After the failed join, the join-by-id screen is still in the main container.
        assertEquals(JoinByIdFragment.class,
                home.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        // The server also lists nobody under the unknown id.
        assertTrue(server.participants("999000111").isEmpty());
    }

    /** The join-by-id screen's "learn more" opens the government cluster's sheet. */
    @Test
    public void learnMoreOpensTheGovernmentClusterSheet() {
        HomeActivity home = guestHome(server);
        // btnJoinWithId is the guest home's join button, which opens the join-by-id screen.
        tap(home.findViewById(R.id.btnJoinWithId));
        idle();
        Fragment join = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(JoinByIdFragment.class, join.getClass());
        // On the commercial service the screen shows no government lines.
        assertEquals(View.GONE, join.requireView().findViewById(R.id.tvJoinIdGovSecure).getVisibility());
        // Both government lines are GONE rather than INVISIBLE, so they take up no space.
        assertEquals(View.GONE, join.requireView().findViewById(R.id.tvSwitchCluster).getVisibility());
        tap(join.requireView().findViewById(R.id.tvLearnMoreGov));
        idle();
        // The rows of the sheet must match the string array exactly and in the same order.
        assertEquals(Arrays.asList(home.getResources().getStringArray(R.array.ralnoren_for_government_product_ensure)),
                learnMoreRows(join));
    }

    @Test
    public void guestOpensAMeetingLinkGivesANameAndJoins() {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        // POST_NOTIFICATIONS is passed to returningUser in addition to the usual returning-user
        // setup.
        returningUser(Manifest.permission.POST_NOTIFICATIONS);
        // Because this test does not call guestHome, it sets the cluster and network state itself
        // before the activity starts.
        setCluster(server);
        goOnline();
        // The link's path is only the meeting's numeric id, which reaches the host as the intent's
        // data.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/" + meetingId))).setup().get();

        // A link opens the name step first, and the join screen follows once a name is entered.
        View names = viewOf(home, NameCollectionFragment.class);
        ((EditText) names.findViewById(R.id.etJoiningName)).setText("Bob");
        tap(names.findViewById(R.id.btnEnterName));
        // The join button sits inside the screen's dropDownButton view, so it is found through
        // that view.
        tap(viewOf(home, JoinFromUrlFragment.class).findViewById(R.id.dropDownButton).findViewById(R.id.btnJoin));
        viewOf(home, MeetingActionFragment.class);

        assertEquals(Collections.singletonList("Bob"), server.participants(meetingId));
    }

    @Test
    public void guestTurnsTheCameraOffInThePreview() {
        HomeActivity home = guestHome(server);
        View preview = viewOf(home, PreviewFragment.class);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.selfView).getVisibility());
        // The camera on, its no-preview group hides the "Camera preview unavailable" text.
        waitUntil(() -> preview.findViewById(R.id.txtNoPreview).getVisibility() == View.GONE);

        tap(preview.findViewById(R.id.btnCamera));
        // The camera button's selected state marks the camera as off; the wait covers the change
        // arriving later.
        waitUntil(() -> preview.findViewById(R.id.btnCamera).isSelected());
        // The self view goes INVISIBLE, keeping its space, while the no-preview group and its text
        // show in its place.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.selfView).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.grpNoPreview).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.txtNoPreview).getVisibility());
    }
}
