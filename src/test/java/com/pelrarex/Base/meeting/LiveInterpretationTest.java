/*
 * Schedules a meeting with live interpretation and two languages on a LocalServer that is started
 * fresh for each test, joins it, turns interpretation on at the server and picks a language from
 * the list the meeting screen shows. setUp starts the server with one account, stores the cluster
 * and AV choice, grants permissions and adds a front camera; tearDown idles, stops the server and
 * clears the static FiberMessageHandler instance. The meeting details are Gson JSON built by hand,
 * and the language helper makes each language entry.
 */
package com.pelrarex.Base.meeting;

import static com.pelrarex.Base.TestApp.addFrontCamera;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.rememberAV;
import static com.pelrarex.Base.TestApp.storeCluster;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Size;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.liveInterpretation.LiveInterpretationFragment;

import app.util.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** Live interpretation starts in a meeting joined from the launcher; the guest picks a language. */
@RunWith(RobolectricTestRunner.class)
public class LiveInterpretationTest {

    /**
     * Started anew in setUp and stopped in tearDown.
     */
    private LocalServer server;
    /**
     * Id of the account that schedules the meeting and whose moderator passcode is used to join
     * it.
     */
    private long leader;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        leader = server.addAccount("lead@example.com", "secret", "Lea Leader");
        rememberAV(storeCluster(server));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        addFrontCamera(new Size(640, 480));
    }

    @After
    public void tearDown() {
        idle();
        server.stop();
        // Clearing the static handler keeps one test's engine from carrying into the next test.
        FiberMessageHandler.instance = null;
    }

    @Test
    public void guestPicksAnInterpretationLanguage() throws Exception {
        JsonObject details = new JsonObject();
        details.addProperty("title", "Interpreted review");
        details.addProperty("start", System.currentTimeMillis());
        // The meeting runs from now for 1 800 000 ms, which is 30 minutes.
        details.addProperty("end", System.currentTimeMillis() + 1_800_000L);
        details.addProperty("endPointType", "WEB_APP");
        details.add("attendees", new JsonArray());
        JsonObject options = new JsonObject();
        options.addProperty("meetingAccessType", "EVERYONE");
        // Interpretation is switched on in the advanced options, and the languages are given under
        // configurations below.
        options.addProperty("hasLiveInterpretation", true);
        details.add("advancedMeetingOptions", options);
        JsonArray languages = new JsonArray();
        languages.add(language("fr-1", "French", "fr"));
        languages.add(language("es-1", "Spanish", "es"));
        // The languages nest as configurations.liveInterpretationConfigs.languages.
        JsonObject configs = new JsonObject();
        configs.add("languages", languages);
        JsonObject configurations = new JsonObject();
        configurations.add("liveInterpretationConfigs", configs);
        details.add("configurations", configurations);
        // The server returns the scheduled meeting's details, and its numeric meeting id is what
        // the join uses.
        String meetingId = server.schedule(leader, details).get("numericMeetingId").getAsString();

        MeetMeActivity meeting = TestApp.joinMeeting(meetingId, server.account(leader).moderatorPasscode);

        // The interpreters start: the meeting screen offers to pick a language channel.
        server.setInterpretation(meetingId, true);
        // Polls until DialogUtils holds a showing dialog, and then takes that current dialog as
        // the offer.
        TestApp.waitFor(() -> DialogUtils.currentDialog != null && DialogUtils.currentDialog.isShowing());
        AlertDialog offer = DialogUtils.currentDialog;
        assertNotNull(offer);
        assertEquals(meeting.getString(R.string.select_language_channel), shadowOf(offer).getMessage().toString());
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();

        LiveInterpretationFragment list = (LiveInterpretationFragment) meeting.getSupportFragmentManager()
                .findFragmentById(R.id.live_interpretation_container);
        assertNotNull(list);
        RecyclerView rows = list.getView().findViewById(R.id.rvLanguages);
        // The list is measured and laid out by hand at 1000x2000 so its rows exist as children
        // before their texts are read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The original-audio row comes first, then the languages in the order they were scheduled.
        assertEquals(java.util.Arrays.asList(meeting.getString(R.string.original_audio), "French", "Spanish"),
                TestApp.texts(rows));

        // Picking French: the media engine joins its channel; the screen confirms the change.
        tap(rows.getChildAt(1).findViewById(R.id.radioButton));
        TestApp.waitFor(() -> "fr-1".equals(meeting.audioConferencePresenter.selectedLanguage));
        assertEquals("fr-1", meeting.audioConferencePresenter.selectedLanguage);
        // selectedLanguage holds the language's id, while lastLanguage holds its display name.
        assertEquals("French", meeting.audioConferencePresenter.lastLanguage);
        AlertDialog done = DialogUtils.currentDialog;
        // The confirmation's texts are gathered from the root view of its title, whose id comes
        // from another R class.
        assertTrue(TestApp.texts(done.findViewById(com.lanlevio.fbrapp.R.id.alertTitle).getRootView())
                .contains(meeting.getString(R.string.language_channel_changed_successfully)));
    }

    /**
     * Builds one language entry with the id, display name and code fields that the scheduled
     * details carry.
     */
    private static JsonObject language(String id, String name, String code) {
        JsonObject l = new JsonObject();
        l.addProperty("id", id);
        l.addProperty("language", name);
        l.addProperty("code", code);
        return l;
    }
}
