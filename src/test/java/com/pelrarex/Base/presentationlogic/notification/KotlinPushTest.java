/*
 * Checks that a push reaches FirebaseNotificationManager's remote-notification stream only for a
 * logged-in user. In that case the user's provisioning sync flag ends true. Both tests go through
 * deliver(): it subscribes to the stream, creates FirebaseNotificationService through Robolectric,
 * and calls onMessageReceived. It then idles the main looper in 20 ms steps until something
 * arrives or 500 rounds (about 10 seconds) pass. The logged-in state is set in DataStore before
 * delivery. The logged-out test relies on its default false.
 */
package com.pelrarex.Base.presentationlogic.notification;

import static com.pelrarex.Base.TestApp.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.ralnoren.core.businesslogic.notification.FirebaseNotificationManager;
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A push delivered to FirebaseNotificationService reaches the
 * notification manager only for a logged-in user, after the user's provisioning is checked; a
 * logged-out user's push is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinPushTest {

    /**
     * Logging in first is what lets the push through.
     */
    @Test
    public void loggedInUsersPushIsPassedOnAfterTheProvisioningCheck() throws Exception {
        get(DataStore.class).isUserLoggedIn().setValue(true);
        // The data carries a meeting id and a type. The first assertion checks the id arrives
        // unchanged.
        List<RemoteMessage> received = deliver(Map.of("meetingId", "123456789", "type", "meeting_reminder"));
        assertEquals(1, received.size());
        assertEquals("123456789", received.get(0).getData().get("meetingId"));
        // The sync flag is read after the push is received, so provisioning was checked on the
        // way.
        assertTrue(get(UserProvisioningManager.class).isProvisioningSynced().getValue());
    }

    @Test
    public void loggedOutUsersPushIsDropped() throws Exception {
        // The default state is asserted first, so the test stops early if something has already
        // logged the user in.
        assertFalse(get(DataStore.class).isUserLoggedIn().getValue());
        // Here deliver() runs its full 500 rounds before returning empty. A dropped push is only
        // seen after that wait.
        List<RemoteMessage> received = deliver(Map.of("meetingId", "123456789", "type", "meeting_reminder"));
        assertTrue(received.isEmpty());
        // The flag staying false shows that dropping the push skips the provisioning check too.
        assertFalse(get(UserProvisioningManager.class).isProvisioningSynced().getValue());
    }

    /** Delivers one push to the service as the messaging framework does; returns what the manager posts. */
    private static List<RemoteMessage> deliver(Map<String, String> data) throws Exception {
        // The polling loop reads this list on the test thread. The subscriber adds to it on
        // whatever thread emits, so a concurrent list is used.
        List<RemoteMessage> received = new CopyOnWriteArrayList<>();
        // The subscription is made before the service is called, so an item emitted during
        // onMessageReceived is not missed.
        Disposable watch = get(FirebaseNotificationManager.class).getRemoteNotification().subscribe(received::add);
        RemoteMessage message = new RemoteMessage("sender-1", data, null);
        // create() runs the service's onCreate before it is handed the message.
        FirebaseNotificationService service =
                Robolectric.buildService(FirebaseNotificationService.class).create().get();
        service.onMessageReceived(message);
        // The loop stops on the first item. At most it waits 500 × 20 ms ≈ 10 s, idling the main
        // looper each round so posted work runs.
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Disposing ends this subscription, so later deliveries do not add to this list.
        watch.dispose();
        if (!received.isEmpty()) {
            // assertSame checks that the manager passes on the same RemoteMessage instance, not a
            // copy.
            assertSame(message, received.get(0));
        }
        return received;
    }
}
