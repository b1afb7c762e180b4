package com.pelrarex.Base.presentationlogic.upcomingschedule;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.goOnline;
import static com.pelrarex.Base.TestApp.grantAV;
import static com.pelrarex.Base.TestApp.setCluster;
import static com.pelrarex.Base.TestApp.shown;
import static com.pelrarex.Base.TestApp.startHost;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.scheduledetail.ScheduleDetailFragment;
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleFragment;
import com.pelrarex.Base.presentationlogic.scheduling.date.DateFragment;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.ralnoren.core.businesslogic.login.LoginProviderKt;
import com.ralnoren.core.businesslogic.login.LoginResult;
import com.ralnoren.core.businesslogic.login.UserManager;
import com.ralnoren.core.businesslogic.login.model.AccountDetails;
import com.ralnoren.core.businesslogic.login.model.PasswordLoginParams;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * A signed-in user's home lists the meetings the server holds; one opens
 * in its detail page; a new one scheduled in the scheduling screen, with two invitees and a note, is stored by the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinScheduleTest {

    private LocalServer server;
    private long userId;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        userId = server.addAccount("ann@example.com", "secret1", "Ann Lee");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        server.stop();
    }

    @Test
    public void upcomingListShowsServerMeetingItsDetailsAndSchedulesANewOne() {
        JsonObject meeting = new JsonObject();
        meeting.addProperty("title", "Budget review");
        long start = System.currentTimeMillis() + 3_600_000L;
        meeting.addProperty("start", start);
        meeting.addProperty("end", start + 1_800_000L);
        meeting.addProperty("timezone", "UTC");
        meeting = server.schedule(userId, meeting);

        HomeActivity home = startSignedIn();
        Fragment upcoming = find(home.getSupportFragmentManager(), UpcomingSchedulesFragment.class);
        assertNotNull(upcoming);
        View row = awaitRow(upcoming, "Budget review");
        assertNotNull(row);

        // The row opens the meeting's details over the home.
        tap(row);
        idle();
        ScheduleDetailFragment detail = find(home.getSupportFragmentManager(), ScheduleDetailFragment.class);
        assertNotNull(detail);
        String shown = ((TextView) detail.requireView().findViewById(R.id.calendarTitle)).getText().toString();
        assertTrue(shown, shown.contains("Budget review"));
        assertTrue(shown, shown.contains(meeting.get("numericMeetingId").getAsString()));

        // Back to the list; the meeting page's button opens its options; "schedule" opens the scheduling screen.
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(detail.isAdded());
        // Back on the open options closes them, and the page's button shows again.
        tap(home.findViewById(R.id.meetingFAB));
        idle();
        Dialog options = ShadowDialog.getLatestDialog();
        options.onBackPressed();
        idle();
        assertFalse(options.isShowing());
        assertTrue(home.findViewById(R.id.meetingFAB).isShown());
        tap(home.findViewById(R.id.meetingFAB));
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.schedule));
        idle();
        ScheduleFragment schedule = find(home.getSupportFragmentManager(), ScheduleFragment.class);
        assertNotNull(schedule);
        // Save is off until a title is typed: a tap on it schedules nothing.
        View save = schedule.requireDialog().findViewById(R.id.tvSave);
        assertFalse(save.isEnabled());
        tap(save);
        assertEquals(1, server.scheduledMeetings(userId).size());
        assertTrue(schedule.isAdded());
        ((EditText) schedule.requireDialog().findViewById(R.id.etTitle)).setText("Design sync");
        assertTrue(save.isEnabled());
        // Two invitees typed in the attendee overlay and a note in the notes editor, each kept with Done.
        View form = schedule.requireDialog().findViewById(R.id.scheduleRootLayout);
        tap(form.findViewById(R.id.tvAddAttendees));
        View overlay = form.findViewById(R.id.fragmentAddAttendee);
        ((EditText) overlay.findViewById(R.id.etAttendee)).setText("bob@example.com, cy@example.com");
        tap(overlay.findViewById(R.id.ivDone));
        tap(form.findViewById(R.id.notesRootLayout));
        overlay = form.findViewById(R.id.fragmentNoteDetails);
        ((EditText) overlay.findViewById(R.id.etNotes)).setText("Bring the figures");
        tap(overlay.findViewById(R.id.ivDone));
        // A winter day typed in the start's date picker, in a zone with daylight saving, stays that day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        LocalDate day = LocalDate.now().plusYears(1).withDayOfYear(15);
        tap(form.findViewById(R.id.tvStartDate));
        DialogFragment picker = (DialogFragment) find(schedule.getChildFragmentManager(), DateFragment.class)
                .getChildFragmentManager().findFragmentByTag("MaterialDatePicker");
        tap(picker.requireDialog().findViewById(R.id.mtrl_picker_header_toggle));
        ((TextInputLayout) picker.requireDialog().findViewById(R.id.mtrl_picker_text_input_date)).getEditText()
                .setText(day.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        tap(picker.requireDialog().findViewById(R.id.confirm_button));
        tap(save);

        for (int i = 0; i < 40 && server.scheduledMeetings(userId).size() < 2; i++) {
            idle();
        }
        idle();
        List<JsonObject> stored = server.scheduledMeetings(userId);
        assertEquals(2, stored.size());
        JsonObject sync = stored.stream().filter(m -> "Design sync".equals(m.get("title").getAsString())).findFirst().get();
        assertEquals("[\"bob@example.com\",\"cy@example.com\"]", sync.get("emailList").toString());
        assertEquals("Bring the figures", sync.get("description").getAsString());
        assertEquals(day, Instant.ofEpochMilli(sync.get("start").getAsLong()).atZone(ZoneId.of("America/New_York")).toLocalDate());
        assertFalse(schedule.isAdded());
        // The two meetings are two rows of the list, shown together.
        assertNotNull(awaitRow(upcoming, "Design sync"));
        assertNotNull(rowTitled(upcoming.requireView(), "Budget review"));
    }

    /** The list's row for this title once the list shows it (the sync runs off the main thread), or null. */
    private static View awaitRow(Fragment upcoming, String title) {
        View row = rowTitled(upcoming.requireView(), title);
        for (int i = 0; i < 40 && row == null; i++) {
            idle();
            row = rowTitled(upcoming.requireView(), title);
        }
        return row;
    }

    /** The meeting row of the upcoming list whose title reads this text. */
    private static View rowTitled(View list, String title) {
        RecyclerView rv = list.findViewById(R.id.rvUpComingMeetings);
        // Laid out as its window lays it out, so its rows exist where the user sees them.
        shown(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView text = rv.getChildAt(i).findViewById(R.id.calendarTitle);
            if (text != null && title.contentEquals(text.getText())) {
                return rv.getChildAt(i).findViewById(R.id.meetingListRow);
            }
        }
        return null;
    }

    /** Signs Ann in through the app's UserManager against the local server, then opens the Kotlin host. */
    private HomeActivity startSignedIn() {
        grantAV(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS);
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's start-up provider initialises WorkManager (the upcoming list's refresh worker)
        // in the app's default process, as Android runs it.
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelrarex.Base.androidx-startup");
        DataStore dataStore = get(DataStore.class);
        dataStore.setFTUXCompleted(true);
        dataStore.setPermissionFTUXCompleted(true);
        setCluster(server);
        goOnline();
        UserManager users = get(UserManager.class);
        AccountDetails account = users.preLogin(LoginProviderKt.RALNOREN_LOGIN, "ann@example.com").blockingGet();
        assertEquals(LoginResult.LoginSuccess.INSTANCE, users.login(LoginProviderKt.RALNOREN_LOGIN,
                new PasswordLoginParams("ann@example.com", "secret1", account)).blockingGet());

        HomeActivity home = startHost();
        idle();
        return home;
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
