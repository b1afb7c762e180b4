/*
 * Drives a joined meeting's screen under Robolectric against a LocalServer that is started fresh
 * for each test. Each test taps views through the TestApp helpers, then polls the server or the
 * engine until the expected state appears. setUp starts the server, adds the owner account, stores
 * the cluster and AV choice, grants permissions and adds a front camera before any join. tearDown
 * idles, leaves the meetings, stops the server and clears the static FiberMessageHandler instance.
 * The private helpers chain: joinMeeting enters the owner's room as moderator, openSheet taps the
 * more button, openShareSheet goes through the sheet's invite row, and openEmailInvite goes
 * through the share dialog's email row.
 */
package com.pelrarex.Base.meeting;

import static com.pelrarex.Base.TestApp.addFrontCamera;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.projectionGrant;
import static com.pelrarex.Base.TestApp.rememberAV;
import static com.pelrarex.Base.TestApp.storeCluster;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlevio.api.bjnapiJNI;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.InfoShareDialog;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.meeting.ui.settings.InviteEmailDialog;
import com.pelrarex.Base.meeting.ui.settings.MeetingLayoutSelectionDialog;

import app.client.core.session.sequin.ServerLayout;
import app.meeting.MeetingPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.LocalServer;

import java.util.Collections;
import java.util.List;

/**
 * The in-meeting screens of a meeting joined from the guest home: the more-options sheet's invite,
 * layout, screen share and waiting-room options.
 */
@RunWith(RobolectricTestRunner.class)
public class InMeetingScreensTest {

    /**
     * Started anew in setUp and stopped in tearDown, so no test sees another test's invites,
     * layouts, locks or recordings.
     */
    private LocalServer server;
    /**
     * Id of the meeting owner's account; tests use it to look up the room's numeric id and
     * moderator passcode.
     */
    private long leader;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        leader = server.addAccount("lead@example.com", "secret", "Lea Leader");
        rememberAV(storeCluster(server));
        // Granted on the shadow application before any join, since each test drives the meeting
        // screen straight after joining.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // Gives the joined meeting a single 640x480 front camera.
        addFrontCamera(new Size(640, 480));
    }

    @After
    public void tearDown() {
        // Idling first runs any work still posted by the test before the meetings are left and the
        // server stops.
        idle();
        TestApp.leaveMeetings();
        server.stop();
        // The handler is held in a static field; clearing it keeps one test's engine from carrying
        // into the next test.
        FiberMessageHandler.instance = null;
    }

    // ---- invite people and share the meeting's details

    @Test
    public void inviteByEmailReachesTheMeetingsServer() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        InviteEmailDialog invite = openEmailInvite(meeting);
        ((TextView) invite.getView().findViewById(R.id.invitee_email_box)).setText("ann@example.org, bob@example.org");
        tap(invite.getView().findViewById(R.id.send_icon));
        String meetingId = server.account(leader).roomNumericId;
        // Polls up to 1200 times at 100 ms (about two minutes) until the server holds both invites
        // and the dialog has closed; idle runs the main looper so the dialog's callbacks can fire
        // between sleeps.
        for (int i = 0; i < 1200 && (server.invites(meetingId).size() < 2 || invite.isDialogShowing()); i++) {
            Thread.sleep(100);
            idle();
        }
        // The invites keep the order in which the addresses were typed into the comma-separated
        // box.
        assertEquals(java.util.Arrays.asList("ann@example.org", "bob@example.org"), server.invites(meetingId));
        assertFalse(invite.isDialogShowing());
    }

    @Test
    public void inviteToAnInvalidEmailShowsTheErrorAndSendsNothing() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        InviteEmailDialog invite = openEmailInvite(meeting);
        // An address the user ends with a comma is checked at once.
        ((TextView) invite.getView().findViewById(R.id.invitee_email_box)).setText("ann@,");
        tap(invite.getView().findViewById(R.id.send_icon));
        idle();
        // getLatestDialog returns the last AlertDialog shown, which here must be the error raised
        // by the bad address.
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(error);
        assertEquals(meeting.getString(R.string.schedule_invite_error_message), shadowOf(error).getMessage().toString());
        // Sleeping and idling again gives any request that would have gone out time to reach the
        // server before checking that it received none.
        Thread.sleep(300);
        idle();
        assertEquals(Collections.emptyList(), server.invites(server.account(leader).roomNumericId));
    }

    @Test
    public void shareByTextCarriesTheMeetingsLink() throws Exception {
        // A phone with a SIM offers sharing by text message.
        Context app = RuntimeEnvironment.getApplication();
        // The telephony feature and a ready SIM are both set before joining, and the test then
        // expects the share dialog's text row to be visible.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        MeetMeActivity meeting = joinMeeting();
        InfoShareDialog share = openShareSheet(meeting);
        View text = share.getView().findViewById(R.id.text_share);
        assertEquals(View.VISIBLE, text.getVisibility());
        tap(text);
        idle();
        // Tapping the text row starts an activity instead of sending a message; the shadow records
        // that intent so it can be read here.
        Intent sms = shadowOf(meeting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        String link = meeting.meetingInfo.getParticipantJoinURL();
        assertNotNull(link);
        // The message body must carry the participant join URL, and the next check ties that URL
        // to this room's numeric id.
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains(link));
        assertTrue(link, link.contains(server.account(leader).roomNumericId));
    }

    // ---- change the meeting's layout from the more-options sheet

    @Test
    public void galleryLayoutIsAppliedToThisEndpoint() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        tap(openSheet(meeting).getView().findViewById(R.id.meeting_layout));
        idle();
        // The layout dialog is looked up by its log tag in the activity's fragment manager.
        MeetingLayoutSelectionDialog layouts = (MeetingLayoutSelectionDialog) meeting.getSupportFragmentManager()
                .findFragmentByTag(MeetingLayoutSelectionDialog.logTag);
        RadioButton gallery = layouts.getView().findViewById(R.id.gallery_view);
        // Gallery starts unchecked, so its being checked later shows the tap took effect.
        assertFalse(gallery.isChecked());
        tap(gallery);
        String meetingId = server.account(leader).roomNumericId;
        String endpoint = meeting.meetingInfo.getEndpoint().getEndpointGuid();
        // Waits up to about two minutes for the server to record any layout for this endpoint's
        // GUID.
        for (int i = 0; i < 1200 && server.endpointLayout(meetingId, endpoint) == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // Picking Gallery view sends the constant-presence layout name to the server.
        assertEquals(ServerLayout.ConstantPresenceLayout.INSTANCE.name, server.endpointLayout(meetingId, endpoint));
        idle();
        assertTrue(gallery.isChecked());
        // The app holds its pick for five seconds, then follows the roster: after more than that, the sheet
        // still reads Gallery view and the layout dialog has it checked.
        long held = SystemClock.uptimeMillis() + 6_000;
        TestApp.waitUntil(() -> SystemClock.uptimeMillis() > held);
        TextView label = openSheet(meeting).getView().findViewById(R.id.meeting_layout);
        TestApp.waitUntil(() -> label.getText().toString().equals(meeting.getString(R.string.gallery_view)));
        tap(label);
        idle();
        MeetingLayoutSelectionDialog again = (MeetingLayoutSelectionDialog) meeting.getSupportFragmentManager()
                .findFragmentByTag(MeetingLayoutSelectionDialog.logTag);
        // The reopened dialog must show Gallery checked from the current state, not from the first
        // dialog's views.
        TestApp.waitUntil(() -> again.mGalleryView.isChecked());
        // People view can be picked back: the server stores it and the sheet reads it.
        tap(again.mPeopleView);
        // Picking People view sends the continuous-presence layout name.
        TestApp.waitUntil(() -> ServerLayout.ContinuousPresenceLayout.INSTANCE.name.equals(server.endpointLayout(meetingId, endpoint)));
        TextView back = openSheet(meeting).getView().findViewById(R.id.meeting_layout);
        TestApp.waitUntil(() -> back.getText().toString().equals(meeting.getString(R.string.people_view)));
    }

    @Test
    public void moderatorLocksTheMeeting() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        View sheet = openSheet(meeting).getView();
        TextView lock = sheet.findViewById(R.id.lock_meeting);
        // The lock row uses the moderator wording because joinMeeting joins with the moderator
        // passcode.
        assertEquals(meeting.getString(R.string.lock_meeting_mod), lock.getText().toString());
        // The record and raise-hand rows show their words beside their icons.
        TextView record = sheet.findViewById(R.id.record);
        TextView hand = sheet.findViewById(R.id.in_meeting_raise_hand);
        assertTrue(record.isShown() && hand.isShown());
        assertEquals(meeting.getString(R.string.start_record), record.getText().toString());
        assertEquals(meeting.getString(R.string.raise_hand), hand.getText().toString());
        tap(lock);
        // Passes only once the server has the room locked and the same row has switched to the
        // unlock wording.
        TestApp.waitUntil(() -> server.locked(server.account(leader).roomNumericId)
                && lock.getText().toString().equals(meeting.getString(R.string.unlock_meeting_mod)));
    }

    @Test
    public void raiseHandFromTheSheetRaisesAndLowersTheHand() throws Exception {
        // The leader's meetings offer raising a hand.
        server.account(leader).features.put("mobile_android_raise_hand", true);
        MeetMeActivity meeting = joinMeeting();
        String meetingId = server.account(leader).roomNumericId;
        tap(openSheet(meeting).getView().findViewById(R.id.in_meeting_raise_hand));
        // The server holds the hand (the other clients' rosters read it there) and the row offers to lower it.
        TestApp.waitUntil(() -> server.raisedHands(meetingId).equals(List.of("Gus Guest")));
        TextView hand = openSheet(meeting).getView().findViewById(R.id.in_meeting_raise_hand);
        TestApp.waitUntil(() -> hand.getText().toString().equals(meeting.getString(R.string.lower_hand)));
        // Past the app's 3 s wait for the server's word the row still reads Lower hand,
        // and a second tap lowers the hand.
        long later = System.currentTimeMillis() + 3_500;
        TestApp.waitUntil(() -> System.currentTimeMillis() > later);
        TextView still = openSheet(meeting).getView().findViewById(R.id.in_meeting_raise_hand);
        assertEquals(meeting.getString(R.string.lower_hand), still.getText().toString());
        tap(still);
        // Both the server's empty list of hands and the row's return to Raise hand are required.
        TestApp.waitUntil(() -> server.raisedHands(meetingId).isEmpty()
                && still.getText().toString().equals(meeting.getString(R.string.raise_hand)));
    }

    @Test
    public void recordFromTheSheetRecordsUntilStopped() throws Exception {
        // Recording is switched on for the owner's account before the meeting is joined.
        server.account(leader).recordingEnabled = true;
        MeetMeActivity meeting = joinMeeting();
        String meetingId = server.account(leader).roomNumericId;
        tap(openSheet(meeting).getView().findViewById(R.id.record));
        // The app reads the leader's recording quota, then starts the recording on the server.
        TestApp.waitUntil(() -> server.recording(meetingId));
        TextView record = openSheet(meeting).getView().findViewById(R.id.record);
        TestApp.waitUntil(() -> record.getText().toString().equals(meeting.getString(R.string.stop_record)));
        tap(record);
        // Stopping needs both the server to stop recording and the row to go back to Start record.
        TestApp.waitUntil(() -> !server.recording(meetingId)
                && record.getText().toString().equals(meeting.getString(R.string.start_record)));
    }

    // ---- share the screen

    @Test
    public void shareScreenPresentsUntilStopped() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        // The engine's presenting and callUri fields are read below to see what the app asked of
        // the media engine.
        bjnapiJNI engine = FiberMessageHandler.getInstance(meeting).fiberManager.getBjnApi().bjn_api_jni;
        TextView share = openSheet(meeting).getView().findViewById(R.id.screen_share);
        assertEquals(meeting.getString(R.string.share_screen), share.getText().toString());
        // The meeting screen has already started the ongoing-meeting service, so earlier starts
        // are drained; the next started service is then the one the share causes.
        drainStartedServices();
        tap(share);
        idle();
        // The system asks the user's consent to capture the screen; the user agrees.
        ShadowActivity.IntentForResult consent = shadowOf(meeting).getNextStartedActivityForResult();
        // Other activities may have been started for a result first; this skips them until the
        // request with code 3, or stops at null if there is none.
        while (consent != null && consent.requestCode != 3) {
            consent = shadowOf(meeting).getNextStartedActivityForResult();
        }
        assertNotNull("the share asks for the screen-capture consent", consent);
        // projectionGrant supplies the result data for a granted capture, returned with RESULT_OK
        // as if the user agreed.
        shadowOf(meeting).receiveResult(consent.intent, Activity.RESULT_OK, projectionGrant());
        // The engine grants the presentation token asynchronously.
        for (int i = 0; i < 1200 && !(engine.presenting && meeting.meetingModule.screenShareManager.screenShareHelper.isSharing); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(engine.presenting);
        assertTrue(meeting.meetingModule.screenShareManager.screenShareHelper.isSharing);
        // Because of the drain above, the next started service is the one the share started.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OnGoingMeetingService.class.getName(), service.getComponent().getClassName());

        // The sheet now offers to stop; stopping ends the presentation and the ongoing-meeting service.
        TextView stop = openSheet(meeting).getView().findViewById(R.id.screen_share);
        assertEquals(meeting.getString(R.string.stop_sharing), stop.getText().toString());
        tap(stop);
        idle();
        assertFalse(engine.presenting);
        assertFalse(meeting.meetingModule.screenShareManager.screenShareHelper.isSharing);
        // Stopping the share must also stop the ongoing-meeting service that the share started.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(OnGoingMeetingService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void refusedCaptureConsentSharesNothing() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        bjnapiJNI engine = FiberMessageHandler.getInstance(meeting).fiberManager.getBjnApi().bjn_api_jni;
        drainStartedServices();
        tap(openSheet(meeting).getView().findViewById(R.id.screen_share));
        idle();
        ShadowActivity.IntentForResult consent = shadowOf(meeting).getNextStartedActivityForResult();
        while (consent != null && consent.requestCode != 3) {
            consent = shadowOf(meeting).getNextStartedActivityForResult();
        }
        // A refused consent comes back as RESULT_CANCELED with no data.
        shadowOf(meeting).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(engine.presenting);
        assertFalse(meeting.meetingModule.screenShareManager.screenShareHelper.isSharing);
        // Because the queue was drained before the tap, null means the refused share started no
        // service.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        TextView share = openSheet(meeting).getView().findViewById(R.id.screen_share);
        assertEquals(meeting.getString(R.string.share_screen), share.getText().toString());
    }

    @Test
    public void remoteContentShareShowsOnThePresentationPage() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        bjnapiJNI engine = FiberMessageHandler.getInstance(meeting).fiberManager.getBjnApi().bjn_api_jni;
        // Makes the engine report that a remote participant started presenting.
        engine.remotePresentation(true);
        MeetingPagerAdapter pages = meeting.remoteVideoPresenter.pagerAdapter;
        TestApp.waitUntil(() -> pages.getCount() == 1);
        // The single presentation page holds the meeting module's video view as its first child.
        assertSame(meeting.meetingModule.videoView, pages.layouts.get(0).getChildAt(0));
        assertTrue(meeting.screenSharePresenter.presentationActive);
        engine.remotePresentation(false);
        // Ending the remote presentation must clear the presenter's active flag.
        TestApp.waitUntil(() -> !meeting.screenSharePresenter.presentationActive);
    }

    @Test
    public void zoomedContentKeepsItsPanWhenLaidOutAgain() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        FiberMessageHandler.getInstance(meeting).fiberManager.getBjnApi().bjn_api_jni.remotePresentation(true);
        MeetingPagerAdapter pages = meeting.remoteVideoPresenter.pagerAdapter;
        TestApp.waitUntil(() -> pages.getCount() == 1);
        View content = pages.layouts.get(0).getChildAt(0);
        // The content must be on screen before its window position can be used for taps.
        assertTrue(TestApp.shown(content));
        // A double tap beside the content's centre zooms it in and moves it sideways.
        int[] at = new int[2];
        content.getLocationInWindow(at);
        // A quarter across the width and halfway down puts the taps left of centre; for a 400x300
        // view at (0,0) they land at (100,150).
        float x = at[0] + content.getWidth() / 4f, y = at[1] + content.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Two down/up pairs 100 ms apart form a double tap, and each event is dispatched from the
        // root view and then recycled.
        for (long t : new long[] {time, time + 100}) {
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
                content.getRootView().dispatchTouchEvent(event);
                event.recycle();
            }
        }
        idle();
        assertTrue(content.getScaleX() > 1);
        content.getLocationInWindow(at);
        // The zoomed view's left edge is kept so it can be compared after the next layout pass.
        int panned = at[0];
        // Laid out again (the page asks for it), the content stays where the zoom put it.
        content.requestLayout();
        // The position is read again only after the content is reported as shown following the
        // layout request.
        assertTrue(TestApp.shown(content));
        content.getLocationInWindow(at);
        assertEquals(panned, at[0]);
    }

    // ---- a dropped call

    @Test
    public void droppedCallRejoins() throws Exception {
        MeetMeActivity meeting = joinMeeting();
        bjnapiJNI engine = FiberMessageHandler.getInstance(meeting).fiberManager.getBjnApi().bjn_api_jni;
        // Makes the engine drop the current call.
        engine.dropCall();
        // Rejoining shows as a call URI set on the engine together with a CONNECTED meeting
        // status, and the activity must not be finishing.
        TestApp.waitUntil(() -> engine.callUri != null && meeting.meetingModule.meetingStatus == MeetingStatus.CONNECTED);
        assertFalse(meeting.isFinishing());
    }

    /** The meeting screen runs the ongoing-meeting service from its start (app audio). */
    private static void drainStartedServices() {
        // Reads started services until the shadow's queue is empty; the loop body does nothing.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // skip
        }
    }

    /**
     * Each call taps the more button again, so callers reopen the sheet to read fresh row text; it
     * fails the test if no sheet is found under the bottom-sheet tag or it is not added.
     */
    private BottomSheetFragment openSheet(MeetMeActivity meeting) {
        tap(meeting.findViewById(R.id.ng_more_button));
        idle();
        BottomSheetFragment sheet = (BottomSheetFragment) meeting.getSupportFragmentManager()
                .findFragmentByTag(InMeetingActivity.BOTTOM_SHEET_TAG);
        assertNotNull("the more button opens the sheet", sheet);
        assertTrue(sheet.isAdded());
        return sheet;
    }

    /**
     * Opens the share dialog through the sheet's invite row and returns the fragment found by its
     * tag.
     */
    private InfoShareDialog openShareSheet(MeetMeActivity meeting) {
        tap(openSheet(meeting).getView().findViewById(R.id.invite));
        idle();
        return (InfoShareDialog) meeting.getSupportFragmentManager().findFragmentByTag(InfoShareDialog.TAG);
    }

    /**
     * Checks that the email row is visible before tapping it, so a hidden row fails here rather
     * than later as a missing dialog.
     */
    private InviteEmailDialog openEmailInvite(MeetMeActivity meeting) {
        InfoShareDialog share = openShareSheet(meeting);
        View email = share.getView().findViewById(R.id.email_share);
        assertEquals(View.VISIBLE, email.getVisibility());
        tap(email);
        idle();
        return (InviteEmailDialog) meeting.getSupportFragmentManager().findFragmentByTag(InviteEmailDialog.logTag);
    }

    /**
     * Joins the owner's room with the moderator passcode, so every test in this class acts as
     * moderator.
     */
    private MeetMeActivity joinMeeting() throws Exception {
        return TestApp.joinMeeting(server.account(leader).roomNumericId, server.account(leader).moderatorPasscode);
    }
}
