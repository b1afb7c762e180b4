package com.pelrarex.Base.presentationlogic.event;

import static com.pelrarex.Base.TestApp.find;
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

import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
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
        attend(server);
        waitUntil(() -> server.eventCalls().stream().anyMatch(c -> c.startsWith("POST instance/1/attendee ")));
        assertEquals("evabcdefgh", get(RalnoRenClient.class).getEventSession().getEventId());
    }

    /** From the Kotlin home's join by id, Bob joins event abcdefgh; returns the host once its event screen shows. */
    static HomeActivity attend(LocalServer server) {
        returningUser(Manifest.permission.POST_NOTIFICATIONS);
        setCluster(server);
        goOnline();
        HomeActivity home = startHost();
        TestApp.idle();
        home.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView()
                .findViewById(R.id.btnJoinWithId).performClick();
        TestApp.idle();
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView();
        ((EditText) screen.findViewById(R.id.etMeetingId)).setText("abcdefgh");
        ((EditText) screen.findViewById(R.id.etJoiningName)).setText("Bob");
        screen.findViewById(R.id.dropDownButton).findViewById(R.id.btnJoin).performClick();

        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof EventContainerFragment);
        waitUntil(() -> find(home.getSupportFragmentManager(), InEventFragment.class) != null
                && find(home.getSupportFragmentManager(), InEventFragment.class).getView() != null);
        return home;
    }
}
