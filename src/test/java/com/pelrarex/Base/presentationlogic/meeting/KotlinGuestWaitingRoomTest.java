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

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerFragment;
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.WaitingRoomFragment;
import com.rensatia.RalnoRenClient;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The waiting room from the guest's side: a guest joins by id from the Kotlin home into a meeting
 * whose waiting room is on, waits on the waiting-room screen, a moderator admits them and the guest
 * is in the meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinGuestWaitingRoomTest {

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
    public void admittedGuestLeavesTheWaitingRoomForTheMeeting() throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        server.setWaitingRoom(meetingId, true);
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
        ((EditText) screen.findViewById(R.id.etJoiningName)).setText("Gus");
        screen.findViewById(R.id.dropDownButton).findViewById(R.id.btnJoin).performClick();

        waitUntil(() -> top(home) instanceof WaitingRoomFragment && server.waitingRoom(meetingId).size() == 1);
        assertEquals("Gus", server.waitingRoom(meetingId).get(0).get("name").getAsString());
        assertEquals(Collections.emptyList(), server.participants(meetingId));

        admit(meetingId, server.waitingRoom(meetingId).get(0).get("seamEndpointGuid").getAsString());

        waitUntil(() -> top(home) instanceof MeetingContainerFragment && server.participants(meetingId).contains("Gus"));
        assertEquals(Arrays.asList("Ann", "Gus"), server.participants(meetingId));
        assertEquals(0, server.waitingRoom(meetingId).size());
    }

    private static Fragment top(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The moderator, joined from another device with the moderator passcode, approves the waiting guest. */
    private void admit(String meetingId, String seamEndpointGuid) throws Exception {
        HttpClient http = HttpClient.newHttpClient();
        HttpResponse<String> joined = http.send(HttpRequest.newBuilder(URI.create(server.url() + "/v1/services/aggregator/meeting"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"meetingNumericId\":\"" + meetingId + "\",\"meetingPasscode\":\""
                        + server.account(leader).moderatorPasscode + "\",\"endpointName\":\"Ann\"}")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, joined.statusCode());
        String token = JsonParser.parseString(joined.body()).getAsJsonObject().getAsJsonObject("oauthInfo")
                .get("access_token").getAsString();
        HttpResponse<String> admitted = http.send(HttpRequest.newBuilder(
                        URI.create(server.url() + "/v1/waiting-room/meeting/" + meetingId + "/participants"))
                .header("Content-Type", "application/json").header("Authorization", "Bearer " + token)
                .method("PATCH", HttpRequest.BodyPublishers.ofString("[{\"seamEndpointGuid\":\"" + seamEndpointGuid
                        + "\",\"status\":\"APPROVED\"}]")).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, admitted.statusCode());
    }
}
