package com.pelrarex.Base.presentationlogic.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.api.bjnapiJNI;
import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinByIdFragment;
import com.pelrarex.Base.presentationlogic.meeting.chat.publicchat.PublicChatFragment;
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment;
import com.pelrarex.Base.presentationlogic.notification.OnGoingNotificationsManager;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.rensatia.RalnoRenClient;
import com.rensatia.constants.Cluster;
import com.rensatia.constants.ClusterType;
import com.rensatia.constants.EnvironmentType;
import com.rensatia.inmeeting.mute.MuteManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
 * Job 2 of the in-meeting screens, audio and video: after a guest joins by id from the Kotlin home
 * (the steps of KotlinJoinTest), the action bar's mic and camera buttons mute and unmute: the
 * client's mute state, the meeting service (audio) and the media engine's send directions follow.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinInMeetingTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void micAndCameraButtonsMuteAndUnmute() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = joinById(meetingId, "Bob");
        RalnoRenClient client = get(RalnoRenClient.class);
        MuteManager mute = client.getMuteManager();
        String self = client.getMeetingSession().getParticipantGuid();
        bjnapiJNI engine = engine(client);
        View bar = home.getSupportFragmentManager().findFragmentById(R.id.main_container)
                .getChildFragmentManager().findFragmentById(R.id.containerInMeetingContainer)
                .getChildFragmentManager().findFragmentByTag("MeetingActionFragment").requireView();
        View mic = bar.findViewById(R.id.btnMic);
        View camera = bar.findViewById(R.id.btnCamera);

        // The guest enters muted; the mic button unmutes (the meeting service hears it) and mutes again.
        assertTrue(mute.getAudioMuted().getValue());
        tap(mic);
        await(() -> !mute.getAudioMuted().getValue() && Boolean.FALSE.equals(server.audioMuted(meetingId, self))
                && engine.audioSend);
        assertFalse(mic.isSelected());
        tap(mic);
        await(() -> mute.getAudioMuted().getValue() && !engine.audioSend);
        assertTrue(mic.isSelected());

        // The camera button turns the video off and on again: the engine stops and resumes sending.
        boolean videoMuted = mute.getVideoMuted().getValue();
        tap(camera);
        await(() -> mute.getVideoMuted().getValue() != videoMuted && engine.videoSend == videoMuted);
        assertEquals(!videoMuted, camera.isSelected());
        tap(camera);
        await(() -> mute.getVideoMuted().getValue() == videoMuted && engine.videoSend != videoMuted);
        assertEquals(videoMuted, camera.isSelected());
    }

    @Test
    public void publicChatMessageReachesTheMeetingAndTheList() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = joinById(meetingId, "Bob");
        RalnoRenClient client = get(RalnoRenClient.class);
        await(() -> client.getChatManager().isActive().getValue());

        // The chat icon of the meeting's top bar opens the chat screen on its public tab.
        Fragment settings = find(home.getSupportFragmentManager(), MeetingSettingsContainerFragment.class);
        tap(settings.requireView().findViewById(R.id.ivChat));
        await(() -> find(home.getSupportFragmentManager(), PublicChatFragment.class) != null
                && find(home.getSupportFragmentManager(), PublicChatFragment.class).getView() != null);
        View chat = find(home.getSupportFragmentManager(), PublicChatFragment.class).requireView();
        EditText input = chat.findViewById(R.id.etChatMsgInput);
        View send = chat.findViewById(R.id.btnSendChatMsg);
        RecyclerView list = chat.findViewById(R.id.rvChatMsg);

        input.setText("Hello, everyone");
        tap(send);
        await(() -> server.chat(meetingId).size() == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals("Hello, everyone", server.chat(meetingId).get(0).get("body").getAsString());
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.tvNoMessage).getVisibility());

        // An empty input sends nothing.
        tap(send);
        idle();
        Thread.sleep(500);
        idle();
        assertEquals(1, server.chat(meetingId).size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Issue 15 job 2: captions turned on from the more-options sheet show what the captioner publishes over PubNub. */
    @Test
    public void captionsShowWhatIsSaid() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        server.account(leader).features.put("mobile_android_cc", true);
        com.google.gson.JsonObject details = new com.google.gson.JsonObject();
        details.addProperty("title", "Captioned review");
        details.addProperty("start", System.currentTimeMillis());
        details.addProperty("end", System.currentTimeMillis() + 1_800_000L);
        details.add("attendees", new com.google.gson.JsonArray());
        com.google.gson.JsonObject options = new com.google.gson.JsonObject();
        options.addProperty("meetingAccessType", "EVERYONE");
        options.addProperty("allowClosedCaptioning", true);
        details.add("advancedMeetingOptions", options);
        HomeActivity home = joinById(server.schedule(leader, details).get("numericMeetingId").getAsString(), "Bob");
        RalnoRenClient client = get(RalnoRenClient.class);

        Fragment bar = find(home.getSupportFragmentManager(), com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment.class);
        tap(bar.requireView().findViewById(R.id.btnMoreOptions));
        await(() -> find(home.getSupportFragmentManager(), com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionSettingsFragment.class) != null);
        tap(find(home.getSupportFragmentManager(), com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionSettingsFragment.class)
                .requireView().findViewById(R.id.tvClosedCaptionSetting));
        String guid = client.getMeetingSession().getLiveMeetingInfo().getMeetingGuid();
        await(() -> client.getClosedCaptioningManager().getClosedCaptionState().getValue()
                instanceof com.rensatia.inmeeting.closedcaptioning.ClosedCaptionState.Enabled);

        server.pubNub.publishCaption(guid, "Welcome to the review");
        android.widget.TextView caption = find(home.getSupportFragmentManager(), com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionFragment.class)
                .requireView().findViewById(R.id.tvClosedCaption);
        await(() -> "Welcome to the review".equals(caption.getText().toString()));
    }

    /** The first fragment of [type] anywhere under [manager]. */
    private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** KotlinJoinTest's steps: the host on the local server's cluster, guest home → join by id → meeting. */
    private HomeActivity joinById(String meetingId, String name) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        get(DataStore.class).setFTUXCompleted(true);
        get(DataStore.class).setCluster(new Cluster(EnvironmentType.PROD, ClusterType.COMMERCIAL, server.url() + "/"));
        online(app);
        PendingIntent tap = new OnGoingNotificationsManager(get(RalnoRenClient.class), app).prepareIntent();
        Intent intent = shadowOf(tap).getSavedIntent();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        home.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView()
                .findViewById(R.id.btnJoinWithId).performClick();
        idle();
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView();
        ((EditText) screen.findViewById(R.id.etMeetingId)).setText(meetingId);
        ((EditText) screen.findViewById(R.id.etJoiningName)).setText(name);
        screen.findViewById(R.id.dropDownButton).findViewById(R.id.btnJoin).performClick();
        await(() -> !(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof JoinByIdFragment));
        Fragment dbg = home.getSupportFragmentManager().findFragmentById(R.id.main_container).getChildFragmentManager().findFragmentById(R.id.containerInMeetingContainer);
        await(() -> {
            Fragment inMeeting = home.getSupportFragmentManager().findFragmentById(R.id.main_container)
                    .getChildFragmentManager().findFragmentById(R.id.containerInMeetingContainer);
            return inMeeting != null && inMeeting.getChildFragmentManager().findFragmentByTag("MeetingActionFragment") != null;
        });
        return home;
    }

    /** The media engine stand-in behind the client's media provider. */
    private static bjnapiJNI engine(RalnoRenClient client) throws Exception {
        Field field = client.getMediaProvider().getClass().getDeclaredField("fiberManager");
        field.setAccessible(true);
        return ((FiberManager) field.get(client.getMediaProvider())).getBjnApi().bjn_api_jni;
    }

    /** A user's tap: the buttons take one tap per half second. */
    private static void tap(View button) throws InterruptedException {
        Thread.sleep(600);
        button.performClick();
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Class<T> type) {
        return (T) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }
}
