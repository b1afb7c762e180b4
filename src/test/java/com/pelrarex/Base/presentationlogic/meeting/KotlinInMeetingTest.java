package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlevio.api.bjnapiJNI;
import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment;
import com.pelrarex.Base.presentationlogic.meeting.chat.publicchat.PublicChatFragment;
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionFragment;
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionSettingsFragment;
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment;
import com.rensatia.RalnoRenClient;
import com.rensatia.inmeeting.closedcaptioning.ClosedCaptionState;
import com.rensatia.inmeeting.mute.MuteManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        HomeActivity home = guestHome(server);
        joinById(home, meetingId, null, "Bob");
        View bar = viewOf(home, MeetingActionFragment.class);
        RalnoRenClient client = get(RalnoRenClient.class);
        MuteManager mute = client.getMuteManager();
        String self = client.getMeetingSession().getParticipantGuid();
        bjnapiJNI engine = engine(client);
        View mic = bar.findViewById(R.id.btnMic);
        View camera = bar.findViewById(R.id.btnCamera);

        // The guest enters muted; the mic button unmutes (the meeting service hears it) and mutes again.
        assertTrue(mute.getAudioMuted().getValue());
        tap(mic);
        waitUntil(() -> !mute.getAudioMuted().getValue() && Boolean.FALSE.equals(server.audioMuted(meetingId, self))
                && engine.audioSend && !mic.isSelected());
        tap(mic);
        waitUntil(() -> mute.getAudioMuted().getValue() && !engine.audioSend && mic.isSelected());

        // The camera button turns the video off and on again: the engine stops and resumes sending.
        boolean videoMuted = mute.getVideoMuted().getValue();
        tap(camera);
        waitUntil(() -> mute.getVideoMuted().getValue() != videoMuted && engine.videoSend == videoMuted
                && camera.isSelected() != videoMuted);
        tap(camera);
        waitUntil(() -> mute.getVideoMuted().getValue() == videoMuted && engine.videoSend != videoMuted
                && camera.isSelected() == videoMuted);
    }

    @Test
    public void publicChatMessageReachesTheMeetingAndTheList() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = guestHome(server);
        joinById(home, meetingId, null, "Bob");
        viewOf(home, MeetingActionFragment.class);
        RalnoRenClient client = get(RalnoRenClient.class);
        waitUntil(() -> client.getChatManager().isActive().getValue());

        // The chat icon of the meeting's top bar opens the chat screen on its public tab.
        tap(viewOf(home, MeetingSettingsContainerFragment.class).findViewById(R.id.ivChat));
        View chat = viewOf(home, PublicChatFragment.class);
        EditText input = chat.findViewById(R.id.etChatMsgInput);
        View send = chat.findViewById(R.id.btnSendChatMsg);
        RecyclerView list = chat.findViewById(R.id.rvChatMsg);

        input.setText("Hello, everyone");
        tap(send);
        waitUntil(() -> server.chat(meetingId).size() == 1 && list.getAdapter().getItemCount() == 1);
        idle();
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
        JsonObject details = new JsonObject();
        details.addProperty("title", "Captioned review");
        details.addProperty("start", System.currentTimeMillis());
        details.addProperty("end", System.currentTimeMillis() + 1_800_000L);
        details.add("attendees", new JsonArray());
        JsonObject options = new JsonObject();
        options.addProperty("meetingAccessType", "EVERYONE");
        options.addProperty("allowClosedCaptioning", true);
        details.add("advancedMeetingOptions", options);
        HomeActivity home = guestHome(server);
        joinById(home, server.schedule(leader, details).get("numericMeetingId").getAsString(), null, "Bob");
        RalnoRenClient client = get(RalnoRenClient.class);

        tap(viewOf(home, MeetingActionFragment.class).findViewById(R.id.btnMoreOptions));
        tap(viewOf(home, ClosedCaptionSettingsFragment.class).findViewById(R.id.tvClosedCaptionSetting));
        String guid = client.getMeetingSession().getLiveMeetingInfo().getMeetingGuid();
        waitUntil(() -> client.getClosedCaptioningManager().getClosedCaptionState().getValue() instanceof ClosedCaptionState.Enabled);

        server.pubNub.publishCaption(guid, "Welcome to the review");
        TextView caption = viewOf(home, ClosedCaptionFragment.class).findViewById(R.id.tvClosedCaption);
        waitUntil(() -> "Welcome to the review".equals(caption.getText().toString()));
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
}
