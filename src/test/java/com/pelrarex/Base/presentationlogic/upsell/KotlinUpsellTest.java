package com.pelrarex.Base.presentationlogic.upsell;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.goOnline;
import static com.pelrarex.Base.TestApp.returningUser;
import static com.pelrarex.Base.TestApp.setCluster;
import static com.pelrarex.Base.TestApp.startHost;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.ralnoren.core.businesslogic.login.LoginProviderKt;
import com.ralnoren.core.businesslogic.login.UserManager;
import com.ralnoren.core.businesslogic.login.model.AccountDetails;
import com.ralnoren.core.businesslogic.login.model.PasswordLoginParams;
import com.rensatia.RalnoRenClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * Upsell: a signed-in user on a free trial who opens the app (the
 * launcher's ACTION_MAIN, here the ongoing notification's tap) gets the free-trial promo over the
 * home after the splash's user sync; "Buy now" opens the plans page in a browser. Once seen, the
 * promo stays away for a day.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinUpsellTest {

    /**
     * A new server is started for each test and stopped in tearDown, so accounts never carry over
     * between tests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        // The client is deinitialized first, while the server it was pointed at is still running.
        server.stop();
    }

    @Test
    public void trialUserGetsThePromoAtLaunchAndBuyNowOpensThePlans() throws Exception {
        long ann = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        // Marks the account as an enterprise trial, so the signed-in user counts as a free-trial
        // user.
        server.account(ann).enterpriseBillingType = "ENTERPRISE_TRIAL";
        // The trial ends seven days from now: 7 × 86,400,000 ms = 604,800,000 ms. The L suffix
        // keeps the product in long arithmetic.
        server.account(ann).freeTrialEndDate = System.currentTimeMillis() + 7 * 86_400_000L;
        DataStore dataStore = returningUser();
        dataStore.setPermissionFTUXCompleted(true);
        // The cluster must point at the local server, and the app must be online, before preLogin
        // and login run, because both calls reach that server.
        setCluster(server);
        goOnline();
        UserManager users = get(UserManager.class);
        // preLogin yields the AccountDetails that the password login parameters need. blockingGet
        // makes each step finish before the next one starts.
        AccountDetails account = users.preLogin(LoginProviderKt.RALNOREN_LOGIN, "ann@example.com").blockingGet();
        users.login(LoginProviderKt.RALNOREN_LOGIN, new PasswordLoginParams("ann@example.com", "secret1", account))
                .blockingGet();
        // A browser on the device.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        // The plans link is read from the same data store the app uses, so the registered intent
        // matches the one the app builds. It must be registered before the button is tapped.
        String plans = dataStore.getTrialExpiredLinks().getSeePlans();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(plans)), browser);

        HomeActivity home = startHost();
        // The dialog fragment appears before its view exists, so the test waits for each in turn.
        waitUntil(() -> find(home.getSupportFragmentManager(), FreeTrialPromoDialogFragment.class) != null);
        FreeTrialPromoDialogFragment promo = find(home.getSupportFragmentManager(), FreeTrialPromoDialogFragment.class);
        waitUntil(() -> promo.getView() != null);
        assertTrue(find(home.getSupportFragmentManager(), UcaasHomePageFragment.class) != null);
        // The display time must be within 60,000 ms of now, which shows it was written during this
        // launch.
        assertTrue(System.currentTimeMillis() - dataStore.getUpsellPromoDisplayTimestamp() < 60_000);

        // "Buy now" (the button takes one tap per half second).
        Thread.sleep(600);
        tap(promo.requireView().findViewById(R.id.btnBuyNow));
        waitUntil(() -> !promo.isAdded());
        // The started intent is a chooser; the view intent it wraps is held in EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(plans), open.getData());
        // The intent is pinned to the package of the only browser that can resolve the link.
        assertEquals("org.example.browser", open.getPackage());

        // Opened again within a day: the home without the promo.
        HomeActivity again = startHost();
        // Waits for the home page first, so the null check below is not passed just because
        // nothing has loaded yet.
        waitUntil(() -> find(again.getSupportFragmentManager(), UcaasHomePageFragment.class) != null);
        assertNull(find(again.getSupportFragmentManager(), FreeTrialPromoDialogFragment.class));
    }
}
