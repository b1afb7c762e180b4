package com.pelrarex.Base.presentationlogic.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.businesslogic.di.MeetingScopeManager;
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinByIdFragment;
import com.pelrarex.Base.presentationlogic.guest.GuestFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.notification.OnGoingNotificationsManager;
import com.pelrarex.Base.presentationlogic.preview.PreviewFragment;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.rensatia.constants.Cluster;
import com.rensatia.constants.ClusterType;
import com.rensatia.constants.EnvironmentType;
import com.rensatia.RalnoRenClient;
import com.rensatia.meeting.MeetingState;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import kotlin.jvm.JvmClassMappingKt;
import server.LocalServer;

/**
 * Job 4 of the meeting screens: a guest who joined from the Kotlin host's guest home hangs up with
 * the meeting screen's own button: the client leaves the meeting, the meeting's scopes end, the
 * server no longer lists the guest and the guest home comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinLeaveMeetingTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        // Android starts the image loader's provider with the process (the meeting's tiles cancel loads on exit).
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelrarex.Base.com.squareup.picasso");
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void guestHangsUpAndTheMeetingEnds() {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = openJoinById();
        join(home, meetingId, "Bob");
        assertEquals(Collections.singletonList("Bob"), server.participants(meetingId));
        assertTrue(get(MeetingScopeManager.class).isMeetingScopeCreated());

        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Fragment inMeeting = screen.getChildFragmentManager().findFragmentById(R.id.containerInMeetingContainer);
        await(() -> inMeeting.getChildFragmentManager().findFragmentByTag("MeetingActionFragment") != null);
        inMeeting.getChildFragmentManager().findFragmentByTag("MeetingActionFragment").requireView()
                .findViewById(R.id.btnHangup).performClick();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof GuestFragment);

        assertEquals(GuestFragment.class,
                home.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        assertTrue(get(RalnoRenClient.class).getMeetingStateManager().getMeetingState().getValue()
                instanceof MeetingState.OutOfMeeting);
        assertFalse(get(MeetingScopeManager.class).isMeetingScopeCreated());
        // The hung-up call takes the guest out of the meeting on the server.
        await(() -> server.participants(meetingId).isEmpty());
        assertEquals(Collections.emptyList(), server.participants(meetingId));
    }

    /** Starts the host as KotlinHomeTest does, on the local server's cluster, and taps "join" on the guest home. */
    private HomeActivity openJoinById() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        get(DataStore.class).setFTUXCompleted(true);
        get(DataStore.class).setCluster(new Cluster(EnvironmentType.PROD, ClusterType.COMMERCIAL, server.url() + "/"));
        online(app);
        RalnoRenClient client = get(RalnoRenClient.class);
        PendingIntent tap = new OnGoingNotificationsManager(client, app).prepareIntent();
        Intent intent = shadowOf(tap).getSavedIntent();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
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

    /** The device is online: the system reports a validated default network to the listeners. */
    private static void online(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setNetworkCapabilities(network, caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, caps);
        }
    }

    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            idle();
            Thread.yield();
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Class<T> type) {
        return (T) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }
}
