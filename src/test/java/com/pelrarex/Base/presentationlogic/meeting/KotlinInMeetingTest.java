/*
 * Exercises in-meeting features of the Kotlin meeting screen against a LocalServer started for
 * each test: mute buttons, public chat, the settings drawer, closed captions and private chat.
 * Each test joins a leader account's meeting as a guest through guestHome and joinById (captions
 * use a scheduled meeting). It then taps views found with viewOf and polls with waitUntil until
 * the client, the server and the views agree. engine() reaches the media engine's send flags by
 * reflection, shown() lays out a RecyclerView before reading its texts, and the local tap() spaces
 * taps 600 ms apart. The private chat test opens its own WebSocket to the event service to act as
 * a second participant.
 */
package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.joinElsewhere;
import static com.pelrarex.Base.TestApp.shownTexts;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonArray;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlevio.api.bjnapiJNI;
import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment;
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatFragment;
import com.pelrarex.Base.presentationlogic.meeting.chat.privatechat.PrivateChatFragment;
import com.pelrarex.Base.presentationlogic.meeting.chat.privatechat.PrivateChatMemberFragment;
import com.pelrarex.Base.presentationlogic.meeting.chat.publicchat.PublicChatFragment;
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionFragment;
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionSettingsFragment;
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment;
import com.pelrarex.Base.presentationlogic.settings.InMeetingSettingsOptionFragment;
import com.pelrarex.Base.presentationlogic.settings.SettingsFragment;
import com.pelrarex.Base.presentationlogic.settings.meetinglayout.MeetingLayoutSettingFragment;
import com.rensatia.RalnoRenClient;
import com.rensatia.inmeeting.closedcaptioning.ClosedCaptionState;
import com.rensatia.inmeeting.mute.MuteManager;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Audio and video: after a guest joins by id from the Kotlin home
 * (the steps of KotlinJoinTest), the action bar's mic and camera buttons mute and unmute: the
 * client's mute state, the meeting service (audio) and the media engine's send directions follow.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinInMeetingTest {

    /**
     * Recreated in setUp, so each test starts with no accounts or meetings.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        // Follows the client's deinitialize, so the client is torn down while the server still
        // answers.
        server.stop();
    }

    @Test
    public void micAndCameraButtonsMuteAndUnmute() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = guestHome(server);
        joinById(home, meetingId, null, "Bob");
        View bar = viewOf(home, MeetingActionFragment.class);
        // The user's own video shows in its small draggable window.
        waitUntil(() -> home.findViewById(R.id.containerSelfView).isShown());
        RalnoRenClient client = get(RalnoRenClient.class);
        MuteManager mute = client.getMuteManager();
        // The participant GUID that server.audioMuted is keyed by.
        String self = client.getMeetingSession().getParticipantGuid();
        bjnapiJNI engine = engine(client);
        View mic = bar.findViewById(R.id.btnMic);
        View camera = bar.findViewById(R.id.btnCamera);

        // The guest enters muted; the mic button unmutes (the meeting service hears it) and mutes again.
        assertTrue(mute.getAudioMuted().getValue());
        // Every tap here goes through the local tap(), with its 600 ms pause first.
        tap(mic);
        // Boolean.FALSE.equals waits for an explicit false from the server, so a null before the
        // server knows the state does not pass; a selected mic button marks muted.
        waitUntil(() -> !mute.getAudioMuted().getValue() && Boolean.FALSE.equals(server.audioMuted(meetingId, self))
                && engine.audioSend && !mic.isSelected());
        tap(mic);
        // Muting again is checked on the client, the engine and the button only, not on the
        // server.
        waitUntil(() -> mute.getAudioMuted().getValue() && !engine.audioSend && mic.isSelected());

        // The camera button turns the video off and on again: the engine stops and resumes sending.
        boolean videoMuted = mute.getVideoMuted().getValue();
        // videoMuted holds the starting camera state, which the join leaves unfixed, so both waits
        // are relative to it: if it starts false, the first tap must make it true, stop videoSend
        // and select the button.
        tap(camera);
        waitUntil(() -> mute.getVideoMuted().getValue() != videoMuted && engine.videoSend == videoMuted
                && camera.isSelected() != videoMuted);
        tap(camera);
        // The second tap must bring all three back to the starting state.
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
        // Chat must be active before its screen is opened and a message sent.
        waitUntil(() -> client.getChatManager().isActive().getValue());

        // The chat icon of the meeting's top bar opens the chat screen on its public tab.
        tap(viewOf(home, MeetingSettingsContainerFragment.class).findViewById(R.id.ivChat));
        View chat = viewOf(home, PublicChatFragment.class);
        EditText input = chat.findViewById(R.id.etChatMsgInput);
        View send = chat.findViewById(R.id.btnSendChatMsg);
        RecyclerView list = chat.findViewById(R.id.rvChatMsg);

        input.setText("Hello, everyone");
        tap(send);
        // Waits for both the server's record and the list's single row, since either could lag the
        // other.
        waitUntil(() -> server.chat(meetingId).size() == 1 && list.getAdapter().getItemCount() == 1);
        // Runs pending main-looper work so that clearing the input and binding the row are done
        // before the asserts.
        idle();
        assertEquals("Hello, everyone", server.chat(meetingId).get(0).get("body").getAsString());
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.tvNoMessage).getVisibility());
        // Its row shows one bubble, with the message's text; the other kind's (its sample "Message") is hidden.
        List<String> row = shownTexts(list);
        // Counting with frequency catches a doubled bubble, which a contains check would miss; the
        // row's texts are the failure message.
        assertEquals(row.toString(), 1, Collections.frequency(row, "Hello, everyone"));
        // The hidden bubble kind carries the sample text "Message", so its absence shows only the
        // filled bubble is visible.
        assertFalse(row.toString(), row.contains("Message"));

        // An empty input sends nothing: Send is hidden.
        assertFalse(send.isShown());
        // Idle, a 500 ms sleep and idle again give any late send time to reach the server before
        // the counts are checked.
        idle();
        Thread.sleep(500);
        idle();
        assertEquals(1, server.chat(meetingId).size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The settings button of the meeting's top bar opens the meeting's settings in the drawer. */
    @Test
    public void settingsButtonOpensTheMeetingSettings() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        HomeActivity home = guestHome(server);
        joinById(home, server.account(leader).roomNumericId, null, "Bob");
        // The fragment's root view is the button itself, so it is tapped directly.
        View settingsButton = viewOf(home, InMeetingSettingsOptionFragment.class);
        assertEquals(View.VISIBLE, settingsButton.getVisibility());

        tap(settingsButton);
        // Both the fragment's type in the drawer and its resumed state are required, so the check
        // waits for it to settle.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.drawerContent) instanceof SettingsFragment
                && home.getSupportFragmentManager().findFragmentById(R.id.drawerContent).isResumed());
        // In a meeting the settings hold the meeting's layout choice.
        viewOf(home, MeetingLayoutSettingFragment.class);
    }

    /** Captions turned on from the more-options sheet show what the captioner publishes over PubNub. */
    @Test
    public void captionsShowWhatIsSaid() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        // Turns on the account's captioning feature flag before the join reads it.
        server.account(leader).features.put("mobile_android_cc", true);
        JsonObject details = new JsonObject();
        details.addProperty("title", "Captioned review");
        details.addProperty("start", System.currentTimeMillis());
        // The scheduled meeting runs from now for 1,800,000 ms, thirty minutes, so it is live when
        // the guest joins.
        details.addProperty("end", System.currentTimeMillis() + 1_800_000L);
        details.add("attendees", new JsonArray());
        JsonObject options = new JsonObject();
        options.addProperty("meetingAccessType", "EVERYONE");
        options.addProperty("allowClosedCaptioning", true);
        details.add("advancedMeetingOptions", options);
        HomeActivity home = guestHome(server);
        // schedule returns the new meeting's JSON; its numericMeetingId is what the guest joins
        // by.
        joinById(home, server.schedule(leader, details).get("numericMeetingId").getAsString(), null, "Bob");
        RalnoRenClient client = get(RalnoRenClient.class);

        tap(viewOf(home, MeetingActionFragment.class).findViewById(R.id.btnMoreOptions));
        tap(viewOf(home, ClosedCaptionSettingsFragment.class).findViewById(R.id.tvClosedCaptionSetting));
        // Captions are published per meeting GUID, read here from the live meeting info.
        String guid = client.getMeetingSession().getLiveMeetingInfo().getMeetingGuid();
        waitUntil(() -> client.getClosedCaptioningManager().getClosedCaptionState().getValue() instanceof ClosedCaptionState.Enabled);

        // Published only after the state is Enabled, so the client is already listening when the
        // caption arrives.
        server.pubNub.publishCaption(guid, "Welcome to the review");
        TextView caption = viewOf(home, ClosedCaptionFragment.class).findViewById(R.id.tvClosedCaption);
        waitUntil(() -> "Welcome to the review".equals(caption.getText().toString()));
    }

    /** Private chat from the chat screen's private tab reaches one participant's socket alone, and her answer shows. */
    @Test
    public void privateChatGoesToOneParticipant() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        // Private chat is behind its own feature flag on the account.
        server.account(leader).features.put("private_chat", true);
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = guestHome(server);
        joinById(home, meetingId, null, "Bob");
        viewOf(home, MeetingActionFragment.class);
        RalnoRenClient client = get(RalnoRenClient.class);
        waitUntil(() -> client.getChatManager().isActive().getValue());
        // A second session joined with no passcode; its JSON holds the OAuth token, the pairing
        // endpoint GUID and the event service URL used below.
        JsonObject cat = joinElsewhere(server, meetingId, "", "Cat");
        // OkHttp calls onMessage on its own thread while waitUntil reads from the test thread,
        // hence a thread-safe list.
        List<String> heard = new CopyOnWriteArrayList<>();
        JsonObject register = new JsonObject();
        register.addProperty("access_token", cat.getAsJsonObject("oauthInfo").get("access_token").getAsString());
        register.add("user", JsonParser.parseString("{\"full_name\":\"Cat\"}"));
        register.addProperty("callguid", cat.getAsJsonObject("pairingInfo").get("endpointGuid").getAsString());
        // Subscribes the socket to meeting, chat and private_chat events, the last one being how
        // the private message is heard.
        register.add("events", JsonParser.parseString("[\"meeting\",\"chat\",\"private_chat\"]"));
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(cat.getAsJsonObject("meetingInfo").get("eventServiceURL").getAsString() + "/websocket").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        heard.add(text);
                    }
                });
        // Frames are JSON arrays of an event name followed by its payload.
        socket.send("[\"meeting.register\"," + register + "]");

        tap(viewOf(home, MeetingSettingsContainerFragment.class).findViewById(R.id.ivChat));
        ((TabLayout) viewOf(home, ChatFragment.class).findViewById(R.id.tabLayoutChatGroup)).getTabAt(1).select();
        RecyclerView people = viewOf(home, PrivateChatFragment.class).findViewById(R.id.rvPrivateChatParticipants);
        // Also waits for the client's own chat endpoint GUID, which the reply further down
        // addresses.
        waitUntil(() -> shown(people).contains("Cat") && client.getRosterManager().getSelfParticipant().getChatEndpointGuid().getValue() != null);
        tap(people.getChildAt(0));
        View page = viewOf(home, PrivateChatMemberFragment.class);
        ((EditText) page.findViewById(R.id.etChatMsgInput)).setText("Just for you, Cat");
        tap(page.findViewById(R.id.btnSendChatMsg));
        // heard.toString() joins every frame received, so the check finds the text inside any of
        // them.
        waitUntil(() -> heard.toString().contains("Just for you, Cat"));
        // A private message must not appear in the server's public chat record.
        assertTrue(server.chat(meetingId).isEmpty());

        // The reply is addressed to the client's chat endpoint GUID, so it should arrive as a
        // private message.
        socket.send("[\"meeting.private.msg\",{\"msg\":\"Thanks, Bob\",\"receiver\":{\"guid\":\""
                + client.getRosterManager().getSelfParticipant().getChatEndpointGuid().getValue() + "\"}}]");
        RecyclerView list = page.findViewById(R.id.rvChatMsg);
        // Two rows: the message sent and the reply received.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && shown(list).contains("Thanks, Bob"));

        // A configuration change recreates the meeting screen: the conversation still shows both messages.
        // As Android does at the process start: Picasso's provider hands it the context (the self view's teardown uses it).
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelrarex.Base.com.squareup.picasso");
        // recreate builds a new activity instance, so the old home and its views are stale
        // afterwards.
        home.recreate();
        idle();
        // Finds the new instance as the resumed activity known to the lifecycle monitor.
        HomeActivity again = (HomeActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        RecyclerView restored = viewOf(again, PrivateChatMemberFragment.class).findViewById(R.id.rvChatMsg);
        waitUntil(() -> shown(restored).containsAll(List.of("Just for you, Cat", "Thanks, Bob")));
        // 1000 is the normal-closure code of a WebSocket close.
        socket.close(1000, null);
    }

    /** The texts a list shows once laid out on a phone-sized screen. */
    private static List<String> shown(RecyclerView list) {
        // An exact 1000 by 2000 pixel measure and layout makes the RecyclerView bind its rows;
        // without a layout it has no children to read texts from.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Laid out again at its place in the window at the next tap.
        list.requestLayout();
        return texts(list);
    }

    /** The media engine stand-in behind the client's media provider. */
    private static bjnapiJNI engine(RalnoRenClient client) throws Exception {
        // fiberManager is a private field of the media provider's runtime class, hence
        // getDeclaredField and setAccessible.
        Field field = client.getMediaProvider().getClass().getDeclaredField("fiberManager");
        field.setAccessible(true);
        // Walks fiberManager, its getBjnApi() and that object's bjn_api_jni field to the engine
        // whose audioSend and videoSend flags the mute test reads.
        return ((FiberManager) field.get(client.getMediaProvider())).getBjnApi().bjn_api_jni;
    }

    /** A user's tap: the buttons take one tap per half second. */
    private static void tap(View button) throws InterruptedException {
        // 600 ms exceeds the half second the buttons need between taps.
        Thread.sleep(600);
        // Qualified with TestApp, since an unqualified tap inside this method would call this
        // method itself.
        com.pelrarex.Base.TestApp.tap(button);
    }
}
