/*
 * Robolectric tests that drive the meeting screen as its moderator against a LocalServer that is
 * started before each test and stopped after it. In the moderation test, Ann joins with the
 * moderator passcode and Cat joins through the server. Cat's hand is raised through a REST call
 * made with Cat's own token. The moderator then opens the roster, draws frames until the drawer is
 * open, taps Cat's row and works the moderator's sheet, checking the server's state after each
 * action. The recording test toggles recording twice through the more-options sheet. The helpers
 * look views up again on each call instead of holding them.
 */
package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.call;
import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.joinElsewhere;
import static com.pelrarex.Base.TestApp.joinKotlinMeeting;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment;
import com.pelrarex.Base.presentationlogic.meeting.recording.RecordingFragment;
import com.pelrarex.Base.presentationlogic.meeting.recording.RecordingOptionFragment;
import com.pelrarex.Base.presentationlogic.meeting.moderator.ModeratorActionFragment;
import com.pelrarex.Base.presentationlogic.meeting.roster.RosterFragment;
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment;
import com.rensatia.RalnoRenClient;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Moderation in the Kotlin meeting: the moderator opens the roster from the top bar, taps a guest and,
 * from the moderator's sheet, mutes them, lowers their raised hand and, confirmed, removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinModeratorTest {

    /**
     * Every check on the server side reads this instance, which is created anew for each test in
     * setUp.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void moderatorMutesLowersTheHandOfAndRemovesAGuest() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = joinKotlinMeeting(server, meetingId, server.account(leader).moderatorPasscode, "Ann");
        // Cat joins with an empty passcode, as a guest. The returned JSON holds the pairingInfo
        // and oauthInfo that the PUT below needs.
        JsonObject cat = joinElsewhere(server, meetingId, "", "Cat");
        String guid = cat.getAsJsonObject("pairingInfo").get("seamEndpointGuid").getAsString();
        // Sets raisedHandAt on Cat's endpoint, using Cat's own access token, so Cat's hand is
        // already raised when the sheet opens and the lower-hand item can be shown.
        call(server.url() + "/v1/user/" + leader + "/live_meetings/" + meetingId + "/endpoints/" + guid + "/clientRosterProperties", "PUT",
                cat.getAsJsonObject("oauthInfo").get("access_token").getAsString(), "{\"clientRosterProperties\":{\"raisedHandAt\":1700000000000}}");

        tap(find(home.getSupportFragmentManager(), MeetingSettingsContainerFragment.class).requireView().findViewById(R.id.ivRoster));
        // Runs the tap's pending work so the RosterFragment exists before it is looked up.
        TestApp.idle();
        RecyclerView list = find(home.getSupportFragmentManager(), RosterFragment.class).requireView().findViewById(R.id.rvRosterParticipants);
        // row returns null until the adapter has bound a row named Cat, so this polls until the
        // server's roster has reached the client.
        waitUntil(() -> row(list, "Cat") != null);
        // The roster's drawer slides in as the window is drawn, as a device draws its frames.
        View window = home.getWindow().getDecorView();
        // One bitmap the size of the window is reused for every poll. createBitmap throws if the
        // window's width or height is zero, so the window must already be laid out.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        waitUntil(() -> {
            window.draw(frame);
            return ((DrawerLayout) home.findViewById(R.id.drawer)).isDrawerOpen(Gravity.END);
        });
        // The row is tapped only once the drawer is fully open. The tap opens the sheet tagged
        // moderatorActionFragmentTag.
        tap(row(list, "Cat"));
        TestApp.idle();
        // The sheet's views sit in the dialog's own window, not in the activity's. getRootView on
        // the mute item reaches that window's root, so the sibling items can be found from it.
        View sheet = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("moderatorActionFragmentTag")).requireDialog()
                .findViewById(R.id.tvParticipantAudioMute).getRootView();
        TextView mute = sheet.findViewById(R.id.tvParticipantAudioMute);
        View lower = sheet.findViewById(R.id.tvParticipantLowerHand);
        assertEquals("Cat", ((TextView) sheet.findViewById(R.id.tvSelectedParticipantName)).getText().toString());

        tap(mute);
        // The mute item's text turns into moderator_unmute once the mute has taken effect. Only
        // then is the server expected to list Cat as audio-muted.
        waitUntil(() -> home.getString(R.string.moderator_unmute).contentEquals(mute.getText()));
        assertEquals(List.of("Cat"), server.audioMuted(meetingId));

        // The lower-hand item shows only while Cat's hand is raised, so the test waits for it
        // before tapping.
        waitUntil(lower::isShown);
        tap(lower);
        // Both must hold: the server has no raised hands left, and the sheet has hidden its
        // lower-hand item.
        waitUntil(() -> server.raisedHands(meetingId).isEmpty() && !lower.isShown());

        tap(sheet.findViewById(R.id.tvParticipantDrop));
        // Lets the confirmation dialog, tagged dropDialogTag, be shown before its positive button
        // is fetched.
        TestApp.idle();
        tap(((AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dropDialogTag")).requireDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE));
        // Only Ann must remain on the server, and the roster must have dropped Cat's row, at which
        // point row returns null.
        waitUntil(() -> server.participants(meetingId).equals(List.of("Ann")) && row(list, "Cat") == null);
    }

    /**
     * Recording: in a meeting its leader may record, the more-options sheet's recording item starts recording (the
     * server records and tells the meeting, the indicator slides in, the item offers stopping) and stops it.
     */
    @Test
    public void moderatorStartsAndStopsRecording() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        // Set before the join, so the meeting Ann joins allows recording.
        server.account(leader).recordingEnabled = true;
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = joinKotlinMeeting(server, meetingId, server.account(leader).moderatorPasscode, "Ann");
        RalnoRenClient client = get(RalnoRenClient.class);
        // Boolean.FALSE.equals treats a null value as not yet known, so this waits until the
        // client has actually received the recording state.
        waitUntil(() -> Boolean.FALSE.equals(client.getRecordingManager().getRecordingState().getValue()));
        View indicator = viewOf(home, RecordingFragment.class);

        TextView item = recordingItem(home);
        assertEquals(home.getString(R.string.start_record), item.getText().toString());
        tap(item);
        // The indicator counts as slid in when its translationY is back to 0.
        waitUntil(() -> server.recording(meetingId) && indicator.getTranslationY() == 0);

        // The sheet is opened again and its item looked up anew, rather than reusing the earlier
        // view.
        item = recordingItem(home);
        assertEquals(home.getString(R.string.stop_record), item.getText().toString());
        tap(item);
        // Hidden means moved up by the indicator's own height: for example, a height of 48 gives a
        // translationY of -48.
        waitUntil(() -> !server.recording(meetingId) && indicator.getTranslationY() == -indicator.getHeight()
                && Boolean.FALSE.equals(client.getRecordingManager().getRecordingState().getValue()));
    }

    /** The recording item of the more-options sheet, opened from the action bar (buttons take one tap per half second). */
    private static TextView recordingItem(HomeActivity home) throws InterruptedException {
        // 600 ms is longer than the half-second gap, so the tap on the more-options button is not
        // dropped.
        Thread.sleep(600);
        tap(viewOf(home, MeetingActionFragment.class).findViewById(R.id.btnMoreOptions));
        TextView item = viewOf(home, RecordingOptionFragment.class).findViewById(R.id.tvRecordingToggle);
        // The second pause, followed by idle, lets the sheet finish showing so that the item's
        // text is current when the caller reads it.
        Thread.sleep(600);
        TestApp.idle();
        return item;
    }

    /** The roster's row showing this name, scrolled to. */
    private static View row(RecyclerView list, String name) {
        // Each position is scrolled to so that its view holder gets bound. An empty roster, or one
        // with no match, returns null.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestApp.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // The view holder can still be null after scrolling, and the name is compared with the
            // shown CharSequence as is.
            if (row != null && name.contentEquals(((TextView) row.itemView.findViewById(R.id.tvRosterParticipantName)).getText())) {
                return row.itemView;
            }
        }
        return null;
    }
}
