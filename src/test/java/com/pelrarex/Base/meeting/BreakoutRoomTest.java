/*
 * Drives the meeting screen through a host's move of the user, "Gus Guest", to a breakout room and
 * back, against a local server. setUp starts the server with one leader account, stores its
 * cluster, grants the media and phone permissions and adds a 640x480 front camera. Each test joins
 * the leader's meeting with the moderator passcode and waits for the event socket's self guid
 * before asking the server for a move. Moves are checked both in the server's participant lists
 * and in the screen's meeting id and connection status. tearDown idles, leaves the meetings, stops
 * the server and clears the process-wide FiberMessageHandler instance.
 */
package com.pelrarex.Base.meeting;

import static com.pelrarex.Base.TestApp.addFrontCamera;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.rememberAV;
import static com.pelrarex.Base.TestApp.storeCluster;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Size;
import android.widget.TextView;

import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** The host moves a participant of a meeting joined from the launcher to a breakout room. */
@RunWith(RobolectricTestRunner.class)
public class BreakoutRoomTest {

    /**
     * Started anew in each setUp and stopped in each tearDown.
     */
    private LocalServer server;
    /**
     * Account id of the leader; its numeric room id is the main meeting in both tests.
     */
    private long leader;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        leader = server.addAccount("lead@example.com", "secret", "Lea Leader");
        rememberAV(storeCluster(server));
        // Granted before any meeting screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        addFrontCamera(new Size(640, 480));
    }

    @After
    public void tearDown() {
        // Queued main-thread work runs first, while the server is still up.
        idle();
        TestApp.leaveMeetings();
        server.stop();
        // Cleared so the next test builds a new handler instead of reusing this one.
        FiberMessageHandler.instance = null;
    }

    @Test
    public void participantMovesToTheBreakoutRoom() throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        MeetMeActivity meeting = TestApp.joinMeeting(meetingId, server.account(leader).moderatorPasscode);
        // The move is requested only once the socket has registered and holds a guid.
        TestApp.waitFor(() -> meeting.socketClient.selfGuid != null);

        // The last argument is the countdown, 5 here; the returned id is the breakout room's,
        // later compared with the screen's meeting id.
        String room = server.moveToBreakout(meetingId, "Gus Guest", "Room 1", 5);
        // The countdown's dialog must be showing before the move is awaited.
        TestApp.waitFor(() -> DialogUtils.currentDialog != null && DialogUtils.currentDialog.isShowing());
        assertNotNull(DialogUtils.currentDialog);
        // At the countdown's end the screen leaves the meeting and joins the room.
        TestApp.waitUntil(() -> server.participants(room).contains("Gus Guest") && !server.participants(meetingId).contains("Gus Guest")
                && room.equals(meeting.meetingInfo.getMeetingId()) && meeting.meetingModule.meetingStatus == MeetingStatus.CONNECTED);
        // Each awaited condition is checked again here as an assertion.
        assertEquals(room, meeting.meetingInfo.getMeetingId());
        assertTrue(server.participants(room).contains("Gus Guest"));
        assertFalse(server.participants(meetingId).contains("Gus Guest"));

        // In the room the mic button still mutes, and its label says so (InMeetingActivity).
        tap(meeting.findViewById(R.id.mic_button));
        // Idled so the label reflects the toggle before it is read.
        idle();
        // A muted mic's label offers unmuting.
        assertEquals(meeting.getString(R.string.unmute_label), ((TextView) meeting.findViewById(R.id.mic_label)).getText().toString());
    }

    @Test
    public void hostBringsTheParticipantBackToTheMainMeeting() throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        MeetMeActivity meeting = TestApp.joinMeeting(meetingId, server.account(leader).moderatorPasscode);
        TestApp.waitFor(() -> meeting.socketClient.selfGuid != null);
        // A countdown of 0; this test awaits no dialog, only the screen's socket reaching the
        // room.
        String room = server.moveToBreakout(meetingId, "Gus Guest", "Room 1", 0);
        // The socket's own meeting info is awaited, not just the screen's, so its later guid
        // belongs to the room.
        TestApp.waitUntil(() -> room.equals(meeting.socketClient.meetingInfo.getMeetingId()) && meeting.socketClient.selfGuid != null
                && meeting.meetingModule.meetingStatus == MeetingStatus.CONNECTED);

        // Kept so the next wait can tell that the socket registered anew in the main meeting.
        String roomGuid = meeting.socketClient.selfGuid;
        // Moves "Gus Guest" from the room back to the main meeting.
        server.moveToMain(room, "Gus Guest", meetingId);
        TestApp.waitUntil(() -> server.participants(meetingId).contains("Gus Guest") && !server.participants(room).contains("Gus Guest")
                && meetingId.equals(meeting.meetingInfo.getMeetingId()) && meeting.meetingModule.meetingStatus == MeetingStatus.CONNECTED);
        assertEquals(meetingId, meeting.meetingInfo.getMeetingId());
        assertFalse(server.participants(room).contains("Gus Guest"));

        // Then to another room, once the screen's socket is in the main meeting again, and back a second time.
        TestApp.waitUntil(() -> meetingId.equals(meeting.socketClient.meetingInfo.getMeetingId()) && !roomGuid.equals(meeting.socketClient.selfGuid));
        // Recorded so the wait for the second room can tell the socket registered there with a new
        // guid.
        String mainGuid = meeting.socketClient.selfGuid;
        String room2 = server.moveToBreakout(meetingId, "Gus Guest", "Room 2", 0);
        TestApp.waitUntil(() -> room2.equals(meeting.socketClient.meetingInfo.getMeetingId()) && !mainGuid.equals(meeting.socketClient.selfGuid)
                && meeting.meetingModule.meetingStatus == MeetingStatus.CONNECTED);
        // The second return to the main meeting, checked the same way as the first.
        server.moveToMain(room2, "Gus Guest", meetingId);
        TestApp.waitUntil(() -> server.participants(meetingId).contains("Gus Guest") && !server.participants(room2).contains("Gus Guest")
                && meetingId.equals(meeting.meetingInfo.getMeetingId()) && meeting.meetingModule.meetingStatus == MeetingStatus.CONNECTED);
        assertEquals(meetingId, meeting.meetingInfo.getMeetingId());
        assertFalse(server.participants(room2).contains("Gus Guest"));
    }
}
