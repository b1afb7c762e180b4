/*
 * Checks the Meetings tab against meetings placed straight on the LocalServer. A helper stores a
 * meeting an hour ahead for the signed-in user, and openMeetingsTab signs in and switches tabs.
 * Because the list fills from a server fetch, the tests wait for the RecyclerView's text or the
 * empty view's visibility to change before asserting.
 */
package com.pelrarex.Base.calendar;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;
import com.pelrarex.Base.logged.LoggedInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The logged-in home's Meetings tab lists the meetings the server holds for the user; with none it
 * shows the no-meetings view.
 */
@RunWith(RobolectricTestRunner.class)
public class UpcomingMeetingsTest {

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
    public void scheduledMeetingShowsInMeetingsTab() throws Exception {
        schedule("Budget review");
        UpcomingMeetingsFragment list = openMeetingsTab();
        RecyclerView meetings = list.getView().findViewById(R.id.meetings_list);
        waitFor(() -> texts(meetings).contains("Budget review"));
        // The message argument prints every text in the list when the title is missing, so a
        // failure shows what was listed instead.
        assertTrue(texts(meetings).toString(), texts(meetings).contains("Budget review"));
        assertEquals(View.VISIBLE, meetings.getVisibility());
        assertEquals(View.GONE, list.getView().findViewById(R.id.no_meeting_info).getVisibility());
    }

    @Test
    public void noMeetingsLeftShowsEmptyState() throws Exception {
        // The stored meeting's id is kept so the server can cancel that meeting later in the test.
        String id = schedule("Standup").get("id").getAsString();
        UpcomingMeetingsFragment list = openMeetingsTab();
        RecyclerView meetings = list.getView().findViewById(R.id.meetings_list);
        View empty = list.getView().findViewById(R.id.no_meeting_info);
        waitFor(() -> texts(meetings).contains("Standup"));
        assertEquals(View.GONE, empty.getVisibility());

        // Cancelled elsewhere; a swipe down on the list fetches again and leaves none.
        server.cancelMeeting(id);
        // Calls the refresh handler directly, as a swipe down would, so the list fetches from the
        // server again.
        list.onRefresh();
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // With no meetings left the list is hidden as INVISIBLE, not GONE, while the empty view
        // shows.
        assertEquals(View.INVISIBLE, meetings.getVisibility());
    }

    /** A meeting in an hour, as the app's schedule screen posts it, stored on the server for the user. */
    private JsonObject schedule(String title) {
        // 3,600,000 ms is one hour after the current clock, so the meeting is still upcoming when
        // the tab loads.
        return TestApp.schedule(server, userId, title, System.currentTimeMillis() + 3_600_000L);
    }

    private UpcomingMeetingsFragment openMeetingsTab() throws Exception {
        LoggedInActivity screen = logIn();
        tap(screen.findViewById(R.id.show_meetings));
        // Lets the tab switch's pending work run so the fragment is added before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.upcomingMeetingsFragment.isAdded());
        return screen.upcomingMeetingsFragment;
    }
}
