package com.pelrarex.Base.presentationlogic.meeting.telehealth;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.joinElsewhere;
import static com.pelrarex.Base.TestApp.joinKotlinMeeting;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.telehealth.checkin.CheckInFragment;
import com.pelrarex.Base.presentationlogic.meeting.telehealth.entertainment.EntertainmentFragment;
import com.rensatia.RalnoRenClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Telehealth in the Kotlin meeting: a patient joins a tele-visit of a provider whose enterprise has
 * the custom waiting room; the meeting screen shows the telehealth landing at its check-in page (the
 * provider's health-concerns title, the provider's name and title), and Next leads on to the waiting page with the provider's
 * waiting message.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinTeleHealthTest {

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
    public void checkInLeadsToTheWaitingPage() throws Exception {
        HomeActivity home = joinKotlinMeeting(server, visit().get("numericMeetingId").getAsString(), "", "Pat");

        View checkIn = viewOf(home, CheckInFragment.class);
        assertEquals("What brings you in?", ((TextView) checkIn.findViewById(R.id.tvConcern)).getText().toString());
        // The provider the visit was scheduled with: her name and title.
        assertEquals("Dr. Dana Doctor", ((TextView) checkIn.findViewById(R.id.tvDoctorName)).getText().toString());
        assertEquals("Family physician", ((TextView) checkIn.findViewById(R.id.tvDesignation)).getText().toString());
        assertEquals("", ((TextView) checkIn.findViewById(R.id.tvProvider)).getText().toString());
        assertEquals("", ((TextView) checkIn.findViewById(R.id.tvTitle)).getText().toString());
        checkIn.findViewById(R.id.btnNext).performClick();
        View waiting = viewOf(home, EntertainmentFragment.class);
        waitUntil(waiting::isShown);
        assertEquals("Dana will be with you shortly", ((TextView) waiting.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The patient hears from the meeting's live state and roster that the provider joined. */
    @Test
    public void patientSeesTheProviderJoin() throws Exception {
        JsonObject visit = visit();
        String id = visit.get("numericMeetingId").getAsString();
        HomeActivity home = joinKotlinMeeting(server, id, "", "Pat");
        viewOf(home, CheckInFragment.class);
        joinElsewhere(server, id, visit.get("passcode").getAsString(), "Dana");
        View dialog = viewOf(home, DoctorJoinDialog.class);
        assertEquals(home.getString(R.string.another_participant_join, "Dana"), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    }

    /** A tele-visit of a provider (her name and title) whose enterprise has the custom waiting room. */
    private JsonObject visit() {
        long doctor = server.addAccount("doc@example.com", "secret", "Dana Doctor");
        server.account(doctor).features.put("android_telehealth_custom_waiting_room", true);
        attribute(doctor, "telehealth_waiting_room", "{\"healthConcernsTitle\":{\"en\":\"What brings you in?\"}}");
        attribute(doctor, "waiting_for_moderator_message", "{\"en\":\"Dana will be with you shortly\"}");
        JsonObject visit = TestApp.schedule(server, doctor, "Follow-up visit", System.currentTimeMillis());
        JsonObject options = new JsonObject();
        options.addProperty("teleVisitEnabled", true);
        visit.add("advancedMeetingOptions", options);
        JsonObject provider = new JsonObject();
        provider.addProperty("providerName", "Dr. Dana Doctor");
        provider.addProperty("providerTitle", "Family physician");
        visit.add("customMeetingProperties", provider);
        return visit;
    }

    private void attribute(long user, String name, String value) {
        JsonObject at = new JsonObject();
        at.addProperty("value", value);
        JsonArray values = new JsonArray();
        values.add(at);
        server.account(user).attributes.put(name, values);
    }
}
