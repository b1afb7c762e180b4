package com.pelrarex.Base.primetime;

import static com.pelrarex.Base.TestApp.browse;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.useCluster;
import static com.pelrarex.Base.TestApp.waitUntil;
import static com.pelrarex.Base.primetime.AttendEventTest.giveName;
import static com.pelrarex.Base.primetime.AttendEventTest.joinEvent;
import static com.pelrarex.Base.primetime.AttendEventTest.start;
import static com.pelrarex.Base.primetime.AttendEventTest.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.chat.EventChatDialog;
import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * An attendee in an event with chat, Q&A and polls (AttendeeActivity, reached as AttendEventTest
 * reaches it): chats, asks a question on the Q&A page and answers a live poll on the poll page.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendeeInteractionTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        TestApp.interactiveEvent(server, "abcdefgh");
        useCluster(server, server.tlsUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chatsInTheEvent() throws Exception {
        AttendeeActivity attendee = attend();
        waitUntil(() -> attendee.chatDialog != null && attendee.mChatBlock.getVisibility() == View.VISIBLE);
        tap(attendee.mChatBlock);
        EventChatDialog chat = (EventChatDialog) attendee.chatDialog;
        assertTrue(chat.isShowing());
        chat.input.setText("Hello all");
        tap(chat.findViewById(R.id.btnSendChatMsg));
        // The event socket stores it and sends it to the event's attendees, the sender among them.
        waitUntil(() -> chat.chatAdapter.getItemCount() == 1);
        assertEquals("Hello all", server.eventChat("abcdefgh").get(0).get("body").getAsString());
        assertEquals("", chat.input.getText().toString());
        // Its row shows the message and its time, and no sample text.
        assertEquals(java.util.List.of("Hello all", chat.chatAdapter.timeFormat.format(chat.chatAdapter.messages.get(0).getTimestamp())),
                TestApp.shownTexts(chat.findViewById(R.id.rvChatMsg)));
    }

    @Test
    public void asksAQuestion() throws Exception {
        AttendeeActivity attendee = attend();
        waitUntil(() -> attendee.qnaHandler != null);
        tap(attendee.mQnABlock);
        assertEquals(1, attendee.mQnaView.getDisplayedChild());
        // The web view holds the events server's Q&A page of this event for this attendee (over https).
        String page = shadowOf(attendee.qnaHandler.qnaWebView).getLastLoadedUrl();
        assertTrue(page, page.contains("/a2m/qna/abcdefgh?") && page.contains("guid=" + attendee.guid));
        // The page posts the question; it comes back over the event socket into the page.
        String token = attendee.eventService.getAccessToken().getPtToken();
        browse("POST", server.url() + "/api/qna/v1/events/evabcdefgh/questions", token, "{\"question\":\"When is the break?\"}");
        assertEquals("When is the break?", server.eventQuestions("abcdefgh").get(0).get("question").getAsString());
        waitUntil(() -> shadowOf(attendee.qnaHandler.qnaWebView).getLastLoadedUrl().contains("When is the break?"));
    }

    @Test
    public void answersAPoll() throws Exception {
        String poll = server.startPoll("abcdefgh", "Lunch?", "Yes", "No");
        AttendeeActivity attendee = attend();
        // The live poll is found on joining: the poll icon shows it live; tapping it opens the poll page.
        waitUntil(() -> attendee.pollHandler != null && attendee.pollHandler.liveIndicator.getVisibility() == View.VISIBLE);
        tap(attendee.mPollBlock);
        assertEquals(1, attendee.pollHandler.viewFlipper.getDisplayedChild());
        String page = shadowOf(attendee.pollHandler.webView).getLastLoadedUrl();
        assertTrue(page, page.contains("/a2m/polling/?shareUrl=abcdefgh") && page.contains("guid=" + attendee.guid));
        // The page sends the vote; the new counts come back over the event socket into the page.
        browse("POST", server.url() + "/api/polling/v1/events/evabcdefgh/instances/1/polls/" + poll + "/vote",
                attendee.eventService.getAccessToken().getPtToken(), "{\"option\":\"Yes\",\"guid\":\"" + attendee.guid + "\"}");
        assertEquals("Yes", server.pollBallots("abcdefgh", poll).get(attendee.guid).getAsString());
        waitUntil(() -> shadowOf(attendee.pollHandler.webView).getLastLoadedUrl().contains("\"Yes\":1"));
    }

    @Test
    public void aPollStartedAfterJoiningLightsThePollIcon() throws Exception {
        AttendeeActivity attendee = attend();
        // No poll yet: the poll fetches answer none (404), and the poll icon listens on the event socket.
        waitUntil(() -> attendee.pollHandler != null && attendee.pollHandler.pollSettings.transcriptListener == attendee.pollHandler);
        assertTrue(attendee.pollHandler.liveIndicator.getVisibility() != View.VISIBLE);
        server.startPoll("abcdefgh", "Lunch?", "Yes", "No");
        waitUntil(() -> attendee.pollHandler.liveIndicator.getVisibility() == View.VISIBLE);
    }

    /** Joins the event as AttendEventTest does; returns the attendee screen once it is in the event. */
    private AttendeeActivity attend() throws Exception {
        AttendeeActivity attendee = (AttendeeActivity) start(waitForNext(joinEvent("abcdefgh")));
        giveName(attendee, "Gus Guest");
        waitUntil(() -> server.eventCalls().stream().anyMatch(c -> c.startsWith("POST instance/1/attendee ")));
        return attendee;
    }
}
