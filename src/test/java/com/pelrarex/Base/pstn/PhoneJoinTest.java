/*
 * Drives joining by phone end to end under Robolectric against a LocalServer started fresh for
 * each test. setUp gives the server a leader account with a single dial-in number, stores the
 * server's cluster with remembered audio/video settings, and makes the device able to dial. Each
 * test first calls phoneJoin to tap the phone audio button. It then either picks the number from
 * PstnNumberChooser or goes through openCallMe. waitForMeetingScreen drains started activities
 * into the shared started list, so other starts, such as the dial intent, can still be checked
 * afterwards.
 */
package com.pelrarex.Base.pstn;

import static com.pelrarex.Base.TestApp.openJoinScreen;
import static com.pelrarex.Base.TestApp.rememberAV;
import static com.pelrarex.Base.TestApp.start;
import static com.pelrarex.Base.TestApp.storeCluster;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitForClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.pelrarex.Base.R;
import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.meeting.pstn.CallMe.CallMeActivity;
import com.pelrarex.Base.meeting.pstn.CallMe.CallMeFragment;
import com.pelrarex.Base.meeting.pstn.PstnNumberChooser;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.view.ValidationTextBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import server.ServerState;

/**
 * Join by phone from the join screen's phone audio button: dial in picks one of the meeting's
 * dial-in numbers (served by the local server), pairs it and dials it with the pairing code;
 * Call me takes the user's number on its own screen. Both end by starting the meeting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneJoinTest {

    private LocalServer server;
    private ServerState.Account leader;
    /**
     * Every intent that waitForMeetingScreen pulls off the join activity's queue is kept here,
     * because pulling removes it from the shadow; the dial-in test searches this list for the
     * ACTION_CALL intent.
     */
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        // addAccount returns an id that account() turns into the server's account state; the tests
        // change its features map and read its roomNumericId.
        leader = server.account(server.addAccount("lead@example.com", "secret", "Lea Leader"));
        // The only dial-in number, so the chooser's list holds exactly one row.
        server.addDialInNumber("+1 (408) 555-0100", "United States", "San Jose");
        // storeCluster returns the preferences it wrote, and rememberAV marks audio/video as
        // remembered in them.
        rememberAV(storeCluster(server));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        // A phone with a SIM: the join screen offers phone audio only where the device can dial.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Along with the telephony feature flag, a ready SIM state completes the dial-capable
        // device.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dialInCallsChosenNumberWithPairingCode() throws Exception {
        JoinActivity join = phoneJoin();
        // Call me is not enabled for this meeting: the dial-in numbers open at once.
        waitForClock(() -> join.getSupportFragmentManager().findFragmentByTag(PstnNumberChooser.TAG) != null);
        // The fragment is looked up again after the wait, because the lambda's lookup result is
        // not kept.
        PstnNumberChooser chooser = (PstnNumberChooser) join.getSupportFragmentManager().findFragmentByTag(PstnNumberChooser.TAG);
        assertNotNull(chooser);
        ListView list = chooser.mPstnNumberList;
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick needs a row view, so the adapter builds the view for position 0 with no
        // recycled view; position and id are both 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent meeting = waitForMeetingScreen(join);
        // The call intent was started before or alongside the meeting screen, so it is found in
        // started rather than on the shadow's queue.
        Intent call = started.stream().filter(i -> Intent.ACTION_CALL.equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(call);
        String dialled = call.getData().getSchemeSpecificPart();
        // The tel URI's number has its spaces, parentheses and dash removed, is followed by three
        // commas, then digits and a hash, e.g. "+14085550100,,,123456#"; the failure message shows
        // the actual string.
        assertTrue(dialled, dialled.matches("\\+14085550100,,,\\d+#"));
        MeetingInitParams params = meeting.getParcelableExtra("meetingInitParams");
        // The meeting screen receives the same dial string that was dialled.
        assertEquals(dialled, params.getPstnInitInfo().getDialerNumber());
    }

    @Test
    public void callMeJoinsWithEnteredNumber() throws Exception {
        // With dial-out on, the phone audio button shows an options dialog instead of opening the
        // number chooser.
        leader.features.put("pstn_dialout", true);
        JoinActivity join = phoneJoin();
        CallMeActivity callMe = openCallMe(join);
        CallMeFragment form = callMe.fragment;
        form.mPhoneNumber.setText("4085550111");
        tap(form.mCallMeButton);
        // The activity finishes only if the fragment accepted the number.
        assertTrue(callMe.isFinishing());
        // Robolectric does not pass results between activities, so Call me's result code and
        // intent are handed to the join screen as the answer to the request it made; this consumes
        // the entry that openCallMe only peeked at.
        shadowOf(join).receiveResult(shadowOf(join).getNextStartedActivityForResult().intent,
                shadowOf(callMe).getResultCode(), shadowOf(callMe).getResultIntent());
        Intent meeting = waitForMeetingScreen(join);
        MeetingInitParams params = meeting.getParcelableExtra("meetingInitParams");
        assertNotNull(params.getCallMeState());
    }

    @Test
    public void callMeRefusesInvalidNumber() throws Exception {
        leader.features.put("pstn_dialout", true);
        JoinActivity join = phoneJoin();
        CallMeActivity callMe = openCallMe(join);
        callMe.fragment.mPhoneNumber.setText("abc");
        tap(callMe.fragment.mCallMeButton);
        // The toast is posted, so the main looper runs before the toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(callMe.getString(R.string.call_me_invalid_phone_number), ShadowToast.getTextOfLatestToast());
        // A refused number leaves the Call me screen open.
        assertFalse(callMe.isFinishing());
    }

    /** The guest home's Join meeting, the leader's room id, then the phone audio button. */
    private JoinActivity phoneJoin() throws Exception {
        JoinActivity join = (JoinActivity) openJoinScreen();
        ((ValidationTextBox) join.findViewById(R.id.meeting_id_field)).setInputText(leader.roomNumericId);
        ((ValidationTextBox) join.findViewById(R.id.passcode_field)).setInputText("");
        // phoneJoin leaves the passcode empty; the tests only go on after this tap.
        tap(join.findViewById(R.id.pstn_join_layout));
        return join;
    }

    /** Phone audio options: the second item is Call me. */
    private CallMeActivity openCallMe(JoinActivity join) throws Exception {
        // Waits until the phone audio options dialog exists and is showing; the latest dialog is
        // null until then.
        waitForClock(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(options);
        assertEquals(join.getString(R.string.phone_audio_options), shadowOf(options).getTitle().toString());
        ListView items = options.getListView();
        assertEquals(join.getString(R.string.call_me), items.getAdapter().getItem(1).toString());
        // Position 1 is checked to be Call me just above, so this click opens the Call me screen.
        shadowOf(items).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is peeked rather than taken, so callMeJoinsWithEnteredNumber can
        // still take it later to deliver the result.
        Intent next = shadowOf(join).peekNextStartedActivityForResult().intent;
        assertEquals(CallMeActivity.class.getName(), next.getComponent().getClassName());
        return (CallMeActivity) start(next);
    }

    private Intent waitForMeetingScreen(FragmentActivity from) throws Exception {
        // A one-element array lets the lambda store the match.
        Intent[] meeting = new Intent[1];
        waitForClock(() -> {
            // Takes started intents until the meeting screen is found or the queue is empty;
            // stopping at the match leaves later starts queued.
            for (Intent next; meeting[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                started.add(next);
                // Intents without a component are still kept in started but are never matched.
                if (next.getComponent() != null && MeetMeActivity.class.getName().equals(next.getComponent().getClassName())) {
                    meeting[0] = next;
                }
            }
            return meeting[0] != null;
        });
        assertNotNull(meeting[0]);
        return meeting[0];
    }
}
