/*
 * Runs two calls in sequence against the CallingManager and host set up by CallingTestBase. The
 * outgoing call starts from the call logs view model's onCallClick, then waits for the call
 * screen, the connected state and the tab bar hiding. It is ended by a Compose tap on the screen's
 * end-call label, then checked on screen, in the manager's state and in the server's records. The
 * incoming call is rung through PhoneNetwork, shown by a notification looked up by id, and
 * declined through the notification receiver. The second server record and the notification's
 * removal confirm the decline. Each step polls with waitUntil because the SDK, the server and the
 * UI all update asynchronously.
 */
package com.ralnoren.ucaas.calling;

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
import android.view.View;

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
 * From the Kotlin home's Calls tab, the dialer's call (the call logs' view model its call
 * button calls) to a number: the far end answers and the call's screen ends it, and the
 * calling service records the call, which the Calls tab then lists, its tab bar shown again (issue
 * 33); an incoming call rings with its notification and is declined from it (recorded as missed).
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinCallingTest extends CallingTestBase {

    @Test
    public void dialerCallsAndAnIncomingCall() {
        // Selects the Calls tab and returns its call logs view model.
        CallLogsViewModel calls = openCallsTab();

        // A number: the far end answers; the call's screen hangs up.
        View tab = find(home.getSupportFragmentManager(), CallingHomeFragment.class).requireView();
        // Looked up once before the call, so the same bar view is checked both hidden and shown
        // again.
        View bar = find(home.getSupportFragmentManager(), UcaasHomePageFragment.class).requireView().findViewById(R.id.bottomNavigation);
        // The dialer's call path, with the dialed number passed as both of the first two
        // arguments.
        calls.onCallClick("+15550123", "+15550123", null);
        waitUntil(() -> find(home.getSupportFragmentManager(), CallingFragment.class) != null);
        assertNotNull(find(home.getSupportFragmentManager(), CallingFragment.class));
        // The far end answers through the PhoneNetwork that the base class points at the local
        // server.
        waitUntil(() -> calling.getVoiceCallState().getValue() == VoiceCallState.Connected.INSTANCE);
        assertEquals("+15550123", calling.getActiveCallDetails().getExtension());
        // The tab bar is hidden for as long as the call screen is up.
        waitUntil(() -> bar.getVisibility() == View.GONE);

        // The call's screen ends the call and closes; the Calls tab lists the call, and the tab bar
        // shows again.
        composeTap(find(home.getSupportFragmentManager(), CallingFragment.class).requireView(), home.getString(R.string.end_call));
        waitUntil(() -> find(home.getSupportFragmentManager(), CallingFragment.class) == null);
        assertNull(find(home.getSupportFragmentManager(), CallingFragment.class));
        waitUntil(() -> composeTexts(tab).stream().anyMatch(t -> t.contains("+15550123")));
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        // Waits on all three at once: one server record, no active call and the Disconnected
        // state.
        waitUntil(() -> server.callRecords(userId).size() == 1 && calling.getActiveCall() == null
                && calling.getVoiceCallState().getValue() == VoiceCallState.Disconnected.INSTANCE);
        JsonObject record = server.callRecords(userId).get(0);
        assertTrue(record.get("outbound").getAsBoolean());
        assertEquals("+15550123", record.get("callee_id_number").getAsString());
        // The answered outbound call is recorded with status 1.
        assertEquals(1, record.get("status").getAsInt());
        assertNull(calling.getActiveCall());
        assertEquals(VoiceCallState.Disconnected.INSTANCE, calling.getVoiceCallState().getValue());

        // An incoming call rings with its notification and is declined from it.
        PhoneNetwork.ring("+15550199", "Bob Roe");
        waitUntil(() -> calling.getVoiceCallState().getValue() == VoiceCallState.Ringing.INSTANCE);
        // While ringing, the active call details carry the caller's name.
        assertEquals("Bob Roe", calling.getActiveCallDetails().getName());
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        // The call notification is polled by its id until posted; the decline below goes through
        // its receiver.
        waitUntil(() -> shadowOf(notifications).getNotification(1008) != null);

        endFromNotification();
        waitUntil(() -> server.callRecords(userId).size() == 2 && calling.getIncomingCall() == null);
        // Index 0 now holds the declined call, so the server lists records newest first.
        record = server.callRecords(userId).get(0);
        assertFalse(record.get("outbound").getAsBoolean());
        assertEquals("+15550199", record.get("caller_id_number").getAsString());
        // Declined, not outbound, and recorded with status 0.
        assertEquals(0, record.get("status").getAsInt());
        assertNull(calling.getIncomingCall());
        // The decline must also cancel the call notification.
        waitUntil(() -> shadowOf(notifications).getNotification(1008) == null);
    }
}
