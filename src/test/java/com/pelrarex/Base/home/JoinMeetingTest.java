package com.pelrarex.Base.home;

import static com.pelrarex.Base.TestApp.addFrontCamera;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.openJoinScreen;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.rememberAV;
import static com.pelrarex.Base.TestApp.start;
import static com.pelrarex.Base.TestApp.storeCluster;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.view.InMeetingConnectingView;
import com.pelrarex.Base.view.ValidationTextBox;

import app.injection.storage.AppPreferences;

import java.time.Duration;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.LocalServer;

/**
 * Join by meeting id and passcode from the guest home: "Join meeting" opens JoinActivity, whose
 * app audio/video button hands the id and passcode to MeetingJoiner against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingTest {

    private LocalServer server;
    private String meetingId;
    private String passcode;
    private AppPreferences prefs;
    private static Intent meetingScreen;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        long leader = server.addAccount("lead@example.com", "secret", "Lea Leader");
        meetingId = server.account(leader).roomNumericId;
        passcode = server.account(leader).moderatorPasscode;
        // The developer settings' custom cluster, pointed at the local server.
        prefs = storeCluster(server);
        // The user has turned on "remember audio/video preferences" in settings, so the join skips
        // the preview screen (MeetingPreferenceActivity, a job of its own).
        rememberAV(prefs);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        idle();
        server.stop();
        FiberMessageHandler.instance = null;
    }

    @Test
    public void knownMeetingIdReachesMeetingScreen() throws Exception {
        Activity join = openJoinScreen();
        join(join, meetingId, passcode);
        // The meeting screen itself (MeetMeActivity) is the in-meeting part's; the join ends by starting it.
        assertEquals(MeetMeActivity.class.getName(), meetingScreen.getComponent().getClassName());
    }

    @Test
    public void tooManyRequestsCountsDownThenJoins() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        addFrontCamera(new Size(640, 480));
        // The app's connecting sound, as the phone plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(
                "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.connecting)),
                new ShadowMediaPlayer.MediaInfo(2_000, 0));
        // A guest who gave a name before; the server refuses the join lookup once: too many requests,
        // retry after 15 seconds.
        prefs.setDisplayName("Gus Guest");
        server.tooManyJoins(meetingId, 15);
        join(openJoinScreen(), meetingId, passcode);
        MeetMeActivity meeting = (MeetMeActivity) start(meetingScreen);
        // The meeting screen counts the seconds left of the wait down on its connecting view, and has not joined.
        InMeetingConnectingView connecting = meeting.findViewById(R.id.hbm_connecting_view);
        String alert = meeting.getString(R.string.surge_rate_alert);
        waitUntil(() -> connecting.getVisibility() == View.VISIBLE && connecting.retryText.getVisibility() == View.VISIBLE
                && IntStream.range(0, 15).anyMatch(n -> String.format(alert, String.valueOf(n)).equals(connecting.retryText.getText().toString())));
        assertFalse(server.participants(meetingId).contains("Gus Guest"));
        // The wait runs out (the test moves the screen's clock on): it joins, the server lists the guest, the
        // connecting view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitUntil(() -> meeting.meetingModule.meetingStatus == MeetingStatus.CONNECTED);
        assertTrue(server.participants(meetingId).contains("Gus Guest"));
        assertEquals(View.GONE, connecting.getVisibility());
    }

    @Test
    public void unknownMeetingIdShowsNotFound() throws Exception {
        Activity join = openJoinScreen();
        join(join, "99999999", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(join.getString(R.string.joinErrorMessage), message.getText().toString());
    }

    /**
     * Types the id and passcode and presses the app audio/video button, then follows the screens the
     * join opens (the name prompt gets a name, its result goes back to the join screen) until a
     * screen that is not part of the join form opens or an error dialog shows; returns that screen.
     */
    private static Activity join(Activity join, String id, String code) throws Exception {
        ((ValidationTextBox) join.findViewById(R.id.meeting_id_field)).setInputText(id);
        ((ValidationTextBox) join.findViewById(R.id.passcode_field)).setInputText(code);
        tap(join.findViewById(R.id.app_join_layout));
        for (int i = 0; i < 1200; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(join).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(IdentityCollectionActivity.class.getName())) {
                Activity prompt = start(next);
                ((ValidationTextBox) prompt.findViewById(R.id.join_name_field)).setInputText("Gus Guest");
                tap(prompt.findViewById(R.id.join_button));
                assertTrue(prompt.isFinishing());
                shadowOf(join).receiveResult(next, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
            } else if (next != null && next.getComponent().getClassName().equals(MeetMeActivity.class.getName())) {
                meetingScreen = next;
                return join;
            } else if (next != null) {
                return start(next);
            }
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && !(d instanceof ProgressDialog)) {
                return join;
            }
        }
        return join;
    }
}
