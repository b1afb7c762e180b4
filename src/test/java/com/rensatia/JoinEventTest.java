package com.rensatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.ralnoren.rxextensions.ObservableVariable;
import com.rensatia.events.inevent.EventStatus;
import com.rensatia.events.join.EventJoinInformation;
import com.rensatia.events.join.EventJoinResult;
import com.rensatia.events.roster.EventRosterManager;
import com.rensatia.events.socket.model.EventParticipant;
import com.rensatia.join.JoinMode;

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
 * An attendee joins a live event by its link through the client's EventJoinManager;
 * the event's scope opens, the event starts, the attendee enters the event instance once the push
 * socket assigns a guid, and the roster finds the attendee as the server knows it. An unknown link
 * gives the SDK's InvalidEventId.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JoinEventTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        RalnoRenClientLoginTest.stopClient();
        server.stop();
    }

    @Test
    public void attendeeJoinsALiveEventAndLeavesIt() {
        server.addEvent("abcdefgh", "Town Hall", "Attendee");
        Koin koin = RalnoRenClientLoginTest.startClient(server);
        RalnoRenClient client = RalnoRenClientLoginTest.get(koin, RalnoRenClient.class);

        EventJoinResult result = client.getEventJoinManager().joinEvent(join("abcdefgh")).blockingGet();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(EventJoinResult.EventJoinSuccess.class, result.getClass());
        assertEquals("evabcdefgh", client.getEventSession().getEventId());
        client.getEventStateManager().getEventStatus().getRxObservable()
                .filter(s -> s == EventStatus.Started.INSTANCE).firstOrError().timeout(120, TimeUnit.SECONDS).blockingGet();
        // Once the push socket assigns a guid, the attendee enters the event instance under it.
        long end = System.currentTimeMillis() + 120_000;
        while (server.eventCalls().stream().noneMatch(c -> c.startsWith("POST instance/1/attendee "))) {
            assertTrue(server.eventCalls().toString(), System.currentTimeMillis() < end);
            // The SDK enters the event on the main thread.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
        }
        EventRosterManager roster = client.getEventRosterManager();
        EventParticipant self = roster.getParticipantDetails().blockingGet();
        assertEquals("Bob", self.getName());
        assertTrue(server.eventCalls().toString(), server.eventCalls().stream()
                .anyMatch(c -> c.startsWith("POST instance/1/attendee ") && c.contains(self.getEndpointGUID())));

        client.getEventJoinManager().endEvent();
        assertEquals(null, client.getEventSession());
    }

    @Test
    public void unknownEventLinkIsRefused() {
        Koin koin = RalnoRenClientLoginTest.startClient(server);
        RalnoRenClient client = RalnoRenClientLoginTest.get(koin, RalnoRenClient.class);

        EventJoinResult result = client.getEventJoinManager().joinEvent(join("zyxwvuts")).blockingGet();

        assertEquals(new EventJoinResult.InvalidEventId(), result);
        assertEquals(null, client.getEventSession());
    }

    /** An attendee's join inputs: the event link's id and the name to join with. */
    private static EventJoinInformation join(String eventId) {
        return new EventJoinInformation(eventId, null, null, null, null, null, false, null,
                new ObservableVariable<>("Bob", true), null, null, JoinMode.AudioVideoContent.INSTANCE, false, null);
    }
}
