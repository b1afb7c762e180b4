package com.pelrarex.Base.calendar;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.calendar.schedule.ScheduleFragment;
import com.daimajia.swipe.SwipeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * A scheduled meeting's details offer editing: the saved change reaches the server's meeting and the
 * details, the form closed; and the form's delete (with the cancel dialog confirmed) removes it there, or, when the meeting is
 * already gone, gets the code's cancel error.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingEditDeleteTest {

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
    public void editedMeetingChangesOnServerAndDeletedOneGoes() throws Exception {
        schedule("Budget review");
        // The account may schedule meetings (its feature list says so); edit is offered only then.
        server.account(userId).features.put("carmel_schedule_meeting_button", true);
        LoggedInActivity home = logIn();
        MeetingDetailsFragment details = openDetails(home);

        // Edit: the details' edit button opens the schedule form for this meeting; saving updates it.
        tap(details.getView().findViewById(R.id.edit_meeting));
        waitFor(() -> home.scheduleFragment != null && home.scheduleFragment.isResumed());
        ScheduleFragment form = home.scheduleFragment;
        assertTrue(form.isEditMode);
        assertEquals("Budget review", form.mTitleBox.getText().toString());
        form.mTitleBox.setText("Budget review (moved)");
        tap(form.getView().findViewById(R.id.save_option));
        // The form closes and the details show the new title.
        waitFor(() -> !form.isAdded() && "Budget review (moved)".equals(details.mTitleView.getText().toString()));
        assertFalse(form.isAdded());
        assertTrue(details.isResumed());
        assertEquals("Budget review (moved)", details.mTitleView.getText().toString());
        assertEquals(1, server.scheduledMeetings(userId).size());
        assertEquals("Budget review (moved)", server.scheduledMeetings(userId).get(0).get("title").getAsString());

        // Delete: the details' edit again; the form's delete row asks for a comment; confirming removes the meeting on the server.
        tap(details.getView().findViewById(R.id.edit_meeting));
        waitFor(() -> home.scheduleFragment != form && home.scheduleFragment.isResumed());
        assertEquals("Budget review (moved)", home.scheduleFragment.mTitleBox.getText().toString());
        tap(home.scheduleFragment.getView().findViewById(R.id.delete_option));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CancelMeetingDialog");
        assertNotNull(ask);
        tap(((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> server.scheduledMeetings(userId).isEmpty());
        assertTrue(server.scheduledMeetings(userId).isEmpty());
    }

    @Test
    public void deletingAMeetingAlreadyGoneGetsTheCodesError() throws Exception {
        String scheduledId = schedule("Budget review").get("id").getAsString();
        server.account(userId).features.put("carmel_schedule_meeting_button", true);
        LoggedInActivity home = logIn();
        MeetingDetailsFragment details = openDetails(home);
        tap(details.getView().findViewById(R.id.edit_meeting));
        waitFor(() -> home.scheduleFragment != null && home.scheduleFragment.isResumed());
        // Meanwhile the meeting was cancelled from another device.
        server.cancelMeeting(scheduledId);
        tap(home.scheduleFragment.getView().findViewById(R.id.delete_option));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CancelMeetingDialog");
        tap(((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        String title = home.getString(R.string.cancelMeetingErrTitle);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
    }

    private MeetingDetailsFragment openDetails(LoggedInActivity home) throws Exception {
        tap(home.findViewById(R.id.show_meetings));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView meetings = home.upcomingMeetingsFragment.getView().findViewById(R.id.meetings_list);
        waitFor(() -> texts(meetings).contains("Budget review"));
        SwipeLayout item = meetings.getChildAt(0).findViewById(R.id.swipe_layout);
        tap(item.getSurfaceView());
        waitFor(() -> home.meetingDetailsFragment != null && home.meetingDetailsFragment.isResumed());
        return home.meetingDetailsFragment;
    }

    /** A meeting in an hour, as the app's schedule screen posts it, stored on the server for the user. */
    private JsonObject schedule(String title) {
        return TestApp.schedule(server, userId, title, System.currentTimeMillis() + 3_600_000L);
    }
}
