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
 * Set-up the calling tests share: a user provisioned for calling (the account's calling
 * feature and the calling service's provisioning) signs in through the app's UserManager against the
 * local server and opens the Kotlin host; the calling SDK registers with the calling service (the
 * phone network stand-in reaches it at the local server). Each test class runs in its own JVM.
 */
public abstract class CallingTestBase {

    protected LocalServer server;
    protected long userId;
    protected ActivityController<HomeActivity> host;
    protected HomeActivity home;
    protected CallingManager calling;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        userId = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        server.account(userId).features.put("ucaas_mobile_android_calling", true);
        server.account(userId).provisioned.put("calling", "calling-" + userId);
        // The calling host the SDK is configured with is reached at the local server.
        PhoneNetwork.serverUrl = server.url();
        home = startSignedIn();
        waitUntil(() -> get(UserProvisioningManager.class).isCallingProvisioned().getValue() == ProvisioningStatus.Provisioned.INSTANCE);
        calling = get(CallingManager.class);
        waitUntil(calling::isActivated);
    }

    @After
    public void tearDown() throws InterruptedException {
        // A call-log refresh an ended call started finishes before the server and the app stop.
        Thread.sleep(1000);
        idle();
        host.pause().stop().destroy();
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    /** The call notification's end button: its broadcast to the app's receiver. */
    protected void endFromNotification() {
        Application app = RuntimeEnvironment.getApplication();
        new CallingNotificationReceiver().onReceive(app,
                new Intent(app, CallingNotificationReceiver.class).putExtra("REJECT_CALL", true));
    }

    /** The home's Calls tab; the call logs' view model its screen (and its dialer) calls. */
    protected CallLogsViewModel openCallsTab() {
        UcaasHomePageFragment page = find(home.getSupportFragmentManager(), UcaasHomePageFragment.class);
        assertNotNull(page);
        BottomNavigationView bar = page.requireView().findViewById(R.id.bottomNavigation);
        bar.setSelectedItemId(MenuTabId.CallsTabId.INSTANCE.getTabId());
        idle();
        CallingHomeFragment tab = find(home.getSupportFragmentManager(), CallingHomeFragment.class);
        assertNotNull(tab);
        ViewModelStore store = tab.getViewModelStore();
        for (String key : store.keys()) {
            ViewModel vm = store.get(key);
            if (vm instanceof CallLogsViewModel) {
                return (CallLogsViewModel) vm;
            }
        }
        throw new AssertionError("the Calls tab has no call logs view model");
    }

    /** Signs Ann in through the app's UserManager against the local server, then opens the Kotlin host. */
    private HomeActivity startSignedIn() {
        grantAV(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS);
        DataStore dataStore = get(DataStore.class);
        dataStore.setFTUXCompleted(true);
        dataStore.setPermissionFTUXCompleted(true);
        setCluster(server);
        goOnline();
        UserManager users = get(UserManager.class);
        AccountDetails account = users.preLogin(LoginProviderKt.RALNOREN_LOGIN, "ann@example.com").blockingGet();
        assertEquals(LoginResult.LoginSuccess.INSTANCE, users.login(LoginProviderKt.RALNOREN_LOGIN,
                new PasswordLoginParams("ann@example.com", "secret1", account)).blockingGet());
        host = Robolectric.buildActivity(HomeActivity.class, hostIntent()).setup();
        idle();
        return host.get();
    }

    protected static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
