package com.pelrarex.Base.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.calendar.schedule.ScheduleFragment;
import com.daimajia.swipe.SwipeLayout;
import com.pelrarex.Base.login.LoginActivity;

import app.di.AppComponentHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * A scheduled meeting's details offer editing: the saved change reaches the server's meeting, and
 * the form's delete (with the cancel dialog confirmed) removes it there, or, when the meeting is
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
        RalnorenApplication app = (RalnorenApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(new Bundle());
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelrarex.Base.androidx-startup");
        AppComponentHolder holder = (AppComponentHolder) app.moduleFactory;
        holder.restApi.setWindowState(6);
        // The events server is reached over https (the app forces it on that link).
        if (holder.restApi.storeCredentials(server.url(), server.tlsUrl(), server.url())) {
            holder.createSubComponents();
            holder.eventSubject.onNext(holder);
        }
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
        details.getView().findViewById(R.id.edit_meeting).performClick();
        waitFor(() -> home.scheduleFragment != null && home.scheduleFragment.isResumed());
        ScheduleFragment form = home.scheduleFragment;
        assertTrue(form.isEditMode);
        assertEquals("Budget review", form.mTitleBox.getText().toString());
        form.mTitleBox.setText("Budget review (moved)");
        form.getView().findViewById(R.id.save_option).performClick();
        waitFor(() -> "Budget review (moved)".equals(
                server.scheduledMeetings(userId).get(0).get("title").getAsString()));
        assertEquals(1, server.scheduledMeetings(userId).size());
        assertEquals("Budget review (moved)", server.scheduledMeetings(userId).get(0).get("title").getAsString());

        // Delete: the form's delete row asks for a comment; confirming removes the meeting on the server.
        form.getView().findViewById(R.id.delete_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CancelMeetingDialog");
        assertNotNull(ask);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.scheduledMeetings(userId).isEmpty());
        assertTrue(server.scheduledMeetings(userId).isEmpty());
    }

    @Test
    public void deletingAMeetingAlreadyGoneGetsTheCodesError() throws Exception {
        String scheduledId = schedule("Budget review").get("id").getAsString();
        server.account(userId).features.put("carmel_schedule_meeting_button", true);
        LoggedInActivity home = logIn();
        MeetingDetailsFragment details = openDetails(home);
        details.getView().findViewById(R.id.edit_meeting).performClick();
        waitFor(() -> home.scheduleFragment != null && home.scheduleFragment.isResumed());
        // Meanwhile the meeting was cancelled from another device.
        server.cancelMeeting(scheduledId);
        home.scheduleFragment.getView().findViewById(R.id.delete_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CancelMeetingDialog");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String title = home.getString(R.string.cancelMeetingErrTitle);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
    }

    private MeetingDetailsFragment openDetails(LoggedInActivity home) throws Exception {
        home.findViewById(R.id.show_meetings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView meetings = home.upcomingMeetingsFragment.getView().findViewById(R.id.meetings_list);
        waitFor(() -> texts(meetings).contains("Budget review"));
        SwipeLayout item = meetings.getChildAt(0).findViewById(R.id.swipe_layout);
        item.getSurfaceView().performClick();
        waitFor(() -> home.meetingDetailsFragment != null && home.meetingDetailsFragment.isResumed());
        return home.meetingDetailsFragment;
    }

    /** A meeting as the app's schedule screen posts it, stored on the server for the user. */
    private JsonObject schedule(String title) {
        JsonObject meeting = new JsonObject();
        meeting.addProperty("title", title);
        long start = System.currentTimeMillis() + 3_600_000L;
        meeting.addProperty("start", start);
        meeting.addProperty("end", start + 1_800_000L);
        meeting.addProperty("endPointType", "WEB_APP");
        meeting.add("attendees", new JsonArray());
        return server.schedule(userId, meeting);
    }

    /** LoginTest's way from the guest home's Login button to the logged-in home. */
    private LoggedInActivity logIn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = loginScreen.get();
        login.mLoginIdEditText.mTextBox.setText("ann@example.com");
        login.mLoginIdEditText.mTextBox.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        waitFor(() -> login.mPasswordEditText.isFocusable());
        login.mPasswordEditText.mTextBox.setText("secret123");
        login.mLoginButton.performClick();
        waitFor(login::isFinishing);
        // As Android does with a finishing screen.
        loginScreen.pause().stop().destroy();
        shadowOf(home).receiveResult(login.getIntent(), shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        calendar.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).receiveResult(next.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        Intent logged = shadowOf(home).getNextStartedActivity();
        assertEquals(LoggedInActivity.class.getName(), logged.getComponent().getClassName());
        return Robolectric.buildActivity(LoggedInActivity.class, logged).setup().get();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
