package com.pelrarex.Base.calendar;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.schedule;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.alerts.AlarmReceiver;
import com.pelrarex.Base.alerts.MeetingAlertService;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.util.MeetingPreferenceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.LocalServer;

/**
 * Loading the meetings sets a reminder alarm; when it goes off the alert service posts a notification for
 * each meeting about to start, and each one's join action goes back into the app to join its own meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingReminderTest {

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
    public void reminderNotifiesAndJoinsFromNotification() throws Exception {
        LoggedInActivity home = logIn();
        tap(home.findViewById(R.id.show_meetings));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView meetings = home.upcomingMeetingsFragment.getView().findViewById(R.id.meetings_list);
        // Two meetings start in 50 s, scheduled once the sign-in's own load of the meetings is over (however long a busy
        // machine takes to sign in); a swipe down loads them: the reminder is set for 35 s before the start (for meetings
        // further off than that).
        waitFor(() -> !home.upcomingMeetingsFragment.isFetching);
        long start = System.currentTimeMillis() + 50_000L;
        String numericId = schedule(server, userId, "Budget review", start).get("numericMeetingId").getAsString();
        String otherId = schedule(server, userId, "Team sync", start).get("numericMeetingId").getAsString();
        home.upcomingMeetingsFragment.onRefresh();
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
        Notification[] shown = new Notification[2];
        waitFor(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                String text = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
                if ("Budget review".equals(text)) shown[0] = n;
                if ("Team sync".equals(text)) shown[1] = n;
            }
            return shown[0] != null && shown[1] != null;
        });
        assertNotNull(shown[0]);
        assertNotNull(shown[1]);
        assertEquals(app.getString(R.string.join_meeting), shown[0].actions[0].title.toString());

        // Each reminder's join action goes back into the app's entry screen, which opens its own meeting's A/V preferences.
        assertEquals(numericId, joinFrom(shown[0]).getStringExtra("meetingId"));
        assertEquals(otherId, joinFrom(shown[1]).getStringExtra("meetingId"));
    }

    /** The notification's join action, as the user taps it: the screen the app's entry screen opens (the preview). */
    private static Intent joinFrom(Notification shown) throws Exception {
        Intent join = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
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
        return next[0];
    }
}
