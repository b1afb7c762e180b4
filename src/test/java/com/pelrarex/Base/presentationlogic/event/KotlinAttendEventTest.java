package com.pelrarex.Base.presentationlogic.event;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.event.container.EventContainerFragment;
import com.pelrarex.Base.presentationlogic.event.container.InEventFragment;
import com.pelrarex.Base.presentationlogic.event.feedback.EventFeedbackFragment;
import com.pelrarex.Base.presentationlogic.event.settings.EventQnAFragment;
import com.pelrarex.Base.presentationlogic.guest.GuestFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.rensatia.RalnoRenClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * From the Kotlin home's join by id, a guest types a live event's id
 * and a name: the client joins the event, the attendee's event screen opens and the attendee enters
 * the event on the server. Leaving it (back, then yes) opens the event's survey: the score picked
 * reaches the event service and the guest home comes back.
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
        HomeActivity home = guestHome(server);
        joinById(home, "abcdefgh", null, "Bob");
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof EventContainerFragment);
        viewOf(home, InEventFragment.class);
        return home;
    }

    @Test
    public void attendeeLeavesAndRatesTheEvent() {
        server.addEvent("abcdefgh", "Town Hall", "Attendee");
        HomeActivity home = attend(server);
        waitUntil(() -> server.eventCalls().stream().anyMatch(c -> c.startsWith("POST instance/1/attendee ")));

        // The Q&A sheet starts hidden, so back asks whether to leave. Leaving opens the
        // event's survey, whose score reaches the event service.
        assertTrue(find(home.getSupportFragmentManager(), EventQnAFragment.class).isHidden());
        home.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("EndEvent") != null);
        DialogFragment leave = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("EndEvent");
        tap(((AlertDialog) leave.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        View survey = viewOf(home, EventFeedbackFragment.class);
        tap(survey.findViewById(R.id.ratingEight));
        idle();
        tap(survey.findViewById(R.id.btnSubmitFeedback));
        waitUntil(() -> server.eventCalls().stream().anyMatch(c -> c.matches("POST instance/1/\\w+/survey \\{\"score\":8}")));
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof GuestFragment);
    }
}
