/*
 * Drives the schedule screen end to end against a LocalServer. Each test signs Ann in, opens the
 * Meetings tab's schedule button through openSchedule, fills the ScheduleFragment form, presses
 * save and reads what the server stored for her user id. The server starts before startApp points
 * the app at its TLS URL and stops after every test, so no meeting carries over from one test to
 * the next.
 */
package com.pelrarex.Base.calendar;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.schedule.ScheduleActivity;
import com.pelrarex.Base.calendar.schedule.ScheduleFragment;
import com.pelrarex.Base.logged.LoggedInActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.LocalServer;

/**
 * Scheduling from the Meetings tab's schedule button: the meeting with its title is stored on the
 * server; saving without a title asks for one and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    private LocalServer server;
    /**
     * Id returned by addAccount; scheduledMeetings and account are both looked up by it.
     */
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
    public void savedMeetingReachesServer() throws Exception {
        ScheduleActivity screen = openSchedule();
        ScheduleFragment form = screen.scheduleFragment;
        form.mTitleBox.setText("Design sync");
        tap(form.getView().findViewById(R.id.save_option));
        // Neither the stored meeting nor the screen closing follows at once from the tap, so the
        // test polls for both before any assertion.
        waitFor(() -> !server.scheduledMeetings(userId).isEmpty() && screen.isFinishing());
        assertEquals(1, server.scheduledMeetings(userId).size());
        JsonObject stored = server.scheduledMeetings(userId).get(0);
        assertEquals("Design sync", stored.get("title").getAsString());
        // The test never sets times, so only their order is checked: the stored end must come
        // after the stored start.
        assertTrue(stored.get("end").getAsLong() > stored.get("start").getAsLong());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weeklyRepeatReachesServer() throws Exception {
        ScheduleActivity screen = openSchedule();
        ScheduleFragment form = screen.scheduleFragment;
        View page = form.getView();
        TextView repeat = page.findViewById(R.id.repeat_start_text);
        // A new meeting does not repeat.
        assertEquals("Never", repeat.getText().toString());
        tap(page.findViewById(R.id.repeat_start));
        ListView modes = page.findViewById(R.id.repeat_start_options);
        // Row 2 of the mode list must read "Every Week" before it is tapped, so a reordered list
        // fails here instead of saving another mode.
        assertEquals("Every Week", ((TextView) modes.getChildAt(2)).getText().toString());
        tapRow(modes.getChildAt(2));
        // Weekly on Wednesday only (Sunday is ticked to begin with).
        ListView days = page.findViewById(R.id.week_list);
        tapRow(days.getChildAt(3));
        tapRow(days.getChildAt(0));
        // Leaves the repeat page; its summary text then shows the chosen mode.
        tap(page.findViewById(R.id.repeat_start_navig));
        assertEquals("Every Week", repeat.getText().toString());
        form.mTitleBox.setText("Weekly sync");
        tap(page.findViewById(R.id.save_option));
        waitFor(() -> !server.scheduledMeetings(userId).isEmpty());
        JsonObject pattern = server.scheduledMeetings(userId).get(0).getAsJsonObject("recurrencePattern");
        assertEquals("WEEKLY", pattern.get("recurrenceType").getAsString());
        // The expected 8 is 1 << 3, one bit for Wednesday's row 3, with Sunday's row 0 cleared by
        // the second tap.
        assertEquals(8, pattern.get("daysOfWeekMask").getAsInt());
    }

    @Test
    public void emptyTitleAsksForOneAndSendsNothing() throws Exception {
        ScheduleActivity screen = openSchedule();
        ScheduleFragment form = screen.scheduleFragment;
        // Only spaces: saving treats a blank title the same as a missing one.
        form.mTitleBox.setText("  ");
        tap(form.getView().findViewById(R.id.save_option));
        // Runs the main looper's pending work so the dialog fragment's transaction commits before
        // the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(app.ui.widgets.TextInputDialogFragment.TAG);
        assertNotNull(ask);
        // texts gathers the strings under the dialog's decor view; the schedule alert title must
        // be among them.
        assertTrue(texts(ask.getDialog().getWindow().getDecorView())
                .contains(screen.getString(R.string.schedule_alert_title)));
        assertTrue(server.scheduledMeetings(userId).isEmpty());
        // The screen stays open so the user can still enter a title.
        assertTrue(!screen.isFinishing());
    }

    /** A list row tapped: the list takes the click once its pressed state has shown. */
    private static void tapRow(View row) {
        tap(row);
        // Advances the main looper's clock by the pressed-state duration so the click the list
        // posts for later runs before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /**
     * Signs in, opens the Meetings tab and presses its schedule button, then builds the
     * ScheduleActivity from the intent the home started for result; the returned activity has been
     * created, started and resumed.
     */
    private ScheduleActivity openSchedule() throws Exception {
        // The account may schedule meetings (its feature list says so); the schedule button shows only then.
        server.account(userId).features.put("carmel_schedule_meeting_button", true);
        LoggedInActivity home = logIn();
        tap(home.findViewById(R.id.show_meetings));
        shadowOf(Looper.getMainLooper()).idle();
        View schedule = home.upcomingMeetingsFragment.getView().findViewById(R.id.schedule);
        waitFor(schedule::isShown);
        tap(schedule);
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Drains the home's started-for-result intents on each poll, skipping any that target
        // another activity, until one names ScheduleActivity; the one-element array lets the
        // lambda keep that intent.
        waitFor(() -> {
            for (ShadowActivity.IntentForResult i; next[0] == null
                    && (i = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
                if (ScheduleActivity.class.getName().equals(i.intent.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        assertNotNull(next[0]);
        // The home asks for the schedule result with request code 66.
        assertEquals(66, next[0].requestCode);
        return Robolectric.buildActivity(ScheduleActivity.class, next[0].intent).setup().get();
    }
}
