package com.pelrarex.Base.presentationlogic.meeting.collabboard;

import static com.pelrarex.Base.TestApp.browse;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.joinKotlinMeeting;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.CollabBoardFragment;
import com.rensatia.RalnoRenClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The whiteboard in the Kotlin meeting: the meeting's owner starts a board on the server; the
 * meeting screen opens the whiteboard, whose web view loads that board's page (with the board's
 * JavaScript bridge).
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinWhiteboardTest {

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
    public void boardStartedInTheMeetingOpensAndLoads() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        server.account(leader).features.put("mobile_android_whiteboard", true);
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = joinKotlinMeeting(server, meetingId, "", "Bob");
        View container = viewOf(home, CollabBoardContainerFragment.class).findViewById(R.id.collabBoardContainer);
        waitUntil(() -> get(RalnoRenClient.class).getCallConnectionManager().getCallState().getValue()
                instanceof com.rensatia.inmeeting.CallState.Connected);

        String board = server.whiteboards.start(meetingId, "Ann Lee", "Sprint plan");
        waitUntil(container::isShown);
        ViewGroup frame = viewOf(home, CollabBoardFragment.class).findViewById(R.id.collabBoardWebView);
        waitUntil(() -> frame.getChildCount() > 0 && shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl() != null);
        WebView web = (WebView) frame.getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.url() + "/board/" + board + "?webView=true", url);
        assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
        assertTrue(browse("GET", url, null, null).startsWith("200 <html><head><title>Sprint plan"));
    }
}
