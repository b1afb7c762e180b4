/*
 * Walks the launch path from SplashActivity to the guest home, then through the chooser and
 * details screens. Robolectric builds each screen from the intent the screen before it started.
 * The details result is passed back by hand, and a new AppPreferences is read at the end to check
 * what the chooser stored.
 */
package com.pelrarex.Base.devsettings;

import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelrarex.Base.R;
import com.pelrarex.Base.devsettings.environment.ClusterChooserActivity;
import com.pelrarex.Base.devsettings.environment.ClusterDetailsActivity;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.HomeActivity;

import app.injection.storage.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.LocalServer;

/**
 * Developer cluster choice from the guest home: long press on the logo, tap the custom cluster, enter
 * the local server's URLs, use them, done; the app's preferences then point its services there.
 */
@RunWith(RobolectricTestRunner.class)
public class ClusterChooserTest {

    @Test
    public void longPressLogoPointsAppAtCustomCluster() throws Exception {
        LocalServer server = new LocalServer().start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Follows started intents while the current screen is finishing, building each next
        // screen; it stops at the first screen that stays open, which must be HomeActivity.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null && screen.isFinishing(); ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(HomeActivity.class, screen.getClass());

        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(screen.findViewById(R.id.bjn_logo).performLongClick());
        Intent toChooser = shadowOf(screen).getNextStartedActivity();
        ClusterChooserActivity chooser = Robolectric.buildActivity(ClusterChooserActivity.class, toChooser).setup().get();
        ListView list = chooser.findViewById(R.id.cluster_list);
        // A ListView creates its row views only when laid out, so the window is measured and laid
        // out before rows are searched.
        layout(chooser.getWindow().getDecorView());
        View customRow = null;
        // Scans the created rows for the one whose type text equals the custom cluster string; if
        // several match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_type);
            if (chooser.getString(R.string.custom_cluster).contentEquals(name.getText())) customRow = list.getChildAt(i);
        }
        int position = list.getPositionForView(customRow);
        // performItemClick with the row's own position and item id stands in for a user tapping
        // that row.
        list.performItemClick(customRow, position, list.getItemIdAtPosition(position));

        // The chooser starts the details screen for result, so its reply has to come back through
        // receiveResult.
        ShadowActivity.IntentForResult toDetails = shadowOf(chooser).getNextStartedActivityForResult();
        ClusterDetailsActivity details = Robolectric.buildActivity(ClusterDetailsActivity.class, toDetails.intent).setup().get();
        for (int box : new int[] {R.id.app_url, R.id.a2m_url, R.id.huddle_url}) {
            EditText url = details.findViewById(box);
            // Each URL field must be editable once the custom cluster is chosen.
            assertTrue(url.isEnabled());
            url.setText(server.url());
        }
        tap(details.findViewById(R.id.use_button));
        assertTrue(details.isFinishing());
        // The details screen's result code and intent are handed to the chooser as its activity
        // result.
        shadowOf(chooser).receiveResult(toDetails.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle(); // the debounced buttons take clicks again
        tap(chooser.findViewById(R.id.done));
        shadowOf(Looper.getMainLooper()).idle(); // lets the click debounce re-enable clicks for later tests
        assertTrue(chooser.isFinishing());

        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication(), new ObjectMapper());
        // getScreenWidth must equal OTHER's ordinal, and the three getters below must each return
        // the local server's URL.
        assertEquals(ClusterChooserActivity.ClusterType.OTHER.ordinal(), prefs.getScreenWidth());
        assertEquals(server.url(), prefs.getDeviceId());
        assertEquals(server.url(), prefs.getDeviceToken());
        assertEquals(server.url(), prefs.getLastServer());
        server.stop();
    }

    /**
     * Measures the view tree with exact specs of 1080 by 1920 and lays it out at the origin in
     * that box, so views whose children appear only on layout fill in.
     */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
