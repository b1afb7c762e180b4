package com.pelrarex.Base.presentationlogic.pstn;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.joinKotlinMeeting;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.joinmeeting.dialin.DialInFragment;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment;
import com.rensatia.RalnoRenClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** Phone audio in the Kotlin meeting, from the more-options sheet's phone options, on a phone with a SIM. */
@RunWith(RobolectricTestRunner.class)
public class KotlinPhoneJoinTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        server.addDialInNumber("+1 (408) 555-0100", "United States", "San Jose");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    /** Dial in: the meeting's numbers open; the number tapped is dialled with the pairing code of the phone leg the server added. */
    @Test
    public void dialInCallsNumberWithPairingCode() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = joinKotlinMeeting(server, meetingId, "", "Bob");
        Thread.sleep(600);
        viewOf(home, MeetingActionFragment.class).findViewById(R.id.btnMoreOptions).performClick();
        viewOf(home, DialInJoinOptionFragment.class).performClick();
        waitUntil(() -> find(home.getSupportFragmentManager(), DialInFragment.class) != null);
        RecyclerView numbers = find(home.getSupportFragmentManager(), DialInFragment.class).requireDialog().findViewById(R.id.recyclerNumberList);
        // The list: the country's title, then its number (scrolled to).
        numbers.scrollToPosition(1);
        waitUntil(() -> numbers.getLayoutManager().findViewByPosition(1) != null);
        numbers.getLayoutManager().findViewByPosition(1).performClick();

        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().getSchemeSpecificPart(), call.getData().getSchemeSpecificPart().matches("\\+14085550100,,,\\d+#"));
        assertEquals(2, server.participants(meetingId).size());
    }
}
