package com.rensatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.ralnoren.rxextensions.ObservableVariable;
import com.rensatia.inmeeting.chat.ChatManager;
import com.rensatia.inmeeting.chat.model.ChatMessage;
import com.rensatia.join.DialMode;
import com.rensatia.join.JoinInformation;
import com.rensatia.join.JoinMode;
import com.rensatia.join.JoinResult;

import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.LocalServer;

/**
 * In-meeting chat: a guest who joined a meeting by id sends a public message through
 * the client's ChatManager once the meeting socket is open; the meeting's event service relays it to
 * the chat, and it comes back into the chat history as the guest's own message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InMeetingChatTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        RalnoRenClientLoginTest.stopClient();
        server.stop();
    }

    @Test
    public void publicMessageComesBackFromTheMeeting() {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        Koin koin = RalnoRenClientLoginTest.startClient(server);
        RalnoRenClient client = RalnoRenClientLoginTest.get(koin, RalnoRenClient.class);
        RalnoRenContext context = RalnoRenClientLoginTest.get(koin, RalnoRenContext.class);
        JoinInformation join = new JoinInformation(meetingId, null, null, context.getEndPointType(), true, null, null,
                new ObservableVariable<>("Bob", true), JoinMode.AudioVideoContent.INSTANCE, -1L, true, false);

        JoinResult result = client.getJoinManager().validateAndJoinMeeting(join, DialMode.NoDial.INSTANCE).blockingGet();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(JoinResult.JoinSuccess.INSTANCE, result);

        // The chat is active once the meeting socket has opened and registered.
        ChatManager chat = client.getChatManager();
        await(() -> chat.isActive().getValue(), "The chat never became active");
        assertTrue(chat.sendMessage("Hello, everyone"));

        await(() -> !chat.getChatHistory().getValue().isEmpty(), "The message never came back");
        List<ChatMessage> history = chat.getChatHistory().getValue();
        assertEquals(1, history.size());
        assertEquals("Hello, everyone", history.get(0).getBody());
        assertEquals("Bob", history.get(0).getSender().getName());
        assertTrue(history.get(0).getSentBySelf());
        assertEquals("Hello, everyone", server.chat(meetingId).get(0).get("body").getAsString());
    }

    /** The socket, the SDK's schedulers and the main looper run apart: wait, idling the looper, up to 120 s. */
    private static void await(BooleanSupplier condition, String failure) {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(failure);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000L);
        }
    }
}
