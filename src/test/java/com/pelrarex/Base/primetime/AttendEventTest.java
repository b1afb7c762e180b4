package com.pelrarex.Base.primetime;

import static com.pelrarex.Base.TestApp.openJoinScreen;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.useCluster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.app.AlertDialog;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.rest.model.a2m.Participant;
import com.pelrarex.Base.view.ValidationTextBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * Attend a live event: an event id typed on the guest home's join screen opens EventActivity, which
 * looks the event up on the events server and, for an attendee, opens AttendeeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendEventTest {

    private LocalServer server;
    private JsonObject townHall;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        townHall = server.addEvent("abcdefgh", "Town Hall", "Attendee");
        useCluster(server, server.tlsUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventIdOpensAttendeeScreen() throws Exception {
        Activity event = joinEvent("abcdefgh");
        Intent next = waitForNext(event);
        assertNotNull(next);
        assertEquals(AttendeeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(event.isFinishing());

        Activity attendee = start(next);
        // A guest who gave no name is asked for it: the event lists the attendee under the name typed.
        giveName(attendee, "Gus Guest");
        String connecting = ((TextView) attendee.findViewById(R.id.event_connecting_text)).getText().toString();
        assertTrue(connecting, connecting.contains("Town Hall"));
        // The attendee screen loads the event's details with the event token it was given.
        for (int i = 0; i < 1200 && server.eventCalls().stream().noneMatch(c -> c.startsWith("GET details")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.eventCalls().toString(), server.eventCalls().stream().anyMatch(c -> c.startsWith("GET details")));
        // The push socket assigns the attendee a guid; the screen then joins the event instance.
        for (int i = 0; i < 1200 && server.eventCalls().stream().noneMatch(c -> c.startsWith("POST instance/")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.eventCalls().toString(), server.eventCalls().stream().anyMatch(c -> c.startsWith("POST instance/1/attendee")));
        assertEquals(townHall.get("joined").toString(), "Gus Guest",
                townHall.getAsJsonArray("joined").get(0).getAsJsonObject().get("name").getAsString());

        // Raise a hand: the hand button asks first; "Send" sends the request to the events server.
        tap(attendee.findViewById(R.id.button_raise_hand));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(attendee.getString(R.string.req_send_msg), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        for (int i = 0; i < 1200 && server.eventCalls().stream().noneMatch(c -> c.contains("/raisehand")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.eventCalls().toString(), server.eventCalls().stream().anyMatch(c -> c.startsWith("POST instance/1/attendee/") && c.contains("/raisehand")));
    }

    @Test
    public void acceptedPromotionRejoinsAsRoleChange() throws Exception {
        AttendeeActivity attendee = (AttendeeActivity) start(waitForNext(joinEvent("abcdefgh")));
        giveName(attendee, "Gus Guest");
        for (int i = 0; i < 1200 && attendee.raiseHandController == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The user accepts the granted promotion: the event is joined again, marked as a role change.
        attendee.raiseHandController.onRequestGranted("panelist-link", Participant.RaiseHandState.APPROVED);
        shadowOf(Looper.getMainLooper()).idle();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent rejoin = shadowOf(attendee).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), rejoin.getComponent().getClassName());
        assertTrue(((EventInitParams) rejoin.getParcelableExtra("event_init_params")).isRoleChange());
    }

    @Test
    public void unknownEventShowsNotFound() throws Exception {
        Activity event = joinEvent("zyxwvuts");
        assertEquals(event.getString(R.string.event_not_found_msg), waitForDialogMessage());
    }

    @Test
    public void endedEventShowsItIsOver() throws Exception {
        server.endEvent("abcdefgh");
        Activity event = joinEvent("abcdefgh");
        assertEquals(event.getString(R.string.event_is_over), waitForDialogMessage());
    }

    /** From the launcher to the guest home's join screen; types the event id and joins. Returns EventActivity. */
    static Activity joinEvent(String id) throws Exception {
        Activity join = openJoinScreen();
        ((ValidationTextBox) join.findViewById(R.id.meeting_id_field)).setInputText(id);
        tap(join.findViewById(R.id.app_join_layout));
        Intent next = shadowOf(join).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), next.getComponent().getClassName());
        return start(next);
    }

    /** The event's name prompt, which screen opens for a guest who gave no name: the name typed, Join tapped. */
    static void giveName(Activity screen, String name) throws Exception {
        // The screens started for a result before it (the event screen's own) are passed over.
        ShadowActivity.IntentForResult ask = null;
        for (int i = 0; i < 1200 && (ask == null || !ask.intent.getComponent().getClassName()
                .equals(IdentityCollectionActivity.class.getName())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            ask = shadowOf(screen).getNextStartedActivityForResult();
        }
        assertEquals("no name prompt", IdentityCollectionActivity.class.getName(), ask.intent.getComponent().getClassName());
        Activity prompt = start(ask.intent);
        ((ValidationTextBox) prompt.findViewById(R.id.join_name_field)).setInputText(name);
        tap(prompt.findViewById(R.id.join_button));
        shadowOf(screen).receiveResult(ask.intent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
    }

    static Intent waitForNext(Activity a) throws Exception {
        for (int i = 0; i < 1200; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** {@link TestApp#start}, for PresentEventTest. */
    static Activity start(Intent next) throws Exception {
        return TestApp.start(next);
    }

    private static String waitForDialogMessage() throws Exception {
        for (int i = 0; i < 1200; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && !(d instanceof ProgressDialog)) {
                return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
            }
        }
        return null;
    }
}
