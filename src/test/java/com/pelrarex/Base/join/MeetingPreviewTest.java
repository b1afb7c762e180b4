package com.pelrarex.Base.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.util.MeetingPreferenceActivity;
import com.pelrarex.Base.view.ValidationTextBox;

import app.injection.storage.AppPreferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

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
        meetingId = server.account(leader).roomNumericId;
        Context app = RuntimeEnvironment.getApplication();
        prefs = new AppPreferences(app, new ObjectMapper());
        prefs.storeCredentials(server.url(), server.url(), server.url());
        prefs.setWindowState(6);
        prefs.setDisplayName("Gus Guest");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The phone's front camera as the device reports it: without any camera the app's camera
        // provider refuses to start the preview (its default camera may not be null).
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics device = Shadow.extract(camera);
        device.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        device.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        device.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        device.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        device.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", camera);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoOffInPreviewJoinsWithVideoMuted() throws Exception {
        JoinActivity join = openJoinScreen();
        ((ValidationTextBox) join.findViewById(R.id.meeting_id_field)).setInputText(meetingId);
        ((ValidationTextBox) join.findViewById(R.id.passcode_field)).setInputText("");
        join.findViewById(R.id.app_join_layout).performClick();
        ShadowActivity.IntentForResult[] preview = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            for (ShadowActivity.IntentForResult next; preview[0] == null
                    && (next = shadowOf(join).getNextStartedActivityForResult()) != null; ) {
                String name = next.intent.getComponent().getClassName();
                if (!name.equals(JoinActivity.class.getName()) && !name.equals(HomeActivity.class.getName())) preview[0] = next;
            }
            return preview[0] != null;
        });
        assertNotNull(preview[0]);
        assertEquals(MeetingPreferenceActivity.class.getName(), preview[0].intent.getComponent().getClassName());

        MeetingPreferenceActivity screen = Robolectric.buildActivity(MeetingPreferenceActivity.class, preview[0].intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The camera is on at first (the user's video is not muted), with its self view.
        assertTrue(screen.mVideoToggleButton.isSelected());
        screen.mVideoToggleButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.mVideoToggleButton.isSelected());
        screen.findViewById(R.id.join_button).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertTrue(prefs.getUserSettings().isVideoMuted());

        shadowOf(join).receiveResult(preview[0].intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent[] meeting = new Intent[1];
        waitFor(() -> {
            for (Intent next; meeting[0] == null && (next = shadowOf(join).getNextStartedActivity()) != null; ) {
                if (MeetMeActivity.class.getName().equals(next.getComponent().getClassName())) meeting[0] = next;
            }
            return meeting[0] != null;
        });
        assertNotNull(meeting[0]);
        MeetingInitParams params = meeting[0].getParcelableExtra("meetingInitParams");
        assertTrue(params.isVideoMuted());
    }

    private static JoinActivity openJoinScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null && screen.isFinishing(); ) {
            screen = start(next);
        }
        assertEquals(HomeActivity.class, screen.getClass());
        screen.findViewById(R.id.join_meeting).performClick();
        return (JoinActivity) start(shadowOf(screen).getNextStartedActivity());
    }

    private static Activity start(Intent next) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
