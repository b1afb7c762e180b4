package com.pelrarex.Base.presentationlogic.event;

import static com.pelrarex.Base.TestApp.browse;
import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.shown;
import static com.pelrarex.Base.TestApp.shownTexts;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.waitUntil;
import static com.pelrarex.Base.presentationlogic.event.KotlinAttendEventTest.attend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.presentationlogic.event.chat.PublicChatFragment;
import com.pelrarex.Base.presentationlogic.event.container.InEventFragment;
import com.pelrarex.Base.presentationlogic.event.settings.EventPollFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.rensatia.RalnoRenClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * In an event with chat, Q&A and polls (reached as KotlinAttendEventTest
 * reaches it): the attendee chats from the top bar, asks a question and answers a poll from the action bar.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinEventInteractionTest {

    private LocalServer server;
    private HomeActivity home;
    private View screen;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        TestApp.interactiveEvent(server, "abcdefgh");
        home = attend(server);
        screen = find(home.getSupportFragmentManager(), InEventFragment.class).requireView();
        waitUntil(() -> server.eventCalls().stream().anyMatch(c -> c.startsWith("POST instance/1/attendee ")));
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void chatsInTheEvent() throws Exception {
        tap(screen.findViewById(R.id.ivEventChat));
        waitUntil(() -> find(home.getSupportFragmentManager(), PublicChatFragment.class) != null
                && find(home.getSupportFragmentManager(), PublicChatFragment.class).getView() != null);
        View chat = find(home.getSupportFragmentManager(), PublicChatFragment.class).requireView();
        EditText input = chat.findViewById(R.id.etChatMsgInput);
        RecyclerView list = chat.findViewById(R.id.rvChatMsg);
        input.setText("Hello all");
        tap(chat.findViewById(R.id.btnSendChatMsg));
        // The events server stores it and sends it on the event socket to the event's attendees.
        waitUntil(() -> get(RalnoRenClient.class).getEventPublicChatManager().getChatHistory().getValue().size() == 1);
        assertEquals("Hello all", server.eventChat("abcdefgh").get(0).get("body").getAsString());
        assertEquals("", input.getText().toString());
        input.setText("Lunch at noon?");
        // A user's second tap: the send button takes one tap per half second.
        Thread.sleep(600);
        tap(chat.findViewById(R.id.btnSendChatMsg));
        // Both messages are rows of the chat list, in the order sent.
        waitUntil(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0).contains("Hello all"));
        assertTrue(rows(list).get(1).contains("Lunch at noon?"));
        // Each row shows one bubble, with its message's text; the other kind's (its sample "Message") is hidden.
        List<String> shown = shownTexts(list);
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Hello all"));
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Lunch at noon?"));
        assertFalse(shown.toString(), shown.contains("Message"));
        // Both are the user's own, drawn as sent messages: each row's shown bubble is the sent one.
        String[] sent = {"Hello all", "Lunch at noon?"};
        for (int i = 0; i < sent.length; i++) {
            TextView bubble = list.getChildAt(i).findViewById(R.id.tvSentChatMessage);
            assertTrue(shown(bubble));
            assertEquals(sent[i], bubble.getText().toString());
        }
    }

    /** The texts of each row the list shows, laid out on a phone-sized screen. */
    private static List<List<String>> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    @Test
    public void asksAQuestion() throws Exception {
        tap(screen.findViewById(R.id.btnEventQnA));
        TestApp.idle();
        WebView qna = screen.findViewById(R.id.wvQnA);
        String page = shadowOf(qna).getLastLoadedUrl();
        assertTrue(page, page.contains("a2m/qna/abcdefgh?") && !page.endsWith("guid=null"));
        assertTrue(browse("GET", page, null, null).startsWith("200 "));
        // The page posts the question; it comes back over the event socket into the page.
        browse("POST", server.url() + "/api/qna/v1/events/evabcdefgh/questions", token(), "{\"question\":\"When is the break?\"}");
        waitUntil(() -> shadowOf(qna).getLastLoadedUrl().contains("When is the break?"));
        assertEquals(1, server.eventQuestions("abcdefgh").size());
    }

    @Test
    public void answersAPoll() throws Exception {
        String poll = server.startPoll("abcdefgh", "Lunch?", "Yes", "No");
        // The poll's start reaches the action bar's poll indicator; Polls shows the poll page.
        waitUntil(() -> screen.findViewById(R.id.ivPollIndicator).getVisibility() == View.VISIBLE);
        tap(screen.findViewById(R.id.btnEventPoll));
        // The poll panel, hidden until then, shows.
        waitUntil(() -> !find(home.getSupportFragmentManager(), EventPollFragment.class).isHidden());
        WebView polls = screen.findViewById(R.id.wvPoll);
        assertTrue(browse("GET", get(RalnoRenClient.class).getEventPollManager().getPollUrl().getValue(), null, null).startsWith("200 "));
        String guid = get(RalnoRenClient.class).getEventPollManager().getPollUrl().getValue().replaceAll(".*guid=", "");
        browse("POST", server.url() + "/api/polling/v1/events/evabcdefgh/instances/1/polls/" + poll + "/vote", token(),
                "{\"option\":\"Yes\",\"guid\":\"" + guid + "\"}");
        waitUntil(() -> shadowOf(polls).getLastLoadedUrl().contains("\"Yes\":1"));
        assertEquals("Yes", server.pollBallots("abcdefgh", poll).get(guid).getAsString());
    }

    private static String token() {
        return get(RalnoRenClient.class).getEventSession().getEventAccessToken().getEventToken();
    }
}
