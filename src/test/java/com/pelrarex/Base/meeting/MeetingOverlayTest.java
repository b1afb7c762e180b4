/*
 * Checks that a guest who joins a meeting with its waiting room on selects the moderator's
 * waiting-room box and later clears that selection. setUp starts a local server with one leader
 * account, stores the cluster, grants permissions and adds a camera before any activity runs. The
 * test joins as that leader with the moderator passcode, then posts a second join over plain HTTP.
 * tearDown clears the static FiberMessageHandler.instance so the next test does not reuse it.
 */
package com.pelrarex.Base.meeting;

import static com.pelrarex.Base.TestApp.addFrontCamera;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.rememberAV;
import static com.pelrarex.Base.TestApp.storeCluster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Size;

import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;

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

/** The meeting's overlay: a guest who starts waiting brings it up and highlights the waiting-room box for 3 s. */
@RunWith(RobolectricTestRunner.class)
public class MeetingOverlayTest {

    private LocalServer server;
    private long leader;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        leader = server.addAccount("lead@example.com", "secret", "Lea Leader");
        rememberAV(storeCluster(server));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        addFrontCamera(new Size(640, 480));
    }

    @After
    public void tearDown() {
        // Lets queued work run while the server is still up, before it is stopped.
        idle();
        server.stop();
        // The handler is a static singleton, so it is reset here or it would outlive this test's
        // server.
        FiberMessageHandler.instance = null;
    }

    @Test
    public void waitingGuestShowsTheOverlayAndHighlightsTheBoxAWhile() throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        // The waiting room is turned on before anyone joins, so the guest posted below is held
        // there instead of admitted.
        server.setWaitingRoom(meetingId, true);
        // Joining with the moderator passcode makes the test user the one who sees the
        // waiting-room box.
        MeetMeActivity meeting = TestApp.joinMeeting(meetingId, server.account(leader).moderatorPasscode);

        // A second device joins through the server's join endpoint with an empty passcode; only
        // the server sees it, not the app.
        HttpURLConnection other = (HttpURLConnection) new URL(server.url() + "/v1/services/aggregator/meeting").openConnection();
        other.setRequestMethod("POST");
        other.setDoOutput(true);
        other.setRequestProperty("Content-Type", "application/json");
        other.getOutputStream().write(("{\"meetingNumericId\":\"" + meetingId
                + "\",\"meetingPasscode\":\"\",\"endpointName\":\"Ann Waiting\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, other.getResponseCode());

        // The box turning selected is the first sign on screen that the guest is waiting.
        TestApp.waitUntil(() -> meeting.llWaitingRoomBox.isSelected());
        assertEquals("1", meeting.tvWrParticipantCount.getText().toString());
        // An overlay that is not collapsed shows the guest's arrival brought it up.
        assertFalse(meeting.layoutController.collapsed);
        // With no further change for 3 s the highlight goes.
        TestApp.waitUntil(() -> !meeting.llWaitingRoomBox.isSelected());
        // The count's selected state clears along with the box's.
        assertFalse(meeting.tvWrParticipantCount.isSelected());
    }
}
