/*
 * Drives the meeting screen's screen-share flow and its incoming-share banner against a
 * LocalServer started fresh for each test and the app's RalnoRenClient, which tearDown
 * deinitializes before stopping the server. The first test joins as moderator and taps the
 * more-options sheet's share item. It answers the captured consent intent with projectionGrant(),
 * then waits until the engine's presenting flag, the ContentShareManager state and the item's
 * label all agree; a second tap reverses all three. The second test joins as a guest, waits for a
 * Connected call, has the engine report a remote presentation and checks the notification banner.
 * Both reach the engine through engine(), which reads the media provider's private fiberManager
 * field by reflection.
 */
package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.joinKotlinMeeting;
import static com.pelrarex.Base.TestApp.projectionGrant;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.lanlevio.api.bjnapiJNI;
import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment;
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareOptionFragment;
import com.pelrarex.Base.presentationlogic.meeting.notification.InAppNotificationsFragment;
import com.rensatia.RalnoRenClient;
import com.rensatia.inmeeting.CallState;
import com.rensatia.inmeeting.contentshare.ContentShareState;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

import server.LocalServer;

/**
 * Content share in the Kotlin meeting: the more-options sheet's screen share asks the system's capture
 * consent; granted, the client shares (the media engine presents) and the item offers stopping, which ends it.
 * Another participant's share shows the meeting screen's banner.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinContentShareTest {

    /**
     * Recreated in setUp for each test, so accounts and meetings never carry over from one test to
     * the next.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // start() returns the running server, so the started instance is what the field holds.
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void moderatorSharesTheScreenUntilStopped() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        // Passing the account's moderatorPasscode makes this participant the moderator, unlike the
        // empty passcode the banner test joins with.
        HomeActivity home = joinKotlinMeeting(server, meetingId, server.account(leader).moderatorPasscode, "Ann");
        RalnoRenClient client = get(RalnoRenClient.class);
        // Fetched once before sharing starts; the waits below poll its presenting field on this
        // same object.
        bjnapiJNI engine = engine(client);
        // Under Robolectric this makes Settings.canDrawOverlays report true before the share item
        // is tapped.
        ShadowSettings.setCanDrawOverlays(true);

        // Spaces this tap from the join, as the second tap is spaced by the same 600 ms pause
        // further down.
        Thread.sleep(600);
        tap(viewOf(home, MeetingActionFragment.class).findViewById(R.id.btnMoreOptions));
        TextView share = viewOf(home, ContentShareOptionFragment.class).findViewById(R.id.tvContentShare);
        // The item counts as ready only once it is enabled and reads screen_share; the same
        // TextView is later checked for stop_sharing.
        waitUntil(() -> share.isEnabled() && home.getString(R.string.screen_share).contentEquals(share.getText()));
        // The sheet's link row, beside screen share, names the meeting link's share.
        assertEquals(home.getString(R.string.share_meeting),
                ((TextView) share.getRootView().findViewById(R.id.tvMoreOptionsShare)).getText().toString());
        tap(share);
        TestApp.idle();
        // Tapping share starts the system consent activity for a result; Robolectric records that
        // intent instead of launching it.
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.android.systemui.mediaprojection.permission.MediaProjectionPermissionActivity", consent.intent.getComponent().getClassName());
        // Feeds RESULT_OK with projectionGrant()'s data back to the activity, as if the user had
        // accepted capture.
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, projectionGrant());
        // Three sources must agree before the share counts as running: the engine presents, the
        // manager's state is Started, and the item now reads stop_sharing.
        waitUntil(() -> engine.presenting && client.getContentShareManager().getState().getValue() instanceof ContentShareState.Started
                && home.getString(R.string.stop_sharing).contentEquals(share.getText()));

        Thread.sleep(600);
        tap(share);
        // Stopped is checked by identity against its INSTANCE, while Started is matched with
        // instanceof.
        waitUntil(() -> !engine.presenting && client.getContentShareManager().getState().getValue() == ContentShareState.Stopped.INSTANCE);
    }

    /** Another participant shares content: the meeting screen's banner tells of it. */
    @Test
    public void anothersShareShowsTheBanner() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = joinKotlinMeeting(server, meetingId, "", "Bob");
        RalnoRenClient client = get(RalnoRenClient.class);
        // Looked up before the remote share so that this same banner view is polled afterwards.
        TextView banner = viewOf(home, InAppNotificationsFragment.class).findViewById(R.id.general_foreground_notification);
        // The remote presentation is raised only once the call is Connected.
        waitUntil(() -> client.getCallConnectionManager().getCallState().getValue() instanceof CallState.Connected);

        // Frames follow the looper's clock, so the banner's fade in and out takes its time.
        ShadowChoreographer.setPaused(true);
        // Makes the engine report a presentation from another participant, which should reach the
        // banner.
        engine(client).remotePresentation(true);
        // With frames paused, the fade only advances with the looper's clock; alpha above zero
        // proves the banner is actually visible, not merely laid out.
        waitUntil(() -> home.getString(R.string.receive_screen_share_started).contentEquals(banner.getText())
                && banner.isShown() && banner.getAlpha() > 0);
    }

    /** The media engine stand-in behind the client's media provider. */
    private static bjnapiJNI engine(RalnoRenClient client) throws ReflectiveOperationException {
        // fiberManager is a private field of the media provider's runtime class, hence
        // getDeclaredField and setAccessible.
        Field field = client.getMediaProvider().getClass().getDeclaredField("fiberManager");
        field.setAccessible(true);
        // Walks fiberManager, its getBjnApi() and that object's bjn_api_jni field to the engine
        // whose flags the tests read and whose remotePresentation they call.
        return ((FiberManager) field.get(client.getMediaProvider())).getBjnApi().bjn_api_jni;
    }
}
