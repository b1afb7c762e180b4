package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static com.pelrarex.Base.TestApp.zipEntry;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.businesslogic.di.MeetingScopeManager;
import com.pelrarex.Base.presentationlogic.guest.GuestFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment;
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment;
import com.pelrarex.Base.presentationlogic.settings.reportproblem.ReportProblemSettingOptionFragment;
import com.rensatia.RalnoRenClient;
import com.rensatia.meeting.MeetingState;
import com.squareup.picasso.PicassoProvider;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * A guest who joined from the Kotlin host's guest home hangs up with
 * the meeting screen's own button: the client leaves the meeting, the meeting's scopes end, the
 * server no longer lists the guest and the guest home comes back. In the meeting, the top bar's
 * report-issue shortcut sends a problem report with the logs.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinLeaveMeetingTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        // Android starts the image loader's provider with the process (the meeting's tiles cancel loads on exit).
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelrarex.Base.com.squareup.picasso");
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void guestHangsUpAndTheMeetingEnds() {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = guestHome(server);
        joinById(home, meetingId, null, "Bob");
        viewOf(home, MeetingActionFragment.class);
        assertEquals(Collections.singletonList("Bob"), server.participants(meetingId));
        assertTrue(get(MeetingScopeManager.class).isMeetingScopeCreated());

        tap(viewOf(home, MeetingActionFragment.class).findViewById(R.id.btnHangup));
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof GuestFragment);

        assertTrue(get(RalnoRenClient.class).getMeetingStateManager().getMeetingState().getValue()
                instanceof MeetingState.OutOfMeeting);
        assertFalse(get(MeetingScopeManager.class).isMeetingScopeCreated());
        // The hung-up call takes the guest out of the meeting on the server.
        waitUntil(() -> server.participants(meetingId).isEmpty());
    }

    @Test
    public void reportIssueShortcutUploadsTheLogs() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        // The meeting's features (its leader's) turn the top bar's report-issue shortcut on.
        server.account(leader).features.put("mobile_android_logupload_shortcut", true);
        HomeActivity home = guestHome(server);
        joinById(home, server.account(leader).roomNumericId, null, "Bob");
        View icon = viewOf(home, MeetingSettingsContainerFragment.class).findViewById(R.id.ivReportIssue);
        waitUntil(icon::isShown);
        tap(icon);
        idle();
        DialogFragment report = (DialogFragment) find(home.getSupportFragmentManager(), MeetingSettingsContainerFragment.class)
                .getChildFragmentManager().findFragmentByTag(ReportProblemSettingOptionFragment.REPORT_PROBLEM_TAG);
        View sheet = report.requireDialog().getWindow().getDecorView();
        tap(sheet.findViewById(R.id.audio));
        ((EditText) sheet.findViewById(R.id.emailAddress)).setText("bob@example.com");
        ((EditText) sheet.findViewById(R.id.comments)).setText("Ann could not hear me");
        tap(sheet.findViewById(R.id.sendLogReport));

        waitUntil(() -> !server.logUploads("bob@example.com").isEmpty());
        String comment = zipEntry(server.logUploads("bob@example.com").get(0), "comment.txt");
        assertTrue(comment, comment.startsWith("Issues: audio; When: ") && comment.endsWith("Email: bob@example.com; Ann could not hear me"));
    }
}
