package com.pelrarex.Base.presentationlogic.login;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.goOnline;
import static com.pelrarex.Base.TestApp.learnMoreRows;
import static com.pelrarex.Base.TestApp.noRestrictions;
import static com.pelrarex.Base.TestApp.returningUser;
import static com.pelrarex.Base.TestApp.setCluster;
import static com.pelrarex.Base.TestApp.shown;
import static com.pelrarex.Base.TestApp.shownTexts;
import static com.pelrarex.Base.TestApp.startHost;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.calendar.CalendarFragment;
import com.pelrarex.Base.presentationlogic.guest.GuestFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.settings.SettingsNavigator;
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment;
import com.pelrarex.Base.presentationlogic.web.WebViewFragment;
import com.ralnoren.core.businesslogic.login.UserManager;
import com.ralnoren.core.businesslogic.login.UserType;
import com.rensatia.RalnoRenClient;

import com.google.android.material.textfield.TextInputLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * From the guest home of the Kotlin host, the Login button opens the
 * login screen; a password account signs in against the local server and lands on the logged-in
 * home; the settings' Log out (confirmed) brings back the guest home. A wrong password is refused
 * with the screen's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinLoginTest {

    private LocalServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        server.addAccount("ann@example.com", "secret123", "Ann Lee");
        returningUser();
        noRestrictions();
        setCluster(server);
        goOnline();
        home = startHost();
        idle();
        assertEquals(GuestFragment.class, screen().getClass());
    }

    @After
    public void tearDown() {
        // The client's own container outlives the app's Koin; it is closed as the program closes it.
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void signInThenLogOutFromSettings() {
        LoginFragment login = openLogin();
        enter(login, "secret123");
        waitUntil(() -> get(UserManager.class).getUserType().getValue() instanceof UserType.LoggedIn);
        // Signed in, the user lands on the logged-in home or on its add-calendar step (the brand
        // splash, when the account has a brand, leads there after its timer).
        waitUntil(() -> screen() instanceof UcaasHomePageFragment || screen() instanceof CalendarFragment);
        Fragment loggedIn = screen();
        assertTrue(String.valueOf(loggedIn),
                loggedIn instanceof UcaasHomePageFragment || loggedIn instanceof CalendarFragment);

        get(SettingsNavigator.class).onSettingsClick(home);
        idle();
        // The drawer slides open in its draws, which Robolectric does not make: the slide is run to its end.
        ((DrawerLayout) home.findViewById(R.id.drawer)).computeScroll();
        idle();
        // The settings' calendar shows one line: no calendar yet, to add one.
        assertEquals(Arrays.asList(home.getString(R.string.add_calendar) + "\n" + home.getString(R.string.no_calendar_added)),
                shownTexts(home.findViewById(R.id.calendarSettingContainer)));
        tap(home.findViewById(R.id.tvLogOut));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> screen() instanceof GuestFragment);
        assertEquals(UserType.LoggedOut.INSTANCE, get(UserManager.class).getUserType().getValue());
    }

    @Test
    public void wrongPasswordShowsInvalidPassword() {
        LoginFragment login = openLogin();
        enter(login, "wrong-pass");
        TextInputLayout passwordLayout = login.requireView().findViewById(R.id.passwordLayout);
        waitUntil(() -> passwordLayout.getError() != null);
        assertEquals(home.getString(R.string.invalid_password), passwordLayout.getError().toString());
        assertTrue(screen() instanceof LoginFragment);
        assertEquals(UserType.LoggedOut.INSTANCE, get(UserManager.class).getUserType().getValue());
    }

    /**
     * Web screen: an SSO account's user name opens its identity provider's page in the app's
     * web view; the page's redirect to the sign-on's return address signs the user in.
     */
    @Test
    public void ssoAccountSignsInOnItsIdentityProviderPage() throws Exception {
        server.addSsoAccount("sam@corp.example", "Sam Roe", 42);
        LoginFragment login = openLogin();
        ((EditText) login.requireView().findViewById(R.id.etUsername)).setText("sam@corp.example");
        tap(login.requireView().findViewById(R.id.btnNext));
        waitUntil(() -> screen() instanceof WebViewFragment && screen().getView() != null);
        WebView page = screen().requireView().findViewById(R.id.appWebView);
        String idp = shadowOf(page).getLastLoadedUrl();
        assertTrue(idp, idp.startsWith(server.url() + "/sso/idp?enterprise=42"));

        // Sam signs in on the provider's page, which redirects the web view to the return address.
        HttpURLConnection signIn = (HttpURLConnection) new URL(idp + "&user=sam%40corp.example").openConnection();
        signIn.setInstanceFollowRedirects(false);
        Uri back = Uri.parse(signIn.getHeaderField("Location"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect(back)));
        waitUntil(() -> get(UserManager.class).getUserType().getValue() instanceof UserType.LoggedIn);
        waitUntil(() -> !(screen() instanceof WebViewFragment) && !(screen() instanceof LoginFragment));
    }

    /** The screen's "learn more" opens the government cluster's sheet, which lists what it ensures. */
    @Test
    public void learnMoreOpensTheGovernmentClusterSheet() {
        LoginFragment login = openLogin();
        tap(login.requireView().findViewById(R.id.tvLearnMoreGov));
        idle();
        assertEquals(Arrays.asList(home.getResources().getStringArray(R.array.ralnoren_for_government_product_ensure)),
                learnMoreRows(login));
    }

    private static WebResourceRequest redirect(Uri url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private LoginFragment openLogin() {
        tap(home.findViewById(R.id.btnLogin));
        idle();
        Fragment screen = screen();
        assertEquals(LoginFragment.class, screen.getClass());
        return (LoginFragment) screen;
    }

    /**
     * Types the user name, waits for the password step, types the password and signs in. The password
     * field shows at the password step only.
     */
    private void enter(LoginFragment login, String password) {
        View passwordField = login.requireView().findViewById(R.id.etPassword);
        assertFalse(shown(passwordField));
        ((EditText) login.requireView().findViewById(R.id.etUsername)).setText("ann@example.com");
        tap(login.requireView().findViewById(R.id.btnNext));
        try { Thread.sleep(1500); } catch (Exception e) { }
        waitUntil(() -> login.requireView().findViewById(R.id.passwordGroup).getVisibility() == View.VISIBLE);
        assertTrue(shown(passwordField));
        ((EditText) login.requireView().findViewById(R.id.etPassword)).setText(password);
        tap(login.requireView().findViewById(R.id.btnNext));
    }

    private Fragment screen() {
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertNotNull(f);
        return f;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
