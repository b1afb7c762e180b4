package com.pelrarex.Base.calendar;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.util.MeetingPreferenceActivity;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * A meeting tapped in the Meetings tab opens its details; joining from them admits the owner on the
 * server and goes on to the audio/video preference screen.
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
        String numericId = schedule("Budget review").get("numericMeetingId").getAsString();
        LoggedInActivity home = logIn();
        home.findViewById(R.id.show_meetings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView meetings = home.upcomingMeetingsFragment.getView().findViewById(R.id.meetings_list);
        waitFor(() -> texts(meetings).contains("Budget review"));
        SwipeLayout item = meetings.getChildAt(0).findViewById(R.id.swipe_layout);
        item.getSurfaceView().performClick();
        waitFor(() -> home.meetingDetailsFragment != null && home.meetingDetailsFragment.isResumed());
        View details = home.meetingDetailsFragment.getView();
        assertEquals("Budget review", ((TextView) details.findViewById(R.id.details_title)).getText().toString());

        // Join with app audio and video: the server admits the owner, then the A/V preference screen opens.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        details.findViewById(R.id.app_join_layout).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(home).peekNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(MeetingPreferenceActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(numericId, next[0].getStringExtra("meetingId"));
        assertEquals(List.of("Ann Lee"), server.participants(numericId));
    }

    /** A meeting in an hour, as the app's schedule screen posts it, stored on the server for the user. */
    private JsonObject schedule(String title) {
        return TestApp.schedule(server, userId, title, System.currentTimeMillis() + 3_600_000L);
    }
}
