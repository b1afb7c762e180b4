package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.goOnline;
import static com.pelrarex.Base.TestApp.returningUser;
import static com.pelrarex.Base.TestApp.setCluster;
import static com.pelrarex.Base.TestApp.startHost;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment;
import com.rensatia.RalnoRenClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        HomeActivity home = joinById(meetingId, "Bob");
        View bar = TestApp.find(home.getSupportFragmentManager(), MeetingSettingsContainerFragment.class).requireView();
        TextView count = bar.findViewById(R.id.tvParticipantCount);
        waitUntil(() -> "1".contentEquals(count.getText()));
        JsonObject cat = joinFromAnotherDevice(meetingId, "Cat");
        waitUntil(() -> "2".contentEquals(count.getText()));
        assertEquals(Arrays.asList("Bob", "Cat"), server.participants(meetingId));
        assertEquals("2" + home.getString(R.string.people_text), bar.findViewById(R.id.ivRoster).getContentDescription());

        leave(meetingId, cat);
        waitUntil(() -> "1".contentEquals(count.getText()));
    }

    /** The guest home's join by id with a name, as KotlinJoinTest does; waits for the meeting's top bar. */
    private HomeActivity joinById(String meetingId, String name) {
        returningUser(Manifest.permission.POST_NOTIFICATIONS);
        setCluster(server);
        goOnline();
        HomeActivity home = startHost();
        TestApp.idle();
        home.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView()
                .findViewById(R.id.btnJoinWithId).performClick();
        TestApp.idle();
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView();
        ((EditText) screen.findViewById(R.id.etMeetingId)).setText(meetingId);
        ((EditText) screen.findViewById(R.id.etJoiningName)).setText(name);
        screen.findViewById(R.id.dropDownButton).findViewById(R.id.btnJoin).performClick();
        waitUntil(() -> {
            Fragment bar = TestApp.find(home.getSupportFragmentManager(), MeetingSettingsContainerFragment.class);
            return bar != null && bar.getView() != null;
        });
        return home;
    }

    /** Someone else joins the meeting through the server, as another device's join does. */
    private JsonObject joinFromAnotherDevice(String meetingId, String name) throws Exception {
        HttpURLConnection other = (HttpURLConnection) new URL(server.url() + "/v1/services/aggregator/meeting").openConnection();
        other.setRequestMethod("POST");
        other.setDoOutput(true);
        other.setRequestProperty("Content-Type", "application/json");
        other.getOutputStream().write(("{\"meetingNumericId\":\"" + meetingId + "\",\"meetingPasscode\":\"\",\"endpointName\":\""
                + name + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, other.getResponseCode());
        return JsonParser.parseString(new String(other.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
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
