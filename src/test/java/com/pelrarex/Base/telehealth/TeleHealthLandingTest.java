package com.pelrarex.Base.telehealth;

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
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.teleHealthLandingScreen.LandingScreenActivity;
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
import server.ServerState;

/**
 * Telehealth: a patient joins a tele-visit meeting by id from the join screen; instead of joining
 * at once the app shows the landing screen (provider, check-in), and "Begin check in" returns to
 * the join, which then starts the meeting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TeleHealthLandingTest {

    private LocalServer server;
    private String visitId;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        long doctor = server.addAccount("doc@example.com", "secret", "Dana Doctor");
        ServerState.Account account = server.account(doctor);
        // The provider's enterprise has the custom telehealth waiting room.
        account.features.put("android_telehealth_custom_waiting_room", true);
        JsonObject options = new JsonObject();
        options.addProperty("meetingAccessType", "EVERYONE");
        options.addProperty("teleVisitEnabled", true);
        JsonObject visit = new JsonObject();
        visit.addProperty("title", "Follow-up visit");
        visit.addProperty("start", System.currentTimeMillis());
        visit.addProperty("end", System.currentTimeMillis() + 1_800_000);
        visit.add("advancedMeetingOptions", options);
        visitId = server.schedule(doctor, visit).get("numericMeetingId").getAsString();

        Context app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(app, new ObjectMapper());
        prefs.storeCredentials(server.url(), server.url(), server.url());
        prefs.setWindowState(6);
        prefs.setDisplayName("Pat Patient");
        UserSettings settings = prefs.getUserSettings();
        settings.setRememberAVPreferences(true);
        prefs.setUserSettings(settings);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        addFrontCamera(app);
    }

    /** The phone's front camera, as the device reports it (the landing screen shows the self view). */
    static void addFrontCamera(Context app) {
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
    public void checkInFromLandingStartsMeeting() throws Exception {
        JoinActivity join = openJoinScreen();
        ((ValidationTextBox) join.findViewById(R.id.meeting_id_field)).setInputText(visitId);
        ((ValidationTextBox) join.findViewById(R.id.passcode_field)).setInputText("");
        join.findViewById(R.id.app_join_layout).performClick();
        ShadowActivity.IntentForResult[] landing = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            // Screens started earlier (the home, the join screen) are passed over.
            for (ShadowActivity.IntentForResult next; landing[0] == null
                    && (next = shadowOf(join).getNextStartedActivityForResult()) != null; ) {
                String name = next.intent.getComponent().getClassName();
                if (!name.equals(JoinActivity.class.getName()) && !name.equals(HomeActivity.class.getName())) landing[0] = next;
            }
            return landing[0] != null;
        });
        assertNotNull(landing[0]);
        assertEquals(LandingScreenActivity.class.getName(), landing[0].intent.getComponent().getClassName());
        assertEquals(11, landing[0].requestCode);

        LandingScreenActivity screen = Robolectric.buildActivity(LandingScreenActivity.class, landing[0].intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.health_provider),
                ((TextView) screen.findViewById(R.id.tvDoctorName)).getText().toString());
        screen.findViewById(R.id.btnCheckIn).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("is_waiting_room_on", true));

        shadowOf(join).receiveResult(landing[0].intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent[] meeting = new Intent[1];
        waitFor(() -> {
            for (Intent next; meeting[0] == null && (next = shadowOf(join).getNextStartedActivity()) != null; ) {
                if (MeetMeActivity.class.getName().equals(next.getComponent().getClassName())) meeting[0] = next;
            }
            return meeting[0] != null;
        });
        assertNotNull(meeting[0]);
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
