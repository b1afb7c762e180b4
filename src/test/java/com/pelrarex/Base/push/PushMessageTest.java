/*
 * Builds an FCMService and hands it a RemoteMessage that carries a JSON object as a string under
 * the "message" key. It then opens RatingActivity with show_fcm set and checks the dialog made
 * from that JSON's Title, Body and Ok fields. Finally, Ok must start ACTION_VIEW on the URL and
 * finish the screen. The message must be received before the screen is built, because the screen
 * shows the kept message.
 */
package com.pelrarex.Base.push;

import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.rating.RatingActivity;
import com.pelrarex.Base.util.fcm.FCMService;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A push message received by the app's messaging service is kept until the rating screen shows it
 * (with the show_fcm flag RateMeetingLauncher sets); its Ok button opens the message's link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void receivedMessageIsShownAndItsLinkOpened() throws Exception {
        // VersionCode is one above the running app's RalnorenApplication.versionCode.
        JSONObject message = new JSONObject()
                .put("Action", "Upgrade").put("VersionCode", RalnorenApplication.versionCode + 1)
                .put("Title", "New version").put("Body", "Please update the app.")
                .put("Ok", "Open").put("Cancel", "Later").put("URL", "https://example.org/release");
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        // The RemoteMessage takes a sender id and a data map with the JSON under "message"; the
        // third argument is null.
        service.onMessageReceived(new RemoteMessage("sender-1",
                Collections.singletonMap("message", message.toString()), null));

        Intent show = new Intent(RuntimeEnvironment.getApplication(), RatingActivity.class)
                .putExtra("show_fcm", true);
        // setup() takes the activity through create, start and resume.
        RatingActivity screen = Robolectric.buildActivity(RatingActivity.class, show).setup().get();
        // Posted work runs here so the dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("New version", shadowOf(dialog).getTitle().toString());
        assertEquals("Please update the app.", shadowOf(dialog).getMessage().toString());
        // The JSON's Ok text becomes the positive button's label; Cancel is not checked.
        assertEquals("Open", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // The link's ACTION_VIEW intent is the next activity started from the rating screen.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/release", opened.getDataString());
        assertTrue(screen.isFinishing());
    }
}
