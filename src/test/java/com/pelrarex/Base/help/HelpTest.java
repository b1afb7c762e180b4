package com.pelrarex.Base.help;

import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitFor;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.lifecycle.Lifecycle;

import com.pelrarex.Base.R;
import com.pelrarex.Base.devsettings.DevSettingActivity;
import com.pelrarex.Base.devsettings.DevSettingsFragment;
import com.pelrarex.Base.devsettings.Features;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.util.help.HelpFragment;

import app.ui.widgets.TextInputDialogFragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;

/**
 * Help from the guest home's Help button: the help page, its licence page, and the log upload,
 * which asks for a comment when storage may be read (the comment and the log reach the upload service)
 * and shows the code's error when that is refused; the version tapped six times reveals the developer
 * option, which opens the developer settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpShowsLicencesAndUploadsLogsWithComment() throws Exception {
        LocalServer server = new LocalServer().start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HelpFragment help = openHelp(home);

        tap(help.getView().findViewById(R.id.show_licenses));
        assertEquals(1, help.mSwitcher.getDisplayedChild());
        shadowOf(Looper.getMainLooper()).idle(); // the debounced rows take clicks again
        tap(help.getView().findViewById(R.id.close_license));
        assertEquals(0, help.mSwitcher.getDisplayedChild());

        tap(help.mUploadLogView);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        TextInputDialogFragment comment = (TextInputDialogFragment)
                home.getSupportFragmentManager().findFragmentByTag(HelpFragment.TAG);
        assertNotNull(comment);
        assertEquals(home.getString(R.string.logUploadAlertTitle), comment.title);
        assertEquals(home.getString(R.string.logUploadAlertMsg), comment.label);
        assertTrue(comment.getDialog().isShowing());

        // The device's log capture (logcat -f) has written the application log.
        Files.write(new File(home.getFilesDir(), "application.log").toPath(), "I/Meeting: joined".getBytes());
        comment.textBox.setText("Echo on calls");
        tap(((AlertDialog) comment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The comment and the zipped log reach the log upload service under the uploader's name.
        waitFor(() -> server.logUploads(help.logUploader.userName).size() == 2);
        List<byte[]> sent = server.logUploads(help.logUploader.userName);
        assertTrue(sent.stream().anyMatch(b -> new String(b).equals("Echo on calls")));
        assertTrue(sent.stream().anyMatch(b -> zipEntry(b).equals("application.log")));
        // The upload ends with the code's success notification (and its button takes clicks again) before
        // the server goes: a reply cut off would fail two uploads at once, and the second error would crash.
        waitUntil(() -> help.mUploadLogView.isEnabled());
        Notification done = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(91);
        assertEquals(home.getString(R.string.logUploadSuccessMsg), done.extras.getString(Notification.EXTRA_TITLE));
        server.stop();
    }

    @Test
    public void refusedStorageShowsTheCodesError() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HelpFragment help = openHelp(home);

        tap(help.mUploadLogView);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The user answers "deny".
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(error);
        assertEquals(home.getString(R.string.storage_permission), shadowOf(error).getMessage().toString());
    }

    @Test
    public void versionTappedSixTimesOpensDeveloperSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HelpFragment help = openHelp(home);
        View devOption = help.getView().findViewById(R.id.dev_options);
        assertFalse(devOption.isShown());

        // The version row counts taps less than a second apart; the sixth reveals the option.
        View version = help.getView().findViewById(R.id.version);
        for (int tap = 0; tap < 6; tap++) {
            long down = SystemClock.uptimeMillis();
            version.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
            version.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 20, 20, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(devOption.isShown());
        assertEquals(home.getString(R.string.dev_setting_open), ShadowToast.getTextOfLatestToast());

        // Not signed in: the option starts the developer settings' own screen.
        tap(devOption);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DevSettingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DevSettingActivity> controller = Robolectric.buildActivity(DevSettingActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DevSettingActivity settings = controller.get();
        assertEquals(Lifecycle.State.RESUMED, settings.getLifecycle().getCurrentState());
        DevSettingsFragment fragment = (DevSettingsFragment)
                settings.getSupportFragmentManager().findFragmentById(R.id.dev_setting_holder);
        assertNotNull(fragment);
        assertTrue(fragment.getView().isShown());
        // Its list shows the feature the settings offer, unchecked; ticked and closed, the state is stored.
        ListView list = fragment.mFeatureList;
        assertEquals(1, list.getChildCount());
        CheckedTextView row = (CheckedTextView) list.getChildAt(0);
        assertTrue(row.isShown());
        assertEquals(Features.DISABLE_SEQUIN.getText(), row.getText().toString());
        assertFalse(row.isChecked());
        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        assertTrue(row.isChecked());
        tap(settings.findViewById(R.id.close_dev_settings));
        shadowOf(Looper.getMainLooper()).idle(); // the debounced buttons take clicks again
        assertTrue(settings.isFinishing());
        assertTrue(help.devSettings.getFeatureStates().get(Features.DISABLE_SEQUIN));
    }

    private static String zipEntry(byte[] zip) {
        try {
            return new ZipInputStream(new ByteArrayInputStream(zip)).getNextEntry().getName();
        } catch (Exception notZip) {
            return "";
        }
    }

    /** The guest home's Help button, then the help row of the settings it opens. */
    private static HelpFragment openHelp(HomeActivity home) {
        // A device without managed restrictions hands out an empty bundle.
        shadowOf((RestrictionsManager) home.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(new Bundle());
        tap(home.findViewById(R.id.home_help));
        shadowOf(Looper.getMainLooper()).idle();
        tap(home.settingsFragment.getView().findViewById(R.id.help));
        shadowOf(Looper.getMainLooper()).idle();
        HelpFragment help = (HelpFragment) home.getSupportFragmentManager().findFragmentByTag(HelpFragment.TAG);
        assertNotNull(help);
        assertTrue(help.getView().isShown());
        return help;
    }
}
