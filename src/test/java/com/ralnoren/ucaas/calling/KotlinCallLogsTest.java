package com.ralnoren.ucaas.calling;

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
 * Issue 17, job 2 (Kotlin home → Calls tab): the call logs list the calling service's call records
 * (a missed call), and the voicemails page the voicemails left for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinCallLogsTest extends CallingTestBase {

    @Test
    public void callsTabListsCallLogsAndVoicemails() {
        PhoneNetwork.ring("+15550199", "Bob Roe");
        waitUntil(() -> calling.getIncomingCall() != null);
        endFromNotification();
        waitUntil(() -> server.callRecords(userId).size() == 1);
        server.leaveVoicemail(userId, "+15550142", "Cy Doe", 30);

        CallLogsViewModel calls = openCallsTab();
        waitUntil(() -> calls.getUiState().getValue() instanceof CallUiState.HasCallLogs);
        List<CallLogEntity> logs = ((CallUiState.HasCallLogs) calls.getUiState().getValue()).getRecentCallData();
        assertEquals(1, logs.size());
        assertEquals("+15550199", logs.get(0).getCallerIdNumber());
        assertEquals("0", logs.get(0).getStatusText());

        VoiceMailViewModel voicemails = get(VoiceMailViewModel.class);
        waitUntil(() -> voicemails.getUiState().getValue() instanceof VoiceMailUiState.HasVoiceMails);
        List<VoiceRecord> records = ((VoiceMailUiState.HasVoiceMails) voicemails.getUiState().getValue()).getVoiceRecords();
        assertEquals(1, records.size());
        assertEquals("Cy Doe", records.get(0).getCallerIdName());
        assertTrue(voicemails.isDisplayBadge().getValue());
    }
}
