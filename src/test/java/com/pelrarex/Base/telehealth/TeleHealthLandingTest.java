/*
 * Runs a telehealth join against a LocalServer. setUp schedules a half-hour tele-visit for a
 * provider account whose features enable the custom waiting room. It also stores the cluster with
 * the patient's display name and remembered audio/video, and adds a 640x480 front camera. The test
 * joins the visit by id, finds the landing screen among the join screen's for-result starts and
 * builds it. It taps check-in and hands the landing screen's result back to the join screen, then
 * waits for the meeting screen to start.
 */
package com.pelrarex.Base.telehealth;

import static com.pelrarex.Base.TestApp.addFrontCamera;
import static com.pelrarex.Base.TestApp.openJoinScreen;
import static com.pelrarex.Base.TestApp.rememberAV;
import static com.pelrarex.Base.TestApp.storeCluster;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitForClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Size;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.teleHealthLandingScreen.LandingScreenActivity;
import com.pelrarex.Base.view.ValidationTextBox;

import app.injection.storage.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.LocalServer;
import server.ServerState;

/**
 * Telehealth: a patient joins a tele-visit meeting by id from the join screen; instead of joining
 * at once the app shows the landing screen (provider, check-in), and "Begin check-in" returns to
 * the join, which then starts the meeting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TeleHealthLandingTest {

    private LocalServer server;
    /**
     * The numeric meeting id that the server returned when the visit was scheduled.
     */
    private String visitId;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        // The account id that schedule() uses as the visit's owner.
        long doctor = server.addAccount("doc@example.com", "secret", "Dana Doctor");
        ServerState.Account account = server.account(doctor);
        // The provider's enterprise has the custom telehealth waiting room.
        account.features.put("android_telehealth_custom_waiting_room", true);
        // Advanced options that admit everyone and mark the meeting as a tele-visit.
        JsonObject options = new JsonObject();
        options.addProperty("meetingAccessType", "EVERYONE");
        options.addProperty("teleVisitEnabled", true);
        JsonObject visit = new JsonObject();
        visit.addProperty("title", "Follow-up visit");
        visit.addProperty("start", System.currentTimeMillis());
        // The visit ends 1,800,000 ms, that is 30 minutes, after it starts now.
        visit.addProperty("end", System.currentTimeMillis() + 1_800_000);
        visit.add("advancedMeetingOptions", options);
        // schedule returns the created meeting as JSON; its numericMeetingId is read as a string.
        visitId = server.schedule(doctor, visit).get("numericMeetingId").getAsString();

        AppPreferences prefs = storeCluster(server);
        // The patient's display name is stored before the join screen opens.
        prefs.setDisplayName("Pat Patient");
        rememberAV(prefs);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        addFrontCamera(new Size(640, 480));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkInFromLandingStartsMeeting() throws Exception {
        JoinActivity join = (JoinActivity) openJoinScreen();
        ((ValidationTextBox) join.findViewById(R.id.meeting_id_field)).setInputText(visitId);
        ((ValidationTextBox) join.findViewById(R.id.passcode_field)).setInputText("");
        tap(join.findViewById(R.id.app_join_layout));
        // A one-element array lets the lambda store the match.
        ShadowActivity.IntentForResult[] landing = new ShadowActivity.IntentForResult[1];
        waitForClock(() -> {
            // Screens started earlier (the home, the join screen) are passed over.
            for (ShadowActivity.IntentForResult next; landing[0] == null
                    && (next = shadowOf(join).getNextStartedActivityForResult()) != null; ) {
                // The loop assumes every for-result start here names a component.
                String name = next.intent.getComponent().getClassName();
                if (!name.equals(JoinActivity.class.getName()) && !name.equals(HomeActivity.class.getName())) landing[0] = next;
            }
            return landing[0] != null;
        });
        assertNotNull(landing[0]);
        assertEquals(LandingScreenActivity.class.getName(), landing[0].intent.getComponent().getClassName());
        // The join screen must start the landing screen with request code 11.
        assertEquals(11, landing[0].requestCode);

        // The landing screen is built from the exact intent the join screen started.
        LandingScreenActivity screen = Robolectric.buildActivity(LandingScreenActivity.class, landing[0].intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The doctor name field shows the health_provider string.
        assertEquals(screen.getString(R.string.health_provider),
                ((TextView) screen.findViewById(R.id.tvDoctorName)).getText().toString());
        tap(screen.findViewById(R.id.btnCheckIn));
        // Check-in may finish asynchronously, so the test waits for it.
        waitForClock(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The default of true means this passes only if the result carries is_waiting_room_on set
        // to false.
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("is_waiting_room_on", true));

        // The result is delivered against the landing intent, matching the join screen's request.
        shadowOf(join).receiveResult(landing[0].intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent[] meeting = new Intent[1];
        waitForClock(() -> {
            // Takes started intents until the meeting screen appears or the queue is empty.
            for (Intent next; meeting[0] == null && (next = shadowOf(join).getNextStartedActivity()) != null; ) {
                if (MeetMeActivity.class.getName().equals(next.getComponent().getClassName())) meeting[0] = next;
            }
            return meeting[0] != null;
        });
        assertNotNull(meeting[0]);
    }
}
