/*
 * Checks that UserManager's userType observable hands a new subscriber its current value and then
 * reports only real changes. The changes come from a login, a repeated login and a logout. The
 * test starts its own LocalServer, adds one account, signs in through RalnoRenClientLoginTest's
 * helpers and collects every emission in a list. It then compares that list, and the value left
 * after unsubscribing, with what is expected.
 */
package com.rensatia;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralnoren.core.businesslogic.login.LoginProviderKt;
import com.ralnoren.core.businesslogic.login.UserManager;
import com.ralnoren.core.businesslogic.login.UserType;
import com.ralnoren.core.businesslogic.login.model.AccountDetails;
import com.ralnoren.core.businesslogic.login.model.PasswordLoginParams;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.LocalServer;

/**
 * The reactive values the SDK and screens share: UserManager's userType is a value computed
 * from the data store's logged-in variable; a subscriber gets the current value at once and then
 * each change, once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserTypeValueTest {

    private LocalServer server;

    @After
    public void tearDown() {
        RalnoRenClientLoginTest.stopClient();
        server.stop();
    }

    @Test
    public void userTypeFollowsSignInAndSignOut() throws Exception {
        server = new LocalServer().start();
        server.addAccount("bo@example.com", "pw-bo", "Bo Park");
        Koin koin = RalnoRenClientLoginTest.startClient(server);
        UserManager users = RalnoRenClientLoginTest.get(koin, UserManager.class);

        List<UserType> seen = new ArrayList<>();
        // Subscribing before any login makes the first recorded item the current value, LoggedOut.
        Disposable d = users.getUserType().getRxObservable().subscribe(seen::add);
        AccountDetails account = users.preLogin(LoginProviderKt.RALNOREN_LOGIN, "bo@example.com").blockingGet();
        users.login(LoginProviderKt.RALNOREN_LOGIN, new PasswordLoginParams("bo@example.com", "pw-bo", account)).blockingGet();
        // The same login again leaves the value at LoggedIn. The expected list has LoggedIn only
        // once, so a repeated value must not be emitted again.
        users.login(LoginProviderKt.RALNOREN_LOGIN, new PasswordLoginParams("bo@example.com", "pw-bo", account)).blockingGet();
        users.logout();
        // Disposing before the asserts keeps any later emission out of seen.
        d.dispose();

        assertEquals(Arrays.asList(UserType.LoggedOut.INSTANCE, UserType.LoggedIn.INSTANCE, UserType.LoggedOut.INSTANCE), seen);
        // getValue still reads the current value after the subscription has been disposed.
        assertEquals(UserType.LoggedOut.INSTANCE, users.getUserType().getValue());
    }
}
