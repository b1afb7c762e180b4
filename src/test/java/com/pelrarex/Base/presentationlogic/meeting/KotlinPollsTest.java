/*
 * A Robolectric test of in-meeting polls. The leader's account gets the polls feature, and a
 * meeting is scheduled with pollsEnabled set in its advancedMeetingOptions. Bob joins that meeting
 * as a guest. The test waits for the meeting's chat to be active before checking that the poll
 * indicator is hidden. It then starts a poll on the server, taps the indicator that appears and
 * checks that the polls WebView loaded a URL carrying inmeeting=true.
 */
package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.joinKotlinMeeting;
import static com.pelrarex.Base.TestApp.waitUntil;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.polls.MeetingPollsFragment;
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment;
import com.rensatia.RalnoRenClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Polls in the Kotlin meeting: in a meeting scheduled with polls, a poll the moderator starts on the
 * server shows the top bar's poll indicator; tapping it opens the polls page in the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinPollsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void livePollShowsTheIndicatorWhichOpensThePolls() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        // The feature flag goes on the leader's account before the meeting is scheduled and
        // joined.
        server.account(leader).features.put("mobile_android_polls_meetings", true);
        // The meeting is scheduled to start at the current time. Its JSON is then given the polls
        // option.
        JsonObject meeting = TestApp.schedule(server, leader, "Review", System.currentTimeMillis());
        JsonObject options = new JsonObject();
        options.addProperty("pollsEnabled", true);
        meeting.add("advancedMeetingOptions", options);
        // Bob joins the scheduled meeting's numeric id, not the leader's personal room id.
        String meetingId = meeting.get("numericMeetingId").getAsString();
        HomeActivity home = joinKotlinMeeting(server, meetingId, "", "Bob");
        View indicator = find(home.getSupportFragmentManager(), MeetingSettingsContainerFragment.class).requireView()
                .findViewById(R.id.ivPollIndicator);
        // The hidden check below is made only after the chat manager reports active, not right
        // after the join.
        waitUntil(() -> get(RalnoRenClient.class).getChatManager().isActive().getValue());
        assertTrue(!indicator.isShown());

        // The poll is started on the server only, so the indicator can appear only through the
        // client hearing of it.
        server.startPoll(meetingId, "Lunch on Friday?");
        waitUntil(indicator::isShown);
        tap(indicator);
        waitUntil(() -> find(home.getSupportFragmentManager(), MeetingPollsFragment.class) != null);
        // The pause and idle give the polls page time to be set up before its WebView is read.
        Thread.sleep(500);
        TestApp.idle();
        // pollsWebView is a container whose first child is the WebView. Robolectric's shadow
        // records the last URL that view was asked to load.
        ViewGroup page = find(home.getSupportFragmentManager(), MeetingPollsFragment.class).requireView().findViewById(R.id.pollsWebView);
        assertTrue(shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl().contains("inmeeting=true"));
    }
}
