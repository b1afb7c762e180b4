package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.joinElsewhere;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment;
import com.rensatia.RalnoRenClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The roster of the Kotlin meeting screen: a guest in a meeting (joined by id from the Kotlin home)
 * sees the top bar's participant count follow the meeting's roster as someone else joins and leaves.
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

        leave(meetingId, cat);
        waitUntil(() -> "1".contentEquals(count.getText()));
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
