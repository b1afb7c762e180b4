/*
 * Checks that a private chat message reaches one chosen participant and that her reply shows in
 * the user's private chat. The test joins as the leader, whose account has the private_chat
 * feature on, then joinFromAnotherDevice joins two more devices through the server's HTTP API and
 * a raw OkHttp WebSocket, each collecting the frames it receives. In the chat dialog the test
 * opens the participant list, polls until Ann's clickable row appears, taps it, waits for the
 * pager to reach the private page and sends a message. Ann's and Bob's frames and the server's
 * public chat show who got it. Ann then sends a private reply addressed to the user's selfGuid,
 * and the private adapter must hold both messages in order. Polling loops give up after 1200
 * rounds of 100 ms, about two minutes.
 */
package com.pelrarex.Base.meeting;

import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Size;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.chat.ChatMessage;
import com.pelrarex.Base.chat.MeetMeChatDialog;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Private chat in the meeting: the user picks another participant in the chat dialog's participant
 * list, and the message goes over the meeting socket to that participant alone; her private answer
 * shows in the user's private chat with her.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    private LocalServer server;
    private long leader;
    /**
     * Each socket opened by joinFromAnotherDevice is kept here so tearDown can close it.
     */
    private final List<WebSocket> sockets = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        leader = server.addAccount("lead@example.com", "secret", "Lea Leader");
        // The private_chat feature is put on the account before the meeting is joined.
        server.account(leader).features.put("private_chat", true);
        TestApp.rememberAV(TestApp.storeCluster(server));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        TestApp.addFrontCamera(new Size(640, 480));
    }

    @After
    public void tearDown() {
        // Code 1000 is the WebSocket normal-closure status; sockets close before the server stops.
        sockets.forEach(s -> s.close(1000, null));
        server.stop();
        FiberMessageHandler.instance = null;
    }

    @Test
    public void privateMessagesTravelBetweenTheUserAndOneParticipant() throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        MeetMeActivity meeting = TestApp.joinMeeting(meetingId, server.account(leader).moderatorPasscode);
        // OkHttp calls the listener on its own thread while the test thread reads, hence a
        // copy-on-write list.
        List<String> ann = new CopyOnWriteArrayList<>();
        WebSocket annSocket = joinFromAnotherDevice("Ann Other", ann);
        List<String> bob = new CopyOnWriteArrayList<>();
        // Bob's socket is not kept; only his received frames are used, to show he never gets the
        // private message.
        joinFromAnotherDevice("Bob Bystander", bob);

        tap(meeting.findViewById(R.id.chat_icon));
        TestApp.idle();
        MeetMeChatDialog chat = (MeetMeChatDialog) meeting.chatDialog;
        // The reply below is addressed to selfGuid, so the test waits until the socket client
        // knows it.
        TestApp.waitFor(() -> meeting.socketClient.selfGuid != null);
        assertNotNull(meeting.socketClient.selfGuid);
        // The title's more icon opens the participant list; Ann is listed once the roster has her chat guid.
        tap(chat.findViewById(R.id.iv_more));
        RecyclerView people = chat.mParticipantListView.mPrivateChatRV;
        View annRow = null;
        // Each round refreshes the list, runs the main looper and lays the RecyclerView out again,
        // so a newly added row becomes a child that row() can find.
        for (int i = 0; i < 1200 && annRow == null; i++) {
            Thread.sleep(100);
            chat.mParticipantListView.refreshParticipantList();
            TestApp.idle();
            layout(people);
            annRow = row(people, "Ann Other");
        }
        // On failure the message lists every text the list shows.
        assertNotNull(TestApp.texts(people).toString(), annRow);
        tap(annRow);
        TestApp.idle();
        // Tapping a participant switches the dialog off the public chat.
        assertFalse(chat.publicChatSelected);
        // The pager slides to the private page, a frame at a time (its scroll runs where the window draws).
        TestApp.waitUntil(() -> {
            chat.mChatViewPager.computeScroll();
            // The private page is reached when scrollX equals width times the page index; for
            // example a 480-pixel-wide pager on page 1 must reach 480.
            return chat.mChatViewPager.getScrollX() == chat.mChatViewPager.getWidth() * MeetMeChatDialog.PAGE_PRIVATE;
        });

        View page = chat.pages[MeetMeChatDialog.PAGE_PRIVATE];
        EditText input = page.findViewById(R.id.etChatMsgInput);
        input.setText("Just for you, Ann");
        tap(page.findViewById(R.id.btnSendChatMsg));
        // An emptied input shows the send was taken.
        assertEquals("", input.getText().toString());
        for (int i = 0; i < 1200 && !ann.toString().contains("Just for you, Ann"); i++) {
            Thread.sleep(100);
        }
        // Socket frames are JSON arrays whose first element names the event.
        assertTrue(ann.toString(), ann.toString().contains("[\"meeting.private.msg\""));
        assertTrue(ann.toString(), ann.toString().contains("Just for you, Ann"));
        // Not in the meeting's public chat, and not to Bob.
        assertEquals(List.of(), server.chat(meetingId));
        assertFalse(bob.toString(), bob.toString().contains("Just for you"));

        // Ann answers the user alone; her message shows in the private chat after the user's own.
        annSocket.send("[\"meeting.private.msg\",{\"msg\":\"Thanks, Gus\",\"receiver\":{\"guid\":\""
                + meeting.socketClient.selfGuid + "\"}}]");
        // Ann's reply is looked for in the private page's message list.
        RecyclerView list = page.findViewById(R.id.rvChatMsg);
        // The list is laid out again each round so a newly bound reply row is counted by texts().
        for (int i = 0; i < 1200 && !TestApp.texts(list).contains("Thanks, Gus"); i++) {
            Thread.sleep(100);
            TestApp.idle();
            layout(list);
        }
        assertTrue(TestApp.texts(list).toString(), TestApp.texts(list).contains("Thanks, Gus"));
        List<String> shown = new ArrayList<>();
        // Each message is written as chatType:body; the expected list puts the user's own message,
        // type 0, before Ann's reply, type 1.
        for (ChatMessage m : chat.privateChatAdapter.messages) {
            shown.add(m.getChatType() + ":" + m.getBody());
        }
        assertEquals(List.of("0:Just for you, Ann", "1:Thanks, Gus"), shown);
        // Neither message may appear in the public adapter.
        assertTrue(chat.publicChatAdapter.messages.isEmpty());
    }

    /**
     * Another device joins the meeting through the server (its call set up), says it can chat privately (its client roster
     * properties) and registers on the meeting's event socket for chat; what the socket receives goes to received.
     */
    private WebSocket joinFromAnotherDevice(String name, List<String> received) throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        // The join response carries the device's OAuth token, its pairing data and the meeting's
        // event-service URL.
        JsonObject joined = JsonParser.parseString(call("POST", server.url() + "/v1/services/aggregator/meeting", null,
                "{\"meetingNumericId\":\"" + meetingId + "\",\"meetingPasscode\":\"\",\"endpointName\":\"" + name + "\"}"))
                .getAsJsonObject();
        // This token authorizes the roster PUT below and the socket registration.
        String token = joined.getAsJsonObject("oauthInfo").get("access_token").getAsString();
        JsonObject pairing = joined.getAsJsonObject("pairingInfo");
        // Its media engine sets up the call at the pairing's uri.
        call("POST", pairing.get("uri").getAsString(), null, "");
        // The path is built from the leader's id, the meeting id and the pairing's
        // seamEndpointGuid; the body marks this endpoint as privateChatCapable.
        call("PUT", server.url() + "/v1/user/" + leader + "/live_meetings/" + meetingId + "/endpoints/"
                + pairing.get("seamEndpointGuid").getAsString() + "/clientRosterProperties", token,
                "{\"clientRosterProperties\":{\"privateChatCapable\":true}}");
        // The register payload ties the socket to the call through the pairing's endpointGuid and
        // subscribes it to endpoint, meeting, chat and private_chat events.
        JsonObject register = new JsonObject();
        register.addProperty("access_token", token);
        register.add("user", JsonParser.parseString("{\"full_name\":\"" + name + "\",\"is_leader\":false}"));
        register.addProperty("callguid", pairing.get("endpointGuid").getAsString());
        register.add("events", JsonParser.parseString("[\"endpoint\",\"meeting\",\"chat\",\"private_chat\"]"));
        // The socket URL is the meeting's eventServiceURL with "/websocket" appended.
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(joined.getAsJsonObject("meetingInfo").get("eventServiceURL").getAsString() + "/websocket").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        // Every text frame is kept raw so the test can search it as a string.
                        received.add(text);
                    }
                });
        // OkHttp's send queues the frame until the socket opens, so the register can go out at
        // once as ["meeting.register", {...}].
        socket.send("[\"meeting.register\"," + register + "]");
        sockets.add(socket);
        return socket;
    }

    /**
     * Every request sends a body, even an empty one, and adds a Bearer header only when a token is
     * given.
     */
    private static String call(String method, String url, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Any status of 300 or more fails the test with the method, URL and code.
        assertTrue(method + " " + url + ": " + c.getResponseCode(), c.getResponseCode() < 300);
        // A 204 has no body, so an empty string is returned instead of reading the input stream.
        return c.getResponseCode() == 204 ? "" : new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Measures and lays out the list at its current bounds, so rows for newly bound items become
     * children.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The clickable row of the list that shows text. */
    private static View row(RecyclerView list, String text) {
        // Returns the first child that shows the text and has a click listener, or null, which
        // makes the caller poll again.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.texts(list.getChildAt(i)).contains(text) && list.getChildAt(i).hasOnClickListeners()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
