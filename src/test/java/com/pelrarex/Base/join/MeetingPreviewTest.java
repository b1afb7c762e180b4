/*
 * Joins the leader's personal room by id, with stored preferences, a guest display name, camera
 * and microphone permissions and one front camera. Tapping join must start
 * MeetingPreferenceActivity for a result. The test builds that screen, switches video off and
 * presses Join, then checks the saved user setting. It then returns the result to JoinActivity and
 * checks that the MeetMeActivity launch parameters carry video muted. The preferences from setUp
 * are read again at the end, so both steps see the same stored settings.
 */
package com.pelrarex.Base.join;

import static com.pelrarex.Base.TestApp.addFrontCamera;
import static com.pelrarex.Base.TestApp.openJoinScreen;
import static com.pelrarex.Base.TestApp.storeCluster;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitForClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.util.Size;
import android.os.Looper;

import com.pelrarex.Base.R;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.util.MeetingPreferenceActivity;
import com.pelrarex.Base.view.ValidationTextBox;

import app.injection.storage.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.LocalServer;

/**
 * Preview before joining: without "remember audio/video preferences" the join by id opens the
 * audio/video preview; turning the camera off there and pressing Join starts the meeting with
 * video muted, and the choice is kept in the user's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingPreviewTest {

    private LocalServer server;
    private String meetingId;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        long leader = server.addAccount("lead@example.com", "secret", "Lea Leader");
        // The meeting id is the leader's personal room; the guest joins that room.
        meetingId = server.account(leader).roomNumericId;
        // storeCluster returns the app preferences it wrote to; they are kept so the saved mute
        // choice can be read after the preview.
        prefs = storeCluster(server);
        prefs.setDisplayName("Gus Guest");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The phone's front camera as the device reports it: without any camera the app's camera
        // provider refuses to start the preview (its default camera may not be null).
        addFrontCamera(new Size(640, 480));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoOffInPreviewJoinsWithVideoMuted() throws Exception {
        JoinActivity join = (JoinActivity) openJoinScreen();
        ((ValidationTextBox) join.findViewById(R.id.meeting_id_field)).setInputText(meetingId);
        ((ValidationTextBox) join.findViewById(R.id.passcode_field)).setInputText("");
        // An empty passcode is entered; joining by id alone must still reach the preview.
        tap(join.findViewById(R.id.app_join_layout));
        ShadowActivity.IntentForResult[] preview = new ShadowActivity.IntentForResult[1];
        waitForClock(() -> {
            for (ShadowActivity.IntentForResult next; preview[0] == null
                    && (next = shadowOf(join).getNextStartedActivityForResult()) != null; ) {
                String name = next.intent.getComponent().getClassName();
                // Any started-for-result screen other than JoinActivity or HomeActivity counts as
                // the preview. The next assertion then requires it to be
                // MeetingPreferenceActivity, so an unexpected screen fails there.
                if (!name.equals(JoinActivity.class.getName()) && !name.equals(HomeActivity.class.getName())) preview[0] = next;
            }
            return preview[0] != null;
        });
        assertNotNull(preview[0]);
        assertEquals(MeetingPreferenceActivity.class.getName(), preview[0].intent.getComponent().getClassName());

        MeetingPreferenceActivity screen = Robolectric.buildActivity(MeetingPreferenceActivity.class, preview[0].intent).setup().get();
        // Runs queued main-looper work from setup so the camera toggle shows its first state
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The camera is on at first (the user's video is not muted), with its self view.
        assertTrue(screen.mVideoToggleButton.isSelected());
        // One tap flips the video toggle from selected to not selected; idling again applies the
        // posted change.
        tap(screen.mVideoToggleButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.mVideoToggleButton.isSelected());
        tap(screen.findViewById(R.id.join_button));
        waitForClock(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The mute choice is already in the stored user settings when the preview finishes, before
        // JoinActivity receives the result.
        assertTrue(prefs.getUserSettings().isVideoMuted());

        // Delivers the preview's result code and intent to JoinActivity as the answer to the
        // captured request; the meeting start follows from that.
        shadowOf(join).receiveResult(preview[0].intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent[] meeting = new Intent[1];
        waitForClock(() -> {
            for (Intent next; meeting[0] == null && (next = shadowOf(join).getNextStartedActivity()) != null; ) {
                if (MeetMeActivity.class.getName().equals(next.getComponent().getClassName())) meeting[0] = next;
            }
            return meeting[0] != null;
        });
        assertNotNull(meeting[0]);
        MeetingInitParams params = meeting[0].getParcelableExtra("meetingInitParams");
        // The meeting starts with video muted, matching what was chosen in the preview.
        assertTrue(params.isVideoMuted());
    }
}
