/*
 * Checks that a moderator sees a guest in the waiting room and, by turning the waiting room off,
 * admits them. setUp points the stored credentials at a local server, saves window state and the
 * remember-AV setting in AppPreferences, grants permissions and registers a front camera built
 * from shadow camera characteristics. joinMeeting drives the app from its launcher activity
 * through home and join, answering the name prompt if one opens, and polls until the meeting
 * status is CONNECTED. The test then posts a guest's join over HTTP, waits for the count to show
 * it and goes through box, tooltip and confirmation dialog. It checks the server's admissions and
 * waiting room and the first banner text. start and idle are the shared steps that build
 * activities and run the main looper.
 */
package com.pelrarex.Base.meeting;

import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.view.ValidationTextBox;

import app.injection.storage.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import server.LocalServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A moderator in the meeting sees a guest waiting in the waiting room and admits them. */
@RunWith(RobolectricTestRunner.class)
public class WaitingRoomTest {

    private LocalServer server;
    private long leader;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        leader = server.addAccount("lead@example.com", "secret", "Lea Leader");
        Context app = RuntimeEnvironment.getApplication();
        // All three credential URLs point at the local server, so each service the app stores is
        // this server.
        AppPreferences prefs = new AppPreferences(app, new ObjectMapper());
        prefs.storeCredentials(server.url(), server.url(), server.url());
        prefs.setWindowState(6);
        UserSettings settings = prefs.getUserSettings();
        // The settings are read, changed and written back, so their other fields keep their stored
        // values.
        settings.setRememberAVPreferences(true);
        prefs.setUserSettings(settings);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // The front camera is front-facing, mounted at 270 degrees, has no flash, runs at 15 to 30
        // fps and offers one YUV_420_888 output of 640x480.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(front).set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadowOf(front).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {0});
        shadowOf(front).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        shadowOf(front).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30)});
        shadowOf(front).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).build());
        // The camera is registered with the shadow CameraManager under id "1".
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
    }

    @After
    public void tearDown() {
        // Queued main-looper work runs before the server stops.
        idle();
        server.stop();
        FiberMessageHandler.instance = null;
    }

    @Test
    public void moderatorAdmitsTheWaitingGuest() throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        // The waiting room is on before the moderator joins, so the guest below is held.
        server.setWaitingRoom(meetingId, true);
        MeetMeActivity meeting = joinMeeting();

        // A guest joins from another device and waits in the waiting room.
        HttpURLConnection other = (HttpURLConnection) new URL(server.url() + "/v1/services/aggregator/meeting").openConnection();
        other.setRequestMethod("POST");
        other.setDoOutput(true);
        other.setRequestProperty("Content-Type", "application/json");
        other.getOutputStream().write(("{\"meetingNumericId\":\"" + meetingId
                + "\",\"meetingPasscode\":\"\",\"endpointName\":\"Ann Waiting\"}").getBytes(StandardCharsets.UTF_8));
        // A 200 means the server took the guest's join.
        assertEquals(200, other.getResponseCode());
        // The guest's seamEndpointGuid is kept to match the admission record later.
        List<JsonObject> waiting = server.waitingRoom(meetingId);
        assertEquals(1, waiting.size());
        String guest = waiting.get(0).get("seamEndpointGuid").getAsString();

        // The moderator's waiting-room box shows the one who waits.
        TextView count = meeting.tvWrParticipantCount;
        // Each round runs the main looper so UI updates posted from other threads reach the count
        // view.
        for (int i = 0; i < 1200 && !"1".equals(count.getText().toString()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(View.VISIBLE, meeting.llWaitingRoomBox.getVisibility());
        assertEquals("1", count.getText().toString());

        // The box opens the waiting room's tooltip; turning the waiting room off admits everyone waiting.
        tap(meeting.llWaitingRoomBox);
        idle();
        // Tapping the box must have created the tooltip.
        assertNotNull(meeting.waitingRoomTooltip);
        tap(meeting.waitingRoomTooltip.findViewById(R.id.waitingRoomEnableDisableOption));
        idle();
        // The latest dialog is the confirmation for turning the waiting room off.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(confirm);
        // The banner's texts from here on: the room's state shown while the request is on its way comes first.
        List<String> banners = new ArrayList<>();
        // afterTextChanged records each new banner text in order, so banners.get(0) is the first
        // change after the confirm tap.
        meeting.mWaitingRoomStatusBanner.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { banners.add(s.toString()); }
        });
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The loop stops only when an admission exists and the waiting room is empty, or after
        // about two minutes.
        for (int i = 0; i < 1200 && (server.admissions(meetingId).isEmpty() || !server.waitingRoom(meetingId).isEmpty()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(1, server.admissions(meetingId).size());
        assertEquals(guest, server.admissions(meetingId).get(0).get("seamEndpointGuid").getAsString());
        // Turning the room off admits the guest with status APPROVED.
        assertEquals("APPROVED", server.admissions(meetingId).get(0).get("status").getAsString());
        assertTrue(server.waitingRoom(meetingId).isEmpty());
        assertEquals("Waiting room: OFF", banners.get(0));
    }

    private MeetMeActivity joinMeeting() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity screen = start(launch);
        // Started activities are followed while the current one is finishing, so screens that
        // forward to another are passed through.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null && screen.isFinishing(); ) {
            screen = start(next);
        }
        // The chain must end on the home screen.
        assertEquals(HomeActivity.class, screen.getClass());
        tap(screen.findViewById(R.id.join_meeting));
        // Tapping join-meeting starts the join activity, which is built here.
        Activity join = start(shadowOf(screen).getNextStartedActivity());
        assertEquals(JoinActivity.class, join.getClass());
        ((ValidationTextBox) join.findViewById(R.id.meeting_id_field)).setInputText(server.account(leader).roomNumericId);
        ((ValidationTextBox) join.findViewById(R.id.passcode_field)).setInputText(server.account(leader).moderatorPasscode);
        // Meeting id and moderator passcode are filled in before the join is tapped.
        tap(join.findViewById(R.id.app_join_layout));
        for (int i = 0; i < 1200; i++) {
            Thread.sleep(100);
            idle();
            // Each round the join activity may have started either the name prompt or the meeting
            // screen.
            Intent next = shadowOf(join).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            if (next.getComponent().getClassName().equals(IdentityCollectionActivity.class.getName())) {
                Activity prompt = start(next);
                ((ValidationTextBox) prompt.findViewById(R.id.join_name_field)).setInputText("Gus Guest");
                tap(prompt.findViewById(R.id.join_button));
                // The prompt's result is fed back to the join activity, as a real result would be,
                // so the join goes on.
                shadowOf(join).receiveResult(next, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
            } else {
                assertEquals(MeetMeActivity.class.getName(), next.getComponent().getClassName());
                MeetMeActivity meeting = (MeetMeActivity) start(next);
                // The meeting screen is polled until its meeting module reports CONNECTED.
                for (int j = 0; j < 1200 && meeting.meetingModule.meetingStatus != MeetingStatus.CONNECTED; j++) {
                    Thread.sleep(100);
                    idle();
                }
                assertEquals(MeetingStatus.CONNECTED, meeting.meetingModule.meetingStatus);
                return meeting;
            }
        }
        // Reached only when neither screen opened within about two minutes.
        throw new AssertionError("the join did not open the meeting screen");
    }

    private static Activity start(Intent next) throws Exception {
        // The activity class comes from the intent's component by reflection; asSubclass fails if
        // it is not an Activity, and setup runs its create, start and resume.
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
