/*
 * Drives the whiteboard of a joined meeting against a local server under Robolectric. setUp starts
 * a fresh LocalServer for each test, and tearDown de-initializes the client and then stops that
 * server, so no accounts or boards carry over between tests. The first test has the server start a
 * board in a meeting the app joined as a guest. It checks the URL and JavaScript bridge of the
 * board's web view, the page the server answers, and the file chooser's round trip through an
 * activity result. The second test walks the owner's flow from the more-options sheet: board list,
 * pick message, confirm dialog, presenter URL, and the session opened with the meeting token taken
 * from the auth commands.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard;

import static com.pelrarex.Base.TestApp.browse;
import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.joinKotlinMeeting;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.collabborad.CollabBoardOptionFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment;
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.CollabBoardFragment;
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.ViewBoardsFragment;
import com.rensatia.RalnoRenClient;
import com.rensatia.inmeeting.collabboard.CollabBoardManager;

import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * Holds the running server that setUp assigns for each test, so every test starts with no
     * accounts and no boards.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The field holds what start() returns, and tearDown stops that same instance.
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        // The server stops last, after the client is de-initialized; JUnit runs this @After method
        // even when the test fails.
        server.stop();
    }

    @Test
    public void boardStartedInTheMeetingOpensAndLoads() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        // The whiteboard feature is switched on for the owner's account before anyone joins the
        // meeting.
        server.account(leader).features.put("mobile_android_whiteboard", true);
        String meetingId = server.account(leader).roomNumericId;
        // Bob joins with an empty passcode, while the owner's join in the other test passes the
        // moderator passcode.
        HomeActivity home = joinKotlinMeeting(server, meetingId, "", "Bob");
        View container = viewOf(home, CollabBoardContainerFragment.class).findViewById(R.id.collabBoardContainer);
        // The board is started only once the call reports Connected.
        waitUntil(() -> get(RalnoRenClient.class).getCallConnectionManager().getCallState().getValue()
                instanceof com.rensatia.inmeeting.CallState.Connected);

        // start() returns the board's id, which the expected URLs below are built from.
        String board = server.whiteboards.start(meetingId, "Ann Lee", "Sprint plan");
        waitUntil(container::isShown);
        ViewGroup frame = viewOf(home, CollabBoardFragment.class).findViewById(R.id.collabBoardWebView);
        // The WebView is added to the frame at run time, so the wait covers both the child's
        // arrival and a loaded URL; getChildAt(0) is null before that.
        waitUntil(() -> frame.getChildCount() > 0 && shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl() != null);
        WebView web = (WebView) frame.getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The guest URL carries only webView=true; the owner's URL below adds
        // presenter=true&client=android.
        assertEquals(server.url() + "/board/" + board + "?webView=true", url);
        // The board's JavaScript bridge is registered under the name "Android".
        assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
        // browse answers the status code, a space, then the body; the title starts with the
        // board's name.
        assertTrue(browse("GET", url, null, null).startsWith("200 <html><head><title>Sprint plan"));

        // The board page asks for a file (Robolectric runs no script): the chooser opens, and the image picked there
        // answers the page.
        AtomicReference<Uri[]> answer = new AtomicReference<>();
        // The page's file request is made by calling the chrome client directly, and answer::set
        // is the callback that receives the picked URIs.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answer::set, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        // Runs the posted work so the chooser activity has been started before it is looked up.
        idle();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Returns RESULT_OK with the image's URI as the data, as a picker would.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        waitUntil(() -> answer.get() != null);
        assertArrayEquals(new Uri[] {image}, answer.get());
    }

    /**
     * The owner starts a board from the meeting's more-options sheet: the board list opens (the whiteboard
     * service's list page, with her board), the board picked there is confirmed, the owner's board page loads
     * (the service answers it), and its context (the meeting token the app hands it) opens the board in the
     * meeting on the server.
     */
    @Test
    public void ownerStartsBoardFromMoreOptions() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        server.account(leader).features.put("mobile_android_whiteboard", true);
        String meetingId = server.account(leader).roomNumericId;
        // create(), unlike start(), only makes the board, so it appears in the list but is not yet
        // open in the meeting.
        String board = server.whiteboards.create("Ann Lee", "Sprint plan");
        // The owner joins with the moderator passcode.
        HomeActivity home = joinKotlinMeeting(server, meetingId, server.account(leader).moderatorPasscode, "Ann");
        // Holds the manager whose JS interface receives the page's messages and whose auth
        // commands carry the board's context.
        CollabBoardManager boards = get(RalnoRenClient.class).getCollabBoardManager();
        Thread.sleep(600);
        tap(viewOf(home, MeetingActionFragment.class).findViewById(R.id.btnMoreOptions));
        tap(viewOf(home, CollabBoardOptionFragment.class).findViewById(R.id.collabboardOption));
        waitUntil(() -> find(home.getSupportFragmentManager(), ViewBoardsFragment.class) != null);
        // ViewBoardsFragment shows a dialog, and its web view lives inside that dialog rather than
        // the fragment's view.
        ViewGroup list = find(home.getSupportFragmentManager(), ViewBoardsFragment.class).requireDialog().findViewById(R.id.viewBoardWebView);
        waitUntil(() -> list.getChildCount() > 0 && shadowOf((WebView) list.getChildAt(0)).getLastLoadedUrl() != null);
        String listUrl = shadowOf((WebView) list.getChildAt(0)).getLastLoadedUrl();
        assertEquals(server.url() + "/board/list?webView=true", listUrl);
        // The list page the web view loads: the owner's board, to pick.
        assertTrue(browse("GET", listUrl, null, null).matches("(?s)200 <html>.*<li><a [^>]*BOARD_SELECT', id: '" + board + "'[^>]*>Sprint plan</a></li>.*"));

        // The list page's script reports the board picked; the owner confirms it.
        boards.getCollabBoardJsInterface().receiveMessage("\"{\\\"event\\\":\\\"BOARD_SELECT\\\",\\\"id\\\":\\\"" + board + "\\\"}\"");
        // The message is a JSON string literal that wraps the event object, and the pick then asks
        // the owner to confirm in the dialog tagged HIJACK_DIALOG.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("HIJACK_DIALOG") != null);
        tap(((AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("HIJACK_DIALOG")).requireDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE));
        ViewGroup frame = viewOf(home, CollabBoardFragment.class).findViewById(R.id.collabBoardWebView);
        waitUntil(() -> frame.getChildCount() > 0 && shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl() != null);
        String boardUrl = shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
        // The confirmed owner's board loads with presenter=true&client=android added to the guest
        // form of the URL.
        assertEquals(server.url() + "/board/" + board + "?webView=true&presenter=true&client=android", boardUrl);
        assertTrue(browse("GET", boardUrl, null, null).startsWith("200 <html><head><title>Sprint plan"));

        // The board page's script (Robolectric runs none) opens the session with the meeting token of its context.
        Matcher context = Pattern.compile("UpdateContext\\(\"[^\"]*\",\"([^\"]+)\",\"Ann\",\"owner\"\\)").matcher(boards.getCollabBoardAuthCommands().getValue());
        assertTrue(context.find());
        // The captured token is sent to the board's session endpoint; "204 " means a success
        // status with an empty body.
        assertEquals("204 ", browse("POST", server.url() + "/board/" + board + "/session", context.group(1), "{}"));
        // After the session opens, the server's meeting reports this board as its whiteBoardId.
        assertEquals(board, server.whiteboards.info(meetingId).get("whiteBoardId").getAsString());
    }
}
