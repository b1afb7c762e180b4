/*
 * Drives meeting joins through the client's JoinManager against a local server. It checks meeting
 * state, call state, the server's participant list and the audio mute the server records. Each
 * test starts the client with RalnoRenClientLoginTest.startClient and reads managers from the
 * returned container or client. A join result comes back through blockingGet, then the main looper
 * is idled so work posted there runs before state is asserted. Call state and server mute arrive
 * on other threads, so those checks wait with 120-second limits.
 */
package com.rensatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Looper;

import com.ralnoren.rxextensions.ObservableVariable;
import com.rensatia.inmeeting.CallConnectionManager;
import com.rensatia.inmeeting.CallState;
import com.rensatia.inmeeting.mute.MuteManager;
import com.rensatia.join.DialMode;
import com.rensatia.join.JoinInformation;
import com.rensatia.join.JoinMode;
import com.rensatia.join.JoinResult;
import com.rensatia.meeting.MeetingState;

import java.util.concurrent.TimeUnit;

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
 * A guest joins a meeting by its id through the client's JoinManager; the client
 * reaches the joined state, the media engine connects the call, and the user's audio mute reaches the
 * meeting service. An unknown id gives the SDK's InvalidMeetingIDOrPasscode. A join made while a call
 * waits to be connected leaves that call for the new meeting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JoinMeetingByIdTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        // The client is stopped before the server, so teardown runs while its server still
        // answers.
        RalnoRenClientLoginTest.stopClient();
        server.stop();
    }

    @Test
    public void guestJoinsAMeetingByIdAndLeavesIt() {
        // The meeting id is the leader's room number. The guest joins it without signing in.
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        Koin koin = RalnoRenClientLoginTest.startClient(server);
        RalnoRenClient client = RalnoRenClientLoginTest.get(koin, RalnoRenClient.class);

        JoinResult result = client.getJoinManager()
                .validateAndJoinMeeting(join(koin, meetingId, true), DialMode.NoDial.INSTANCE).blockingGet();
        // Idling runs the main-looper tasks the join posted before the meeting state is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertSame(JoinResult.JoinSuccess.INSTANCE, result);
        assertSame(MeetingState.InMeeting.INSTANCE, client.getMeetingStateManager().getMeetingState().getValue());
        CallConnectionManager call = client.getCallConnectionManager();
        assertNotNull(call);
        // The engine's report reaches the call state on the SDK's scheduler threads.
        call.getCallState().getRxObservable().filter(s -> s == CallState.Connected.INSTANCE)
                .firstOrError().timeout(120, TimeUnit.SECONDS).blockingGet();
        // The server lists only the guest's name "Bob"; the leader never joins in this test.
        assertEquals(java.util.Collections.singletonList("Bob"), server.participants(meetingId));

        // Mute follows the meeting: unmuting and muting the audio reach the meeting service.
        MuteManager mute = client.getMuteManager();
        // The guest's participant guid is the key the server stores mute under.
        String self = client.getMeetingSession().getParticipantGuid();
        // Unmuting is followed by a wait until the server's record for this guid shows unmuted,
        // and only then is the local flag checked.
        mute.updateAudioMuteState(false, false);
        awaitServerMute(meetingId, self, false);
        assertEquals(Boolean.FALSE, mute.getAudioLocalMuted().getValue());
        // Muting again waits for the server to show muted before the local audio-muted flag is
        // read.
        mute.updateAudioMuteState(true, true);
        awaitServerMute(meetingId, self, true);
        assertEquals(Boolean.TRUE, mute.getAudioMuted().getValue());

        client.getJoinManager().leaveMeeting();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // OutOfMeeting is compared by equality with a new instance, while the other states are
        // singletons checked with assertSame.
        assertEquals(new MeetingState.OutOfMeeting(), client.getMeetingStateManager().getMeetingState().getValue());
    }

    @Test
    public void unknownMeetingIdIsRefused() {
        server.addAccount("ann@example.com", "secret1", "Ann Lee");
        Koin koin = RalnoRenClientLoginTest.startClient(server);
        RalnoRenClient client = RalnoRenClientLoginTest.get(koin, RalnoRenClient.class);

        JoinResult result = client.getJoinManager()
                .validateAndJoinMeeting(join(koin, "999000111", true), DialMode.NoDial.INSTANCE).blockingGet();

        // The unknown id is refused and the client never leaves OutOfMeeting.
        assertSame(JoinResult.InvalidMeetingIDOrPasscode.INSTANCE, result);
        assertEquals(new MeetingState.OutOfMeeting(), client.getMeetingStateManager().getMeetingState().getValue());
    }

    @Test
    public void joinFromAWaitingCallLeavesItForTheNewMeeting() {
        String first = server.account(server.addAccount("ann@example.com", "secret1", "Ann Lee")).roomNumericId;
        String second = server.account(server.addAccount("cy@example.com", "secret2", "Cy Dee")).roomNumericId;
        Koin koin = RalnoRenClientLoginTest.startClient(server);
        RalnoRenClient client = RalnoRenClientLoginTest.get(koin, RalnoRenClient.class);
        // Without auto-connect the first call waits to be connected.
        client.getJoinManager().validateAndJoinMeeting(join(koin, first, false), DialMode.NoDial.INSTANCE).blockingGet();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The join was made with auto-connect off, so the first call is left in Waiting rather
        // than connecting.
        assertSame(CallState.Waiting.INSTANCE, client.getCallConnectionManager().getCallState().getValue());

        // The second join, with auto-connect on, targets the other room while the first call still
        // waits.
        JoinResult result = client.getJoinManager()
                .validateAndJoinMeeting(join(koin, second, true), DialMode.NoDial.INSTANCE).blockingGet();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertSame(JoinResult.JoinSuccess.INSTANCE, result);
        client.getCallConnectionManager().getCallState().getRxObservable().filter(s -> s == CallState.Connected.INSTANCE)
                .firstOrError().timeout(120, TimeUnit.SECONDS).blockingGet();
        // Bob appears in the second room's participant list, so the guest ended up in the new
        // meeting.
        assertEquals(java.util.Collections.singletonList("Bob"), server.participants(second));
    }

    /**
     * Polls every 10 ms for up to 120 s until the server's recorded mute for the guid equals
     * muted. Boolean.valueOf(...).equals means a missing record (null) matches neither value and
     * keeps the loop going.
     */
    private void awaitServerMute(String meetingId, String participantGuid, boolean muted) {
        long end = System.currentTimeMillis() + 120_000;
        while (!Boolean.valueOf(muted).equals(server.audioMuted(meetingId, participantGuid))) {
            if (System.currentTimeMillis() > end) {
                // The failure message carries the last value the server reported, which may be
                // null.
                throw new AssertionError("The meeting service has audio muted = " + server.audioMuted(meetingId, participantGuid));
            }
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
        }
    }

    /** A guest's join inputs, as the app's JoinInformationUtil builds them. */
    private static JoinInformation join(Koin koin, String meetingId, boolean autoConnect) {
        RalnoRenContext context = RalnoRenClientLoginTest.get(koin, RalnoRenContext.class);
        // The guest's display name goes in as an ObservableVariable holding "Bob", the name the
        // server's participant list later shows.
        return new JoinInformation(meetingId, null, null, context.getEndPointType(), autoConnect, null, null,
                new ObservableVariable<>("Bob", true), JoinMode.AudioVideoContent.INSTANCE, -1L, true, false);
    }
}
