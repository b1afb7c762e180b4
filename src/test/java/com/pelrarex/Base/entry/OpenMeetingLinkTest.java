/*
 * Opens meeting links the way the system would: each test builds SplashActivity from a VIEW intent
 * carrying the link and inspects the intent it starts next. setUp stores the local server's URLs
 * in the app_prefs shared preferences before any screen starts, so the join's lookups go to that
 * server. The first test then builds the join screen and polls in real time while the lookup
 * answers.
 */
package com.pelrarex.Base.entry;

import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.util.JoinViaURLActivity;
import com.pelrarex.Base.util.MeetingPreferenceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * A meeting link opened from outside the app (ACTION_VIEW on SplashActivity, as the manifest's link filter
 * delivers it): a meeting link lands on the join-from-link screen; a link the app can't handle goes to the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenMeetingLinkTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        Application app = RuntimeEnvironment.getApplication();
        // What the developer settings' cluster choice stores (option 6: custom servers).
        app.getSharedPreferences("app_prefs", 0).edit()
                .putString("meetmeServerUrl", server.url())
                .putString("ptServerUrl", server.url())
                .putString("huddleServerUrl", server.url())
                .putInt("clusteroption", 6).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity openLink(String link) {
        // The explicit class, together with VIEW and BROWSABLE, gives SplashActivity the action,
        // category and data a link filter would deliver.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        // Idling runs the splash's posted work so its next started intent is ready to read.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void meetingLinkOpensJoinScreenWithItsMeetingId() throws Exception {
        long host = server.addAccount("host@example.com", "secret", "Hal Host");
        // Gives the host the attendee passcode "4321", which the link carries as its second path
        // segment.
        server.account(host).addAttendeePasscode = true;
        server.account(host).attendeePasscode = "4321";
        String meetingId = server.account(host).roomNumericId;

        Activity splash = openLink("https://ralnoren.com/" + meetingId + "/4321?name=Ann");

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(JoinViaURLActivity.class.getName(), next.getComponent().getClassName());
        // Both values come from the link's path: "/<id>/4321" yields the room's numeric id and the
        // passcode "4321".
        MeetingInitParams params = next.getParcelableExtra("meetingInitParams");
        assertEquals(meetingId, params.getMeetingId());
        assertEquals("4321", params.getPasscode());

        // The join screen shows the link's meeting id at once and the title from the server's lookup.
        Activity join = Robolectric.buildActivity(JoinViaURLActivity.class, next).setup().get();
        // Polls up to 1200 times at 100 ms, about two minutes. It sleeps in real time so the
        // server's reply can arrive and idles the main looper so the reply is shown, ending early
        // once the title has text.
        for (int i = 0; i < 1200 && ((TextView) join.findViewById(R.id.meeting_title)).getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shownId = ((TextView) join.findViewById(R.id.meeting_id_value)).getText().toString();
        // Non-digits are stripped, so spacing or separators in the displayed id don't affect the
        // comparison.
        assertEquals(meetingId, shownId.replaceAll("\\D", ""));
        assertEquals("Hal Host's Meeting", ((TextView) join.findViewById(R.id.meeting_title)).getText().toString());

        // Joining with app audio and video goes on to the preview with this meeting.
        tap(join.findViewById(R.id.app_join_layout));
        Intent preview = null;
        // Same bounded real-time poll as above, ending on the first intent the join screen starts.
        for (int i = 0; i < 1200 && (preview = shadowOf(join).getNextStartedActivity()) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(preview);
        assertEquals(MeetingPreferenceActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the meeting id as a string extra.
        assertEquals(meetingId, preview.getStringExtra("meetingId"));
    }

    @Test
    public void unsupportedLinkGoesToTheBrowser() {
        // The link names the guest, so no name is asked for first (IdentityCollectionActivity).
        Activity splash = openLink("https://ralnoren.com/mobile/about?name=Ann");

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        // A MAIN intent whose selector carries the browser category opens a browser, with the
        // original link as its data.
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));
        assertEquals(Uri.parse("https://ralnoren.com/mobile/about?name=Ann"), next.getData());
        // The splash closes after handing the link on.
        assertTrue(splash.isFinishing());
    }
}
