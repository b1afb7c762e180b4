package com.pelrarex.Base.meeting;

import static com.pelrarex.Base.TestApp.addFrontCamera;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.rememberAV;
import static com.pelrarex.Base.TestApp.start;
import static com.pelrarex.Base.TestApp.storeCluster;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlevio.api.bjnapiJNI;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.chat.MeetMeChatDialog;
import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.ui.AudioRouteSelectionDialog;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.meeting.ui.settings.MeetingLayoutSelectionDialog;
import com.pelrarex.Base.meeting.pstn.PstnNumberChooser;
import com.pelrarex.Base.rating.RatingActivity;
import com.pelrarex.Base.roster.MeetMeRosterFragment;
import com.pelrarex.Base.view.actionsheet.ActionSheet;
import com.pelrarex.Base.view.ValidationTextBox;

import androidx.recyclerview.widget.RecyclerView;

import app.injection.storage.AppPreferences;
import app.meeting.controls.MeetingLeaveController;
import meetme.roster.ParticipantActionSheet;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import com.pelrarex.Base.util.UploadLogService;

import server.LocalServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipInputStream;

/**
 * In a meeting joined from the guest home: the control panel's mic and camera buttons mute the
 * microphone and the camera in the media engine, and a second click unmutes them. Also: leave and
 * rate, the roster, chat over the meeting's event socket, a moderator muting, removing a participant or lowering
 * her hand from the roster, and the self view's switch-camera control.
 */
@RunWith(RobolectricTestRunner.class)
public class InMeetingControlsTest {

    private LocalServer server;
    private long leader;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        leader = server.addAccount("lead@example.com", "secret", "Lea Leader");
        rememberAV(storeCluster(server));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // The device has a front camera.
        addFrontCamera(new Size(640, 480), new Size(1280, 960));
    }

    @After
    public void tearDown() {
        TestApp.leaveMeetings();
        server.stop();
        // Each test is a fresh app process: the process-wide media engine handler starts anew.
        FiberMessageHandler.instance = null;
    }

    @Test
    public void micAndCameraButtonsMuteAndUnmuteTheMedia() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        // The meeting socket's first pushes (roster, state) are handled before the buttons are used.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            idle();
        }
        bjnapiJNI engine = FiberMessageHandler.getInstance(meeting).fiberManager.getBjnApi().bjn_api_jni;
        assertNotNull(engine.callUri);
        ToggleButton mic = meeting.findViewById(R.id.mic_button);
        ToggleButton camera = meeting.findViewById(R.id.camera_button);
        // Joined with the microphone and the camera on; a checked toggle means muted.
        assertFalse(mic.isChecked());
        assertFalse(camera.isChecked());

        tap(mic);
        idle();
        assertFalse(engine.audioSend);
        assertTrue(mic.isChecked());
        assertEquals(meeting.getString(R.string.unmute_label), ((TextView) meeting.findViewById(R.id.mic_label)).getText().toString());

        tap(camera);
        idle();
        assertFalse(engine.videoSend);
        assertTrue(camera.isChecked());

        // A second click unmutes each again.
        tap(mic);
        idle();
        assertTrue(engine.audioSend);
        assertFalse(mic.isChecked());
        assertEquals(meeting.getString(R.string.mute_label), ((TextView) meeting.findViewById(R.id.mic_label)).getText().toString());

        tap(camera);
        idle();
        assertTrue(engine.videoSend);
        assertFalse(camera.isChecked());
    }

    @Test
    public void switchCameraControlTurnsToTheOtherCamera() throws Exception {
        // Beside the front camera the device has a back one.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(back).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30)});
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).build());
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        MeetMeActivity meeting = joinMeeting();
        app.camera.control.CameraHandler camera = meeting.cameraHandlerRef;
        assertEquals("1", camera.currentCamera.id());

        tap(meeting.findViewById(R.id.reverse_camera));
        idle();
        assertEquals("0", camera.currentCamera.id());
        tap(meeting.findViewById(R.id.reverse_camera));
        idle();
        assertEquals("1", camera.currentCamera.id());
    }

    @Test
    public void audioRouteDialogSwitchesTheCallToTheSpeaker() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        // A wired headset is plugged in beside the built-in speaker: the call goes to the headset. (Each
        // context has its own audio manager here; the screen's and the media engine's both see the devices.)
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        for (AudioManager manager : List.of((AudioManager) meeting.getSystemService(Context.AUDIO_SERVICE), audio)) {
            shadowOf(manager).addOutputDevice(output(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER), true);
            shadowOf(manager).addOutputDevice(output(AudioDeviceInfo.TYPE_WIRED_HEADSET), true);
        }
        assertEquals("TYPE_WIRED_HEADSET", route(meeting, "TYPE_WIRED_HEADSET"));
        assertFalse(audio.isSpeakerphoneOn());
        // The audio button names the route.
        idle();
        TextView audioLabel = meeting.findViewById(R.id.audio_device_label);
        assertEquals(meeting.getString(R.string.Headset), audioLabel.getText().toString());

        tap(meeting.findViewById(R.id.audio_device));
        idle();
        AudioRouteSelectionDialog dialog = (AudioRouteSelectionDialog) meeting.getSupportFragmentManager().findFragmentByTag(AudioRouteSelectionDialog.TAG);
        assertTrue(dialog.mWiredHeadset.isChecked());
        assertEquals(View.GONE, dialog.mBTHeadset.getVisibility());
        tap(dialog.mSpeaker);
        assertEquals("TYPE_BUILTIN_SPEAKER", route(meeting, "TYPE_BUILTIN_SPEAKER"));
        assertTrue(audio.isSpeakerphoneOn());
        assertFalse(dialog.isAdded());
        idle();
        assertEquals(meeting.getString(R.string.speaker), audioLabel.getText().toString());
    }

    @Test
    public void dialInFromTheMeetingsSheetOpensTheDialInNumbers() throws Exception {
        // The meeting offers pairing a phone call, and the device can place calls.
        server.account(leader).features.put("pstn_pairing", true);
        server.addDialInNumber("+1 (408) 555-0100", "United States", "San Jose");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        MeetMeActivity meeting = joinMeeting();

        tap(meeting.findViewById(R.id.ng_more_button));
        idle();
        BottomSheetFragment sheet = (BottomSheetFragment) meeting.getSupportFragmentManager().findFragmentByTag(InMeetingActivity.BOTTOM_SHEET_TAG);
        View dialIn = sheet.getView().findViewById(R.id.switch_to_dial_in);
        assertEquals(View.VISIBLE, dialIn.getVisibility());
        tap(dialIn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PstnNumberChooser chooser = (PstnNumberChooser) meeting.getSupportFragmentManager().findFragmentByTag(PstnNumberChooser.TAG);
        assertNotNull(chooser);
        assertEquals(1, chooser.mPstnNumberList.getAdapter().getCount());
    }

    @Test
    public void hangUpLeavesTheMeetingAndSendsTheRating() throws Exception {
        // The leader's account asks its meetings' participants for a rating (tNPS) right away.
        server.account(leader).features.put("mobile_tnps", true);
        JsonObject survey = new JsonObject();
        survey.addProperty("value", "{\"attendees\":true,\"moderators\":true,\"rate\":30,\"start_time\":0}");
        JsonArray values = new JsonArray();
        values.add(survey);
        server.account(leader).attributes.put("onvideo_tnps", values);
        MeetMeActivity meeting = joinMeeting();
        String meetingId = server.account(leader).roomNumericId;

        tap(meeting.findViewById(R.id.end_call_button));
        idle();
        // A moderator picks "Leave Meeting" from the sheet.
        ActionSheet sheet = (ActionSheet) meeting.getSupportFragmentManager().findFragmentByTag(MeetingLeaveController.TAG);
        RecyclerView items = sheet.mActionList;
        // Laid out where its window puts it (rows bound, as the user sees them).
        items.measure(View.MeasureSpec.makeMeasureSpec(items.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(items.getHeight(), View.MeasureSpec.EXACTLY));
        items.layout(items.getLeft(), items.getTop(), items.getRight(), items.getBottom());
        TextView leave = (TextView) items.getChildAt(0);
        assertEquals(meeting.getString(R.string.leave_meeting), leave.getText().toString());
        tap(leave);
        idle();
        assertTrue(meeting.isFinishing());

        // The rating screen follows; a score of 2 is sent with a comment, and the logs with it.
        Intent next = shadowOf(meeting).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), next.getComponent().getClassName());
        RatingActivity rating = (RatingActivity) start(next);
        RadioGroup low = rating.findViewById(R.id.r_group_nps);
        tap(low.getChildAt(2));
        ((EditText) rating.findViewById(R.id.rate_comment_box)).setText("Echo on calls");
        // The device's log capture (logcat -f) has written the application log.
        Files.write(new File(rating.getFilesDir(), "application.log").toPath(), "I/Meeting: left".getBytes());
        tap(rating.findViewById(R.id.rate_comment_send));
        assertTrue(rating.isFinishing());
        waitFor(() -> !server.feedback(meetingId).isEmpty());
        JsonObject sent = server.feedback(meetingId).get(0);
        assertEquals(2, sent.getAsJsonObject("feedback").get("nps").getAsInt());
        assertTrue(sent.getAsJsonObject("feedback").get("comments").getAsString().endsWith("Echo on calls"));
        Intent upload = shadowOf(rating).getNextStartedService();
        UploadLogService logs = Robolectric.buildService(UploadLogService.class, upload).create().startCommand(0, 1).get();
        waitFor(() -> server.logUploads(logs.uploader.userName).size() == 1);
        assertEquals("application.log", new ZipInputStream(new ByteArrayInputStream(
                server.logUploads(logs.uploader.userName).get(0))).getNextEntry().getName());
        // The service stops itself when the upload ends, before the server goes.
        TestApp.waitUntil(() -> shadowOf(logs).isStoppedBySelf());
    }

    @Test
    public void rosterListsTheMeetingsParticipants() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        // Someone else joins the meeting from another device.
        joinFromAnotherDevice("Ann Other", "");

        tap(meeting.findViewById(R.id.people_icon));
        idle();
        View roster = meeting.getSupportFragmentManager().findFragmentByTag(InMeetingActivity.ROSTER_TAG).getView();
        RecyclerView list = roster.findViewById(R.id.list_roster);
        // The roster is polled from the meeting's server.
        for (int i = 0; i < 1200 && !(texts(list).contains("Ann Other") && texts(list).contains("Gus Guest")); i++) {
            Thread.sleep(100);
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
        }
        assertTrue(texts(list).toString(), texts(list).contains("Ann Other"));
        // The join screen's look-up of the meeting before it asked for the name left no one behind:
        // the user (joined as Gus Guest) and Ann are the meeting's only participants, in the app and on the server.
        assertTrue(texts(list).toString(), texts(list).contains("Gus Guest"));
        assertFalse(texts(list).toString(), texts(list).contains(meeting.getString(R.string.guest)));
        assertEquals(List.of("Gus Guest", "Ann Other"), server.participants(server.account(leader).roomNumericId));
    }

    @Test
    public void peopleTilesOfASequinMeetingLayOutItsParticipants() throws Exception {
        // The leader's meetings run on the multi-stream platform, and the client's sequin feature is on for them.
        server.account(leader).platformType = "Sequin";
        server.account(leader).features.put("android_sequin", true);
        MeetMeActivity meeting = joinMeeting();
        joinFromAnotherDevice("Ann Other", "");

        // The meeting is laid out in people view: the remote view's layout flipper shows the people tiles,
        // one for each participant besides the user, with her name.
        TestApp.waitUntil(() -> {
            ViewFlipper flipper = meeting.findViewById(R.id.layoutFlipper);
            return flipper != null && flipper.getCurrentView().getId() == R.id.peopleView
                    && tileNames(flipper.getCurrentView()).equals(List.of("Ann Other"));
        });
        assertEquals(List.of("Ann Other"), tileNames(meeting.findViewById(R.id.peopleView)));

        // Gallery view picked from the sheet lays her out in the gallery tiles, which stay after the five seconds
        // the app holds its pick (it then follows the roster); People view can be picked back.
        ViewFlipper flipper = meeting.findViewById(R.id.layoutFlipper);
        pickLayout(meeting, R.id.gallery_view);
        TestApp.waitUntil(() -> flipper.getCurrentView().getId() == R.id.galleryView
                && tileNames(flipper.getCurrentView()).equals(List.of("Ann Other")));
        long held = SystemClock.uptimeMillis() + 6_000;
        TestApp.waitUntil(() -> SystemClock.uptimeMillis() > held);
        assertEquals(R.id.galleryView, flipper.getCurrentView().getId());
        pickLayout(meeting, R.id.people_view);
        String endpoint = meeting.meetingInfo.getEndpoint().getEndpointGuid();
        TestApp.waitUntil(() -> flipper.getCurrentView().getId() == R.id.peopleView
                && "VideoContiniousPresence".equals(server.endpointLayout(server.account(leader).roomNumericId, endpoint)));
    }

    @Test
    public void chatMessagesTravelBetweenTheDialogAndAnotherParticipant() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        String meetingId = server.account(leader).roomNumericId;
        // Another moderator joins from another device and registers on the meeting's event socket for chat.
        JsonObject ann = joinFromAnotherDevice("Ann Other", server.account(leader).moderatorPasscode);
        List<String> annReceived = new CopyOnWriteArrayList<>();
        JsonObject register = new JsonObject();
        register.addProperty("access_token", ann.getAsJsonObject("oauthInfo").get("access_token").getAsString());
        register.add("user", JsonParser.parseString("{\"full_name\":\"Ann Other\",\"is_leader\":true}"));
        register.addProperty("callguid", ann.getAsJsonObject("pairingInfo").get("endpointGuid").getAsString());
        register.add("events", JsonParser.parseString("[\"endpoint\",\"meeting\",\"chat\"]"));
        WebSocket annSocket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(ann.getAsJsonObject("meetingInfo").get("eventServiceURL").getAsString() + "/websocket").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        annReceived.add(text);
                    }
                });
        annSocket.send("[\"meeting.register\"," + register + "]");

        tap(meeting.findViewById(R.id.chat_icon));
        idle();
        MeetMeChatDialog chat = (MeetMeChatDialog) meeting.chatDialog;
        assertTrue(chat.isShowing());
        // The app's socket registers and is given its chat guid.
        waitFor(() -> meeting.socketClient.selfGuid != null);
        assertNotNull(meeting.socketClient.selfGuid);
        View page = chat.pages[MeetMeChatDialog.PAGE_PUBLIC];
        EditText input = page.findViewById(R.id.etChatMsgInput);
        // A blank message is not sent; the typed one is.
        input.setText("   ");
        tap(page.findViewById(R.id.btnSendChatMsg));
        input.setText("Hello from Gus");
        tap(page.findViewById(R.id.btnSendChatMsg));
        assertEquals("", input.getText().toString());
        for (int i = 0; i < 1200 && !annReceived.toString().contains("Hello from Gus"); i++) {
            Thread.sleep(100);
        }
        List<JsonObject> sent = server.chat(meetingId);
        assertEquals(sent.toString(), 1, sent.size());
        assertEquals("Hello from Gus", sent.get(0).get("body").getAsString());
        assertEquals("Gus Guest", sent.get(0).getAsJsonObject("sender").get("name").getAsString());
        assertTrue(annReceived.toString(), annReceived.toString().contains("Hello from Gus"));

        // Ann answers; her message shows in the dialog beside the app's own.
        annSocket.send("[\"meeting.chat.msg\",{\"msg\":\"Hi Gus, Ann here\"}]");
        RecyclerView list = page.findViewById(R.id.rvChatMsg);
        for (int i = 0; i < 1200 && !texts(list).contains("Hi Gus, Ann here"); i++) {
            Thread.sleep(100);
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
        }
        assertTrue(texts(list).toString(), texts(list).contains("Hi Gus, Ann here"));
        List<String> shown = new ArrayList<>();
        for (com.pelrarex.Base.chat.ChatMessage m : chat.publicChatAdapter.messages) {
            shown.add(m.getChatType() + ":" + m.getBody());
        }
        // The app's own message (sent, type 0) and Ann's (received, type 1), in order.
        assertEquals(List.of("0:Hello from Gus", "1:Hi Gus, Ann here"), shown);
        // Each row shows its message and time, Ann's also her name, and no sample text.
        List<com.pelrarex.Base.chat.ChatMessage> m = chat.publicChatAdapter.messages;
        assertEquals(List.of("Hello from Gus", chat.publicChatAdapter.timeFormat.format(m.get(0).getTimestamp()),
                "Hi Gus, Ann here", chat.publicChatAdapter.timeFormat.format(m.get(1).getTimestamp()), "Ann Other"),
                TestApp.shownTexts(list));
        annSocket.close(1000, null);
    }

    @Test
    public void moderatorMutesAParticipantFromTheRoster() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        String meetingId = server.account(leader).roomNumericId;
        joinFromAnotherDevice("Ann Other", "");
        // The participant's sheet: name, audio, video rows; the moderator mutes her audio.
        RecyclerView items = participantSheet(meeting, "Ann Other");
        TextView audio = (TextView) items.getChildAt(1);
        assertEquals(meeting.getString(R.string.mute_audio), audio.getText().toString());
        tap(audio);
        waitFor(() -> !server.audioMuted(meetingId).isEmpty());
        assertEquals(List.of("Ann Other"), server.audioMuted(meetingId));
    }

    @Test
    public void moderatorRemovesAParticipantFromTheRoster() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        String meetingId = server.account(leader).roomNumericId;
        joinFromAnotherDevice("Ann Other", "");
        List<String> others = new ArrayList<>(server.participants(meetingId));
        assertTrue(others.remove("Ann Other"));
        // Ann is no moderator: her sheet offers dropping her after the audio and video rows.
        RecyclerView items = participantSheet(meeting, "Ann Other");
        TextView drop = (TextView) items.getChildAt(3);
        assertEquals(meeting.getString(R.string.drop_user), drop.getText().toString());
        tap(drop);
        waitFor(() -> !server.participants(meetingId).contains("Ann Other"));
        // Only she has left the meeting.
        assertEquals(others, server.participants(meetingId));
    }

    @Test
    public void moderatorLowersARaisedHandFromTheRoster() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        String meetingId = server.account(leader).roomNumericId;
        // Ann raises her hand from her device (her client roster properties).
        JsonObject ann = joinFromAnotherDevice("Ann Other", "");
        HttpURLConnection raise = (HttpURLConnection) new URL(server.url() + "/v1/user/" + leader + "/live_meetings/" + meetingId
                + "/endpoints/" + ann.getAsJsonObject("pairingInfo").get("seamEndpointGuid").getAsString() + "/clientRosterProperties").openConnection();
        raise.setRequestMethod("PUT");
        raise.setDoOutput(true);
        raise.setRequestProperty("Content-Type", "application/json");
        raise.setRequestProperty("Authorization", "Bearer " + ann.getAsJsonObject("oauthInfo").get("access_token").getAsString());
        raise.getOutputStream().write("{\"clientRosterProperties\":{\"raisedHandAt\":1700000000000}}".getBytes(StandardCharsets.UTF_8));
        assertEquals(204, raise.getResponseCode());
        assertEquals(List.of("Ann Other"), server.raisedHands(meetingId));
        // Her sheet offers lowering it after dropping her.
        RecyclerView items = participantSheet(meeting, "Ann Other");
        TextView lower = (TextView) items.getChildAt(4);
        assertEquals(meeting.getString(R.string.lower_hand), lower.getText().toString());
        tap(lower);
        waitFor(() -> server.raisedHands(meetingId).isEmpty());
        assertEquals(List.of(), server.raisedHands(meetingId));
        assertTrue(server.participants(meetingId).contains("Ann Other"));
    }

    /** Opens the roster, waits for the participant's row and clicks it; returns the laid-out rows of her sheet. */
    private static RecyclerView participantSheet(MeetMeActivity meeting, String name) throws Exception {
        tap(meeting.findViewById(R.id.people_icon));
        // The roster's drawer slides in.
        TestApp.waitUntil(() -> meeting.mRootLayout.isDrawerOpen(meeting.mLeftSettingHolder));
        MeetMeRosterFragment roster = (MeetMeRosterFragment) meeting.getSupportFragmentManager().findFragmentByTag(InMeetingActivity.ROSTER_TAG);
        RecyclerView list = roster.getView().findViewById(R.id.list_roster);
        View row = null;
        for (int i = 0; i < 1200 && row == null; i++) {
            Thread.sleep(100);
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            row = find(list, name);
        }
        assertNotNull(texts(list).toString(), row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);
        idle();
        ParticipantActionSheet sheet = (ParticipantActionSheet) roster.getChildFragmentManager().findFragmentByTag(ActionSheet.TAG);
        RecyclerView items = sheet.mActionList;
        // Laid out where its window puts it (rows bound, as the user sees them).
        items.measure(View.MeasureSpec.makeMeasureSpec(items.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(items.getHeight(), View.MeasureSpec.EXACTLY));
        items.layout(items.getLeft(), items.getTop(), items.getRight(), items.getBottom());
        return items;
    }

    /** The audio route the media engine has confirmed, once it is the expected one (or after 10 s). */
    private static String route(MeetMeActivity meeting, String expected) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> expected.equals(meeting.meetingModule.deviceMonitor.selector.selectedTypeSubject.getValue()));
        return meeting.meetingModule.deviceMonitor.selector.selectedTypeSubject.getValue();
    }

    /** An output device of the given type (the builder leaves its port's role unset; 2 is a sink). */
    private static AudioDeviceInfo output(int type) {
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(type).build();
        ReflectionHelpers.setField(ReflectionHelpers.getField(device, "mPort"), "mRole", 2);
        return device;
    }

    /** Joins the leader's meeting through the server's join API as another device would; returns the reply. */
    private JsonObject joinFromAnotherDevice(String name, String passcode) throws Exception {
        return TestApp.joinElsewhere(server, server.account(leader).roomNumericId, passcode, name);
    }

    /** From the meeting's sheet, the layout dialog's option with the given id. */
    private static void pickLayout(MeetMeActivity meeting, int option) {
        tap(meeting.findViewById(R.id.ng_more_button));
        idle();
        tap(((BottomSheetFragment) meeting.getSupportFragmentManager().findFragmentByTag(InMeetingActivity.BOTTOM_SHEET_TAG))
                .getView().findViewById(R.id.meeting_layout));
        idle();
        tap(meeting.getSupportFragmentManager().findFragmentByTag(MeetingLayoutSelectionDialog.logTag).getView()
                .findViewById(option));
    }

    /** The names the participant tiles under the view show. */
    private static List<String> tileNames(View view) {
        List<String> names = new ArrayList<>();
        if (view.getId() == R.id.tvParticipantName) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(tileNames(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private MeetMeActivity joinMeeting() throws Exception {
        return TestApp.joinMeeting(server.account(leader).roomNumericId, server.account(leader).moderatorPasscode);
    }
}
