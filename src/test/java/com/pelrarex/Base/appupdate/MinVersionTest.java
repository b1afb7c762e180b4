/*
 * Runs the start-up version check against a local server whose minimum version is one above the
 * app's version code, then opens the home screen and follows the forced-update dialog to the
 * store. startAgainst has to run before any screen is built: it starts the server, points the
 * app's components at it, makes the version fetch and polls until the application marks a check as
 * pending. HomeActivity is expected to show the dialog during its setup. tearDown stops the server
 * that startAgainst created, so each test needs that call first.
 */
package com.pelrarex.Base.appupdate;

import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.useCluster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pelrarex.Base.R;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.home.HomeActivity;

import app.di.AppComponentHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.LocalServer;

/**
 * The start-up version check: a server minimum above the app's version code forces the update
 * dialog on the next screen, whose Update button opens the store.
 */
@RunWith(RobolectricTestRunner.class)
public class MinVersionTest {

    /**
     * Created by startAgainst and stopped in tearDown, so it lasts for one test only.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void minimumAboveAppVersionForcesUpdate() throws Exception {
        // The minimum is one above the running version code: version code N gives a minimum of N+1
        // and a latest of N+2, so the app is one step too old.
        RalnorenApplication app = startAgainst(RalnorenApplication.versionCode + 1);
        // The fetch's outcome is recorded on the application, and the next screen reads this flag.
        assertTrue(app.versionCheckPending);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Read from Robolectric's record of the latest alert, so the dialog must already be shown
        // by the time setup returns.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.app_force_update_title), shadowOf(dialog).getTitle().toString());
        assertEquals(home.getString(R.string.app_force_update_body), shadowOf(dialog).getMessage().toString());
        // Update is the positive button; idling the looper afterwards lets its click handler start
        // the store intent.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        // The store is opened with a plain VIEW intent on a market details link for the app's own
        // package.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.pelrarex.Base", store.getDataString());
    }

    /** Points the app at the local server (as the developer cluster setting does) and runs its version check. */
    private RalnorenApplication startAgainst(int minVersion) throws Exception {
        server = new LocalServer().start();
        // The server answers with the minimum and a latest version one above it, both as strings.
        server.setVersions(String.valueOf(minVersion), String.valueOf(minVersion + 1));
        RalnorenApplication app = (RalnorenApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Rebuilds the app's component graph against the local server's URL, so the repository
        // taken below talks to it.
        AppComponentHolder holder = useCluster(server, server.url());
        // The start-up call of RalnorenApplication.onMAMCreate, now made against the chosen cluster.
        app.userSession = ((app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl)
                holder.activityComponent).userRepository.get();
        // The fetch runs asynchronously; the loop allows up to 6000 rounds of 20 ms (about two
        // minutes) for the pending flag, idling the main looper each round so callbacks posted
        // there run.
        app.fetchVersionDetails();
        for (int i = 0; i < 6000 && !app.versionCheckPending; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle delivers anything that was posted after the flag was set.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }
}
