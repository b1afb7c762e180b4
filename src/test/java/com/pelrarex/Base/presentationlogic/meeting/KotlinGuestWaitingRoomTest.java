/*
 * Checks the waiting room from the guest's side. setUp starts a server with one leader account;
 * the test turns on the waiting room of that account's room and joins by id as a guest. It expects
 * the WaitingRoomFragment, one server-side waiting entry and no participants. admit() then joins
 * as the moderator from a second session and PATCHes that entry to APPROVED over HTTP. After that
 * the main container shows MeetingContainerFragment, and the server lists both participants with
 * an empty waiting room.
 */
package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.joinElsewhere;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.pelrarex.Base.R;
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
    /**
     * The id addAccount returns, used for the room's numeric id in the test and for the moderator
     * passcode in admit().
     */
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
        // Must be set before the guest joins, so that the join lands in the waiting room instead
        // of the meeting.
        server.setWaitingRoom(meetingId, true);
        HomeActivity home = guestHome(server);
        // A null passcode joins as a plain guest.
        joinById(home, meetingId, null, "Gus");

        // Waits on both sides at once: the screen the guest sees and exactly one entry on the
        // server.
        waitUntil(() -> top(home) instanceof WaitingRoomFragment && server.waitingRoom(meetingId).size() == 1);
        assertEquals("Gus", server.waitingRoom(meetingId).get(0).get("name").getAsString());
        // A waiting guest is not yet counted as a participant.
        assertEquals(Collections.emptyList(), server.participants(meetingId));

        // The waiting entry's seamEndpointGuid is the key the approval request names.
        admit(meetingId, server.waitingRoom(meetingId).get(0).get("seamEndpointGuid").getAsString());

        waitUntil(() -> top(home) instanceof MeetingContainerFragment && server.participants(meetingId).contains("Gus"));
        // The moderator joined inside admit() is listed too, ahead of the admitted guest.
        assertEquals(Arrays.asList("Ann", "Gus"), server.participants(meetingId));
        assertEquals(0, server.waitingRoom(meetingId).size());
    }

    private static Fragment top(HomeActivity home) {
        // The fragment now filling the activity's main container, so the waits see the switch from
        // waiting room to meeting.
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The moderator, joined from another device with the moderator passcode, approves the waiting guest. */
    private void admit(String meetingId, String seamEndpointGuid) throws Exception {
        // The moderator's join returns OAuth info; its access token becomes the bearer credential
        // of the approval request.
        String token = joinElsewhere(server, meetingId, server.account(leader).moderatorPasscode, "Ann")
                .getAsJsonObject("oauthInfo").get("access_token").getAsString();
        // The body is a JSON array of status updates, here one entry marking the guest's endpoint
        // APPROVED.
        HttpResponse<String> admitted = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                        URI.create(server.url() + "/v1/waiting-room/meeting/" + meetingId + "/participants"))
                .header("Content-Type", "application/json").header("Authorization", "Bearer " + token)
                .method("PATCH", HttpRequest.BodyPublishers.ofString("[{\"seamEndpointGuid\":\"" + seamEndpointGuid
                        + "\",\"status\":\"APPROVED\"}]")).build(), HttpResponse.BodyHandlers.ofString());
        // A non-200 answer fails here, before the test waits on a move that would never happen.
        assertEquals(200, admitted.statusCode());
    }
}
