package com.pelrarex.Base.presentationlogic.event;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.event.container.EventContainerFragment;
import com.pelrarex.Base.presentationlogic.event.container.InEventFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.rensatia.RalnoRenClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Job 3 of the Kotlin screens: from the Kotlin home's join by id, a guest types a live event's id
 * and a name: the client joins the event, the attendee's event screen opens and the attendee enters
 * the event on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinAttendEventTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void guestJoinsAnEventAsAttendee() {
        server.addEvent("abcdefgh", "Town Hall", "Attendee");
        HomeActivity home = guestHome(server);
        joinById(home, "abcdefgh", null, "Bob");

        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof EventContainerFragment);
        viewOf(home, InEventFragment.class);
        waitUntil(() -> server.eventCalls().stream().anyMatch(c -> c.startsWith("POST instance/1/attendee ")));
        assertEquals("evabcdefgh", get(RalnoRenClient.class).getEventSession().getEventId());
    }
}
