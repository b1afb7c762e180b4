package com.pelrarex.Base.presentationlogic.event;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;

import com.google.gson.JsonObject;

import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.rensatia.RalnoRenClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.LocalServer;

/**
 * Job 3 of the Kotlin screens, presenting: from the Kotlin home's join by id, a panelist types the
 * event's id: the presenter's event screen opens, the SDK joins the event's meeting (the server lists
 * the panelist there) and enters the event as panelist.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinPresentEventTest {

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
    public void panelistPresentsInAnEvent() {
        JsonObject event = server.addEvent("pqrstuvw", "Board Briefing", "Panelist");
        HomeActivity home = guestHome(server);
        joinById(home, "pqrstuvw", null, "Pat");
        viewOf(home, InEventPresenterFragment.class);
        waitUntil(() -> server.participants(event.get("meetingNumericId").getAsString()).equals(List.of("Pat")));
        waitUntil(() -> server.eventCalls().stream().anyMatch(c -> c.startsWith("POST instance/1/panelist {\"name\":\"Pat\"")));
    }
}
