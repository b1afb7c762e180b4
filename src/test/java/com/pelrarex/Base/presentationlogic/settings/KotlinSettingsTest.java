package com.pelrarex.Base.presentationlogic.settings;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.goOnline;
import static com.pelrarex.Base.TestApp.returningUser;
import static com.pelrarex.Base.TestApp.setCluster;
import static com.pelrarex.Base.TestApp.startHost;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitUntil;
import static com.pelrarex.Base.TestApp.zipEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.guest.GuestFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.settings.meetingPreference.LBMPreferenceFragment;
import com.pelrarex.Base.presentationlogic.settings.reportproblem.ReportProblemSettingOptionFragment;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.ralnoren.core.businesslogic.datastore.SharedPreferenceManager;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The Kotlin guest home's settings button opens settings in the drawer; turning the
 * low-bandwidth meeting preference on is stored in the app's preferences, and a problem report is
 * uploaded with the logs to the log service.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinSettingsTest {

    private LocalServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void turningLowBandwidthPreferenceOnIsStored() {
        HomeActivity home = openHome();
        Fragment settings = openSettings(home);

        click(settings.getChildFragmentManager().findFragmentById(R.id.meetingPreferenceContainer)
                .requireView().findViewById(R.id.tvMeetingPrefSettingOption));
        LBMPreferenceFragment lbm = find(settings.getChildFragmentManager(), LBMPreferenceFragment.class);
        assertNotNull(lbm);
        CompoundButton lbmSwitch = lbm.requireView().findViewById(R.id.lbmMeetingSwitch);
        assertEquals(false, lbmSwitch.isChecked());
        click(lbmSwitch);

        SharedPreferenceManager prefs = get(SharedPreferenceManager.class);
        waitUntil(prefs::isLBMPreferenceEnabled);
        assertTrue(get(DataStore.class).isLBMPreferenceEnabled().getValue());
    }

    @Test
    public void reportedProblemIsUploadedWithTheLogs() throws Exception {
        server = new LocalServer().start();
        // The cluster whose servers the client talks to (as the cluster selection stores it).
        setCluster(server);
        HomeActivity home = openHome();
        goOnline();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = openSettings(home);

        Fragment option = settings.getChildFragmentManager().findFragmentById(R.id.reportProblemContainer);
        click(option.requireView().findViewById(R.id.tvReportProblemSettingsOption));
        Fragment report = option.getChildFragmentManager()
                .findFragmentByTag(ReportProblemSettingOptionFragment.REPORT_PROBLEM_TAG);
        assertNotNull(report);
        View sheet = ((DialogFragment) report).requireDialog().getWindow().getDecorView();
        // Ticked and unticked, no issue is left: the send options hide.
        click(sheet.findViewById(R.id.audio));
        click(sheet.findViewById(R.id.audio));
        assertEquals(View.GONE, sheet.findViewById(R.id.sendLogReport).getVisibility());
        click(sheet.findViewById(R.id.audio));
        ((EditText) sheet.findViewById(R.id.emailAddress)).setText("ann@example.com");
        ((EditText) sheet.findViewById(R.id.comments)).setText("Echo on every call");
        click(sheet.findViewById(R.id.sendLogReport));

        waitUntil(() -> !server.logUploads("ann@example.com").isEmpty());
        List<byte[]> uploads = server.logUploads("ann@example.com");
        String comment = zipEntry(uploads.get(0), "comment.txt");
        assertTrue(comment, comment.startsWith("Issues: audio; When: "));
        assertTrue(comment, comment.contains("Email: ann@example.com; Echo on every call"));
        // A while after the upload the sheet closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> option.getChildFragmentManager()
                .findFragmentByTag(ReportProblemSettingOptionFragment.REPORT_PROBLEM_TAG) == null);
    }

    /** The Kotlin host started the way a notification tap starts it, landing on the guest home. */
    private HomeActivity openHome() {
        returningUser();
        HomeActivity home = startHost();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(GuestFragment.class,
                home.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        return home;
    }

    /** The guest screen's settings button (SettingsOptionFragment, over the preview) tapped: settings in the drawer. */
    private Fragment openSettings(HomeActivity home) {
        click(home.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView()
                .findViewById(R.id.imgSettings));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The drawer slides open in its draws, which Robolectric does not make: the slide is run to its end.
        ((DrawerLayout) home.findViewById(R.id.drawer)).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = home.getSupportFragmentManager().findFragmentById(R.id.drawerContent);
        assertEquals(SettingsFragment.class, settings.getClass());
        assertTrue(settings.isResumed());
        return settings;
    }

    private static void click(View view) {
        tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
