package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.joinElsewhere;
import static com.pelrarex.Base.TestApp.shownTexts;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment;
import com.rensatia.RalnoRenClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The roster of the Kotlin meeting screen: a guest in a meeting (joined by id from the Kotlin home)
 * sees the top bar's participant count follow the meeting's roster as someone else joins and leaves;
 * connected with two in it, the screen shows none of its connecting, alone or waiting states.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinRosterTest {

    private LocalServer server;
    private long leader;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void participantCountFollowsTheRoster() throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = guestHome(server);
        joinById(home, meetingId, null, "Bob");
        View bar = viewOf(home, MeetingSettingsContainerFragment.class);
        TextView count = bar.findViewById(R.id.tvParticipantCount);
        waitUntil(() -> "1".contentEquals(count.getText()));
        JsonObject cat = joinElsewhere(server, meetingId, "", "Cat");
        waitUntil(() -> "2".contentEquals(count.getText()));
        assertEquals(Arrays.asList("Bob", "Cat"), server.participants(meetingId));
        assertEquals("2" + home.getString(R.string.people_text), bar.findViewById(R.id.ivRoster).getContentDescription());
        // Connected, two in the meeting: none of the joining, reconnecting, alone or waiting texts shows, nor
        // the dominant speaker's line while no one speaks (Ann's room is moderator-less: it waits for no
        // moderator; issue 34).
        waitUntil(() -> stateTexts(home).isEmpty());

        leave(meetingId, cat);
        waitUntil(() -> "1".contentEquals(count.getText()));
        // Ann joins with her moderator passcode: the meeting is active, and with two in it the alone texts
        // still do not show.
        joinElsewhere(server, meetingId, server.account(leader).moderatorPasscode, "Ann");
        waitUntil(() -> "2".contentEquals(count.getText()));
        waitUntil(() -> stateTexts(home).isEmpty());
    }

    /**
     * The texts of the meeting's joining, reconnecting, alone and waiting-for-moderator states, and the
     * dominant speaker's line, that the screen shows.
     */
    private static List<String> stateTexts(HomeActivity home) {
        List<String> shown = shownTexts(home.getWindow().getDecorView());
        List<String> states = new ArrayList<>();
        for (int text : new int[] {R.string.joining, R.string.move_meeting_connecting, R.string.main_room_connecting,
                R.string.single_participant, R.string.single_participant_fold_mode, R.string.waiting_for_moderator}) {
            if (shown.contains(home.getString(text))) {
                states.add(home.getString(text));
            }
        }
        TextView speaker = viewOf(home, DominantSpeakerFragment.class).findViewById(R.id.notification_text);
        if (speaker.isShown()) {
            states.add(speaker.getText().toString());
        }
        return states;
    }

    /** That device leaves the meeting. */
    private void leave(String meetingId, JsonObject joined) throws Exception {
        HttpURLConnection bye = (HttpURLConnection) new URL(server.url() + "/v1/user/" + leader + "/live_meetings/" + meetingId
                + "/endpoints/" + joined.getAsJsonObject("pairingInfo").get("seamEndpointGuid").getAsString()).openConnection();
        bye.setRequestMethod("DELETE");
        bye.setRequestProperty("Authorization", "Bearer " + joined.getAsJsonObject("oauthInfo").get("access_token").getAsString());
        assertEquals(204, bye.getResponseCode());
    }
}
