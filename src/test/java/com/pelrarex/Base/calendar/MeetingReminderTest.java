package com.pelrarex.Base.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.alerts.AlarmReceiver;
import com.pelrarex.Base.alerts.MeetingAlertService;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.util.MeetingPreferenceActivity;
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
import org.robolectric.shadows.ShadowAlarmManager;

import server.LocalServer;

/**
 * Loading the meetings sets a reminder alarm; when it goes off the alert service posts the meeting's
 * notification, and its join action goes back into the app to join the meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingReminderTest {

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
    public void reminderNotifiesAndJoinsFromNotification() throws Exception {
        // Starts in 50 s: the reminder is set for 35 s before the start (for meetings further off than that).
        long start = System.currentTimeMillis() + 50_000L;
        String numericId = schedule("Budget review", start).get("numericMeetingId").getAsString();
        LoggedInActivity home = logIn();
        home.findViewById(R.id.show_meetings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView meetings = home.upcomingMeetingsFragment.getView().findViewById(R.id.meetings_list);
        waitFor(() -> texts(meetings).contains("Budget review"));
        // Loading the meetings set a reminder 35 s before the start, for the alarm receiver.
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (AlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) reminder = a;
        }
        assertNotNull(reminder);
        assertEquals(start - 35_000L, reminder.triggerAtTime);
        // At its time the alarm goes to the receiver, which starts the alert service.
        while (System.currentTimeMillis() < reminder.triggerAtTime) Thread.sleep(100);
        alarms.fireAlarm(reminder);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MeetingAlertService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MeetingAlertService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] shown = new Notification[1];
        waitFor(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if ("Budget review".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) shown[0] = n;
            }
            return shown[0] != null;
        });
        assertNotNull(shown[0]);
        assertEquals(app.getString(R.string.join_meeting), shown[0].actions[0].title.toString());

        // Its join action goes back into the app's entry screen, which opens the meeting's A/V preferences.
        Intent join = shadowOf(shown[0].actions[0].actionIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), join.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, join).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            for (Intent i; next[0] == null && (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (MeetingPreferenceActivity.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        assertNotNull(next[0]);
        assertEquals(numericId, next[0].getStringExtra("meetingId"));
    }

    /** A meeting as the app's schedule screen posts it, stored on the server for the user. */
    private JsonObject schedule(String title, long start) {
        JsonObject meeting = new JsonObject();
        meeting.addProperty("title", title);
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
