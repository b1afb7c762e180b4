/*
 * Exercises the Calls tab after CallingTestBase has signed in and waited for calling to be
 * provisioned and activated. Call logs come from three sources in turn: a record posted straight
 * to the server with the user's own token, an incoming call declined from its notification, and a
 * voicemail the server leaves. The test reads state both from the Compose tree through
 * composeTexts and from view models: the call logs model returned by openCallsTab and the
 * voicemail model from get. pullDown builds a touch gesture by hand to trigger the list's refresh.
 */
package com.ralnoren.ucaas.calling;

import static com.pelrarex.Base.TestApp.call;
import static com.pelrarex.Base.TestApp.composeLabel;
import static com.pelrarex.Base.TestApp.composeNodes;
import static com.pelrarex.Base.TestApp.composeTap;
import static com.pelrarex.Base.TestApp.composeTexts;
import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.goOnline;
import static com.pelrarex.Base.TestApp.grantAV;
import static com.pelrarex.Base.TestApp.setCluster;
import static com.pelrarex.Base.TestApp.hostIntent;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment;
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.MenuTabId;
import com.pelvatix.calling.sdk.core.PhoneNetwork;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.ralnoren.core.businesslogic.login.LoginProviderKt;
import com.ralnoren.core.businesslogic.login.LoginResult;
import com.ralnoren.core.businesslogic.login.UserManager;
import com.ralnoren.core.businesslogic.login.model.AccountDetails;
import com.ralnoren.core.businesslogic.login.model.PasswordLoginParams;
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus;
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager;
import com.ralnoren.ucaas.calling.calling.CallingFragment;
import com.ralnoren.ucaas.calling.logs.voicemail.VoiceMailUiState;
import com.ralnoren.ucaas.calling.logs.voicemail.VoiceMailViewModel;
import com.ralnoren.ucaas.calling.notification.CallingNotificationReceiver;
import com.ralnoren.ucaas.calling_core.CallingManager;
import com.ralnoren.ucaas.calling_core.model.VoiceCallState;
import com.ralnoren.ucaas.calling_core.model.VoiceRecord;
import com.rensatia.contact.calllogs.CallLogEntity;
import com.rensatia.RalnoRenClient;
import com.rensatia.token.UserTokenManager;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * From the Kotlin home's Calls tab, the call logs list the calling service's call records
 * (a call from the user's desk phone, after a pull-down on "No calls"; a missed call), and
 * the voicemails page the voicemails left for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinCallLogsTest extends CallingTestBase {

    @Test
    public void callsTabListsCallLogsAndVoicemails() throws Exception {
        // No calls yet; one the user's desk phone places is listed after a pull-down.
        CallLogsViewModel calls = openCallsTab();
        // The tab's root view; every Compose text lookup and the gesture below go through it.
        View tab = find(home.getSupportFragmentManager(), CallingHomeFragment.class).requireView();
        String none = home.getString(R.string.no_calls);
        // Waiting for the empty-state text first shows that the entry checked later comes from the
        // refresh.
        waitUntil(() -> composeTexts(tab).contains(none));
        JsonObject deskCall = new JsonObject();
        deskCall.addProperty("caller_id_number", "1000");
        deskCall.addProperty("caller_id_name", "Ann Lee");
        deskCall.addProperty("callee_id_number", "+15550177");
        deskCall.addProperty("callee_id_name", "Dee Poe");
        deskCall.addProperty("outbound", true);
        deskCall.addProperty("status", 1);
        // Seconds, not milliseconds: the current millis divided by 1000.
        deskCall.addProperty("start_time", System.currentTimeMillis() / 1000);
        deskCall.addProperty("duration", 60);
        // getAuthToken's value has "Bearer" stripped and trimmed, so only the bare token is passed
        // to call.
        call(server.url() + "/v2/calling/call_records", "POST",
                get(UserTokenManager.class).getAuthToken().replace("Bearer", "").trim(), deskCall.toString());
        // The gesture starts on the "No calls" text, the top of the empty list.
        pullDown(tab, none);
        waitUntil(() -> composeTexts(tab).stream().anyMatch(t -> t.contains("Dee Poe")));

        // A call declined from its notification is listed as missed.
        PhoneNetwork.ring("+15550199", "Bob Roe");
        // The decline must wait for the incoming call; before it rings, the receiver has no call
        // to end.
        waitUntil(() -> calling.getIncomingCall() != null);
        endFromNotification();
        // Two server records: the posted desk-phone call and the declined one.
        waitUntil(() -> server.callRecords(userId).size() == 2);
        server.leaveVoicemail(userId, "+15550142", "Cy Doe", 30);

        // Waits on the view model's list rather than the screen, so the list can be read directly
        // below.
        waitUntil(() -> ((CallUiState.HasCallLogs) calls.getUiState().getValue()).getRecentCallData().size() == 2);
        List<CallLogEntity> logs = ((CallUiState.HasCallLogs) calls.getUiState().getValue()).getRecentCallData();
        // Index 0 holds the declined call, the later of the two. Its status text "0" matches the
        // status 0 the server records for a declined call.
        assertEquals("+15550199", logs.get(0).getCallerIdNumber());
        assertEquals("0", logs.get(0).getStatusText());

        // Taken from get, not from a fragment's ViewModelStore as the call logs model is.
        VoiceMailViewModel voicemails = get(VoiceMailViewModel.class);
        waitUntil(() -> voicemails.getUiState().getValue() instanceof VoiceMailUiState.HasVoiceMails);
        List<VoiceRecord> records = ((VoiceMailUiState.HasVoiceMails) voicemails.getUiState().getValue()).getVoiceRecords();
        assertEquals(1, records.size());
        assertEquals("Cy Doe", records.get(0).getCallerIdName());
        // With the one voicemail present, the badge flag must be true.
        assertTrue(voicemails.isDisplayBadge().getValue());

        // The Missed page lists the declined call; once its log is deleted, the page shows "No missed calls".
        String noMissed = home.getString(R.string.no_missed);
        // Taps the Missed page's label; the idle lets Compose switch pages before polling.
        composeTap(tab, home.getString(R.string.missed));
        idle();
        waitUntil(() -> composeTexts(tab).stream().anyMatch(t -> t.contains("Bob Roe")));
        // While the declined call is listed, the empty-state text must be absent.
        assertFalse(composeTexts(tab).stream().anyMatch(t -> t.contains(noMissed)));
        // Deletes the declined call, the Missed page's only entry, so the page must fall back to
        // its empty text.
        calls.deleteItem(logs.get(0));
        idle();
        waitUntil(() -> composeTexts(tab).stream().anyMatch(t -> t.contains(noMissed)));
    }

    /** A finger's pull down from the text at the top of a Compose screen. */
    private static void pullDown(View root, String from) {
        // get() throws NoSuchElementException if no node's label equals the text, which fails the
        // test here.
        SemanticsNode node = composeNodes(root).stream().filter(n -> composeLabel(n).equals(from)).findFirst().get();
        // x is the node's horizontal centre and y its top edge, both in root coordinates.
        float x = (node.getBoundsInRoot().getLeft() + node.getBoundsInRoot().getRight()) / 2;
        float y = node.getBoundsInRoot().getTop();
        // Every event shares this down time as the gesture's start.
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, each 16 ms and 20 px after the one before. Idling 16 ms before each lets
        // Compose run a frame. The last move lands at 320 ms and 400 px below the start.
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, x, y + 20 * i, 0));
        }
        // The UP comes at 336 ms, 16 ms after the last move, at the same y+400 where the finger
        // stopped.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * 21, MotionEvent.ACTION_UP, x, y + 400, 0));
        // Lets the refresh the release started run before the caller polls.
        idle();
    }
}
