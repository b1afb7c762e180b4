/*
 * Runs a panelist through an event on a fresh LocalServer per test, which tearDown stops after
 * de-initializing the shared RalnoRenClient. Both tests start from present(), which adds the
 * event, joins it by id from the guest home and returns only once the server lists Pat alone in
 * the event's meeting. The first test judges whether the welcome text is visible with seen(),
 * which compares two drawings of the window made by drawn(). The second reads the media engine's
 * presenting flag through reflection and turns a share on and then off from the more-options
 * sheet.
 */
package com.pelrarex.Base.presentationlogic.event;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.lanlevio.api.bjnapiJNI;
import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.presentationlogic.event.action.EventPresenterActionFragment;
import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterFragment;
import com.pelrarex.Base.presentationlogic.event.contentshare.EventContentShareOptionFragment;
import com.pelrarex.Base.presentationlogic.event.media.EventPresenterModeFragment;
import com.pelrarex.Base.presentationlogic.event.welcome.EventPresenterWelcomeFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.rensatia.RalnoRenClient;
import com.rensatia.inmeeting.contentshare.ContentShareState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.List;

import server.LocalServer;

/**
 * Presenting: from the Kotlin home's join by id, a panelist types the
 * event's id: the presenter's event screen opens, the SDK joins the event's meeting (the server lists
 * the panelist there) and enters the event as panelist, and once started no longer shows "Connecting to the
 * event..."; from the presenter's more-options sheet she shares
 * her screen (the media engine presents) and stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinPresentEventTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    private HomeActivity present() {
        // The returned event JSON carries the meetingNumericId that is used below to ask the
        // server who is in the event's meeting.
        JsonObject event = server.addEvent("pqrstuvw", "Board Briefing", "Panelist");
        HomeActivity home = guestHome(server);
        joinById(home, "pqrstuvw", null, "Pat");
        viewOf(home, InEventPresenterFragment.class);
        // The equals(List.of("Pat")) check needs Pat to be the only participant, so an empty list
        // or a duplicate entry keeps the wait going.
        waitUntil(() -> server.participants(event.get("meetingNumericId").getAsString()).equals(List.of("Pat")));
        return home;
    }

    @Test
    public void panelistPresentsInAnEvent() {
        HomeActivity home = present();
        // The panelist request is matched on its start, so only the opening name field of its body
        // is checked.
        waitUntil(() -> server.eventCalls().stream().anyMatch(c -> c.startsWith("POST instance/1/panelist {\"name\":\"Pat\"")));
        // Started: the media page lies over the welcome, so its "Connecting to the event..." is no longer seen.
        TextView connecting = viewOf(home, EventPresenterWelcomeFragment.class).findViewById(R.id.tvWelcomeText);
        viewOf(home, EventPresenterModeFragment.class);
        TestApp.idle();
        // The welcome keeps its connecting text after the start; only being covered should change,
        // and the next assertion checks that by drawing.
        assertEquals(home.getString(R.string.connecting_to_event), connecting.getText().toString());
        assertFalse("\"Connecting to the event...\" is seen once the event has started", seen(connecting));
    }

    /** Whether the user sees view: the window, drawn, changes when view is hidden. */
    private static boolean seen(View view) {
        // A root with zero width or height makes createBitmap throw, so this works only on a
        // window that has been laid out.
        Bitmap with = drawn(view.getRootView());
        view.setVisibility(View.INVISIBLE);
        Bitmap without = drawn(view.getRootView());
        // Visibility is set back to VISIBLE whatever it was before, so the screen is left as it
        // was only for a view that started visible.
        view.setVisibility(View.VISIBLE);
        // Identical pixels with and without the view mean something drawn above it covers it
        // completely; a single changed pixel counts as seen.
        return !with.sameAs(without);
    }

    private static Bitmap drawn(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void panelistSharesHerScreen() throws Exception {
        HomeActivity home = present();
        RalnoRenClient client = get(RalnoRenClient.class);
        // The private fiberManager field of the media provider is the path to the engine whose
        // presenting flag the waits below read.
        Field field = client.getMediaProvider().getClass().getDeclaredField("fiberManager");
        field.setAccessible(true);
        bjnapiJNI engine = ((FiberManager) field.get(client.getMediaProvider())).getBjnApi().bjn_api_jni;
        // From here on, Robolectric's Settings reports that the app may draw overlays.
        ShadowSettings.setCanDrawOverlays(true);

        tap(viewOf(home, EventPresenterActionFragment.class).findViewById(R.id.btnMoreOptions));
        TextView share = viewOf(home, EventContentShareOptionFragment.class).findViewById(R.id.tvContentShare);
        // The option is tapped only once it is enabled and shows the screen-share label.
        waitUntil(() -> share.isEnabled() && home.getString(R.string.screen_share).contentEquals(share.getText()));
        tap(share);
        TestApp.idle();
        // The share tap asks for an activity result; the test answers that request with RESULT_OK
        // and the data from TestApp.projectionGrant(), as a user who accepts would.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, TestApp.projectionGrant());
        // Both the engine flag and the client's share state must report started; either one alone
        // keeps the wait running.
        waitUntil(() -> engine.presenting && client.getPresenterContentShareManager().getState().getValue() instanceof ContentShareState.Started);

        // 600 ms pass before the same option is tapped again, so the stop arrives as a separate,
        // later tap.
        Thread.sleep(600);
        tap(share);
        waitUntil(() -> !engine.presenting && client.getPresenterContentShareManager().getState().getValue() == ContentShareState.Stopped.INSTANCE);
    }
}
