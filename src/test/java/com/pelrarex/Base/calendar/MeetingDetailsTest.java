package com.pelrarex.Base.calendar;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.waitFor;
import static com.pelrarex.Base.TestApp.waitForClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.meeting.pstn.PstnNumberChooser;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.util.MeetingPreferenceActivity;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.LocalServer;

/**
 * A meeting tapped in the Meetings tab opens its details; joining from them admits the owner on the
 * server and goes on to the audio/video preference screen; their phone audio's Dial in lists the
 * meeting's dial-in numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingDetailsTest {

    private LocalServer server;
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        userId = server.addAccount("ann@example.com", "secret123", "Ann Lee");
        startApp(server, server.tlsUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tappedMeetingShowsDetailsAndJoins() throws Exception {
        // Scheduled as the schedule screen stores Every Week on Wednesday.
        JsonObject weekly = new JsonObject();
        weekly.addProperty("recurrenceType", "WEEKLY");
        weekly.addProperty("daysOfWeekMask", 8);
        JsonObject meeting = new JsonObject();
        meeting.addProperty("title", "Budget review");
        meeting.addProperty("start", System.currentTimeMillis() + 3_600_000L);
        meeting.addProperty("end", System.currentTimeMillis() + 5_400_000L);
        meeting.add("attendees", new JsonArray());
        meeting.add("recurrencePattern", weekly);
        String numericId = server.schedule(userId, meeting).get("numericMeetingId").getAsString();
        LoggedInActivity home = logIn();
        View details = openDetails(home);
        assertEquals("Budget review", ((TextView) details.findViewById(R.id.details_title)).getText().toString());
        assertEquals("Repeats every Wednesday", ((TextView) details.findViewById(R.id.repeat_pattern)).getText().toString());

        // Join with app audio and video: the server admits the owner, then the A/V preference screen opens.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        tap(details.findViewById(R.id.app_join_layout));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(home).peekNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(MeetingPreferenceActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(numericId, next[0].getStringExtra("meetingId"));
        MeetingInfo admitted = next[0].getParcelableExtra("meetingInfo");
        assertEquals("Ann Lee", admitted.getEndpoint().getEndpointName());
        // She is in the meeting once her call is up, not before.
        assertEquals(List.of(), server.participants(numericId));
    }

    @Test
    public void dialInFromDetailsOpensTheDialInNumbers() throws Exception {
        // A phone that can place calls (the phone audio options are offered only then).
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        server.addDialInNumber("+1 (408) 555-0100", "United States", "San Jose");
        // Call me is on for the owner's meetings: the phone audio button offers Dial in and Call me.
        server.account(userId).features.put("pstn_dialout", true);
        schedule("Budget review");
        LoggedInActivity home = logIn();
        View details = openDetails(home);
        View phone = details.findViewById(R.id.pstn_join_layout);
        assertEquals(View.VISIBLE, phone.getVisibility());
        tap(phone);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.dial_in), shadowOf(options).getItems()[0].toString());
        shadowOf(options).clickOnItem(0);
        // Dial in: the meeting's dial-in numbers to choose from.
        waitForClock(() -> home.getSupportFragmentManager().findFragmentByTag(PstnNumberChooser.TAG) != null);
        PstnNumberChooser chooser = (PstnNumberChooser) home.getSupportFragmentManager().findFragmentByTag(PstnNumberChooser.TAG);
        assertNotNull(chooser);
        assertEquals(1, chooser.mPstnNumberList.getAdapter().getCount());
    }

    /** The Meetings tab's first meeting, tapped: its details' view. */
    private static View openDetails(LoggedInActivity home) throws Exception {
        tap(home.findViewById(R.id.show_meetings));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView meetings = home.upcomingMeetingsFragment.getView().findViewById(R.id.meetings_list);
        waitFor(() -> texts(meetings).contains("Budget review"));
        SwipeLayout item = meetings.getChildAt(0).findViewById(R.id.swipe_layout);
        tap(item.getSurfaceView());
        waitFor(() -> home.meetingDetailsFragment != null && home.meetingDetailsFragment.isResumed());
        return home.meetingDetailsFragment.getView();
    }

    /** A meeting in an hour, as the app's schedule screen posts it, stored on the server for the user. */
    private JsonObject schedule(String title) {
        return TestApp.schedule(server, userId, title, System.currentTimeMillis() + 3_600_000L);
    }
}
