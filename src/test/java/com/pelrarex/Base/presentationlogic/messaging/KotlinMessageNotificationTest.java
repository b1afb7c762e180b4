/*
 * Checks that a message Bob sends while Ann's chat list is open is posted as a system notification
 * with his name as title and the message as text.
 */
package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinMessageNotificationTest extends KotlinChatScreens {

    /** With Ann's chat list open, Bob's new message over MQTT posts a chat notification with his name and message. */
    @Test
    public void newMessagePostsNotification() {
        // The chat list is opened first, so the message arrives while the app is running.
        chatList();
        server.messaging().addMessage(chatWithBob, bob, "Are you free at 3?");
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        // String.valueOf turns a missing extra into "null", so the match fails instead of
        // throwing.
        waitUntil(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                "Bob Ray".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                        && "Are you free at 3?".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }
}
