/*
 * Checks closed captions against a local server and its PubNub side. The one test sets the server
 * up itself, with no @Before, so that the account's mobile_android_cc feature is on and the
 * clients use the server's TLS url before the meeting is joined. It opens the meeting's sheet and
 * taps the caption item. It waits for the caption manager to reach Idle and for the server to
 * report captioning for the meeting guid. It then publishes a caption and checks the caption text.
 * Finally it reopens the sheet and taps again, which stops captioning. tearDown idles, stops the
 * server and clears the FiberMessageHandler instance.
 */
package com.pelrarex.Base.meeting;

import static com.pelrarex.Base.TestApp.addFrontCamera;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.rememberAV;
import static com.pelrarex.Base.TestApp.storeCluster;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Size;
import android.view.View;

import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.captions.pubnub.ClosedCaptionStatus;
import server.LocalServer;

/** Captions turned on from the meeting's sheet show what the captioner says, over PubNub; turned off, the captioning service stops. */
@RunWith(RobolectricTestRunner.class)
public class ClosedCaptionTest {

    /**
     * Assigned inside the test; tearDown expects it to have been started there.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        idle();
        server.stop();
        FiberMessageHandler.instance = null;
    }

    @Test
    public void captionsShowWhatIsSaid() throws Exception {
        server = new LocalServer().start();
        long leader = server.addAccount("lead@example.com", "secret", "Lea Leader");
        // Set before joining, since the sheet's caption item must show.
        server.account(leader).features.put("mobile_android_cc", true);
        rememberAV(storeCluster(server));
        TestApp.useCluster(server, server.tlsUrl()); // clients rebuilt now that the server is trusted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        addFrontCamera(new Size(640, 480));
        MeetMeActivity meeting = TestApp.joinMeeting(server.account(leader).roomNumericId, server.account(leader).moderatorPasscode);

        tap(meeting.findViewById(R.id.ng_more_button));
        idle();
        // Found by tag after idling, once the tap has added it.
        BottomSheetFragment sheet = (BottomSheetFragment) meeting.getSupportFragmentManager().findFragmentByTag(InMeetingActivity.BOTTOM_SHEET_TAG);
        assertEquals(View.VISIBLE, sheet.mClosedCaption.getVisibility());
        tap(sheet.mClosedCaption);
        // Captioning on the PubNub side is keyed by the meeting guid, not the numeric id.
        String guid = meeting.meetingInfo.getMeetingGuid();
        // Idle is awaited before the server's captioning state is checked.
        TestApp.waitUntil(() -> meeting.closedCaptionManager.status.getValue() == ClosedCaptionStatus.Idle.INSTANCE);
        assertTrue(server.pubNub.captioning(guid));

        server.pubNub.publishCaption(guid, "Welcome to the review");
        // The published caption reaches the screen asynchronously, hence the wait.
        TestApp.waitUntil(() -> "Welcome to the review".equals(meeting.txtClosedCaption.getText().toString()));
        assertEquals(View.VISIBLE, meeting.txtClosedCaptionContainer.getVisibility());

        // The first sheet must be gone before the more button opens it again.
        TestApp.waitUntil(() -> !sheet.isAdded());
        tap(meeting.findViewById(R.id.ng_more_button));
        idle();
        tap(sheet.mClosedCaption);
        // The second tap turns captions off; the wait ends when the server stops captioning that
        // guid.
        TestApp.waitUntil(() -> !server.pubNub.captioning(guid));
    }
}
