/*
 * Sends system broadcasts and a crash straight at the app's receivers and crash handler, and
 * checks what they report. Every broadcast goes through broadcast(), which sends on the
 * application and then idles the main looper, so registered receivers run before the assertions.
 * The connectivity test changes the shadow connectivity manager's active network between
 * broadcasts. The phone-state test feeds a sequence of states to an anonymous CallIndication that
 * records the states it derives. The crash test installs a security manager that turns System.exit
 * into a caught exception, then restores it and the earlier default handler.
 */
package com.pelrarex.Base.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pelrarex.Base.FirebaseProvider;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.util.CallIndication;
import com.pelrarex.Base.util.CallIndication.CallState;

import app.util.NetworkChangeReceiver;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Components started by a system trigger: the connectivity and phone-state broadcasts and an
 * uncaught exception (the crash handler the app's Firebase provider installs at start).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundReceiversTest {

    @Test
    public void connectivityChangesReachTheMeetingListeners() {
        Application app = RuntimeEnvironment.getApplication();
        // Filled by the receiver's connectivity callback with one entry per broadcast.
        List<Boolean> connected = new ArrayList<>();
        // Filled only when the receiver reports a change of network type.
        List<Integer> switchedTo = new ArrayList<>();
        // As the meeting session registers it.
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(connected::add);
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Added after registration, yet it still receives the switch to mobile reported below.
        receiver.typeListeners.add(switchedTo::add);
        ShadowConnectivityManager connectivity =
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));

        // No active network: the broadcast reports disconnected, and the receiver keeps 0 as its
        // last state.
        connectivity.setActiveNetworkInfo(null);
        broadcast(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(Arrays.asList(false), connected);
        assertEquals(0, receiver.lastNetworkState);

        // A connected mobile network; both broadcasts that follow report connected.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        broadcast(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(Arrays.asList(false, true, true), connected);
        // The switch to mobile is reported once; the repeat broadcast is no switch.
        assertEquals(Arrays.asList(ConnectivityManager.TYPE_MOBILE), switchedTo);
    }

    @Test
    public void answeredRingingCallIsIncomingAndADialledOneOutgoing() {
        Application app = RuntimeEnvironment.getApplication();
        List<CallState> states = new ArrayList<>();
        CallIndication receiver = new CallIndication() {
            @Override
            public void onCallStateChanged(Context context, CallState callState) {
                states.add(callState);
            }
        };
        app.registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // The same OFFHOOK extra is sent twice: after RINGING it marks an answered call, after
        // IDLE with no ringing it marks a dialled one, so the derived state depends on the state
        // before it.
        for (String state : new String[] {TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK,
                TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.EXTRA_STATE_OFFHOOK}) {
            broadcast(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state));
        }
        assertEquals(Arrays.asList(CallState.RINGING, CallState.OFF_HOOK_INCOMING, CallState.IDLE,
                CallState.OFF_HOOK_OUTGOING), states);
    }

    @Test
    public void uncaughtExceptionClearsNotificationsAndRestartsTheLauncherScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Saved so the handler the provider installs does not outlive this test.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Android creates the manifest's providers at process start; the Firebase provider installs
        // the handler the runtime then calls for an uncaught exception.
        Robolectric.setupContentProvider(FirebaseProvider.class, "com.pelrarex.Base.firebaseinitprovider");
        // The handler the provider has just installed.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since Android 8 a notification needs a channel; the one posted notification lets the
        // test see the handler clear it.
        notifications.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_LOW));
        notifications.notify(1, new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build());

        // Restored in finally, so later tests run without the exit guard.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        // Stays -1 if the handler returns without calling exit.
        int exitStatus = -1;
        try {
            // Called directly on this thread; the handler's exit call comes back as ExitCalled
            // carrying its status.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        } catch (ExitCalled exit) {
            exitStatus = exit.status;
        } finally {
            System.setSecurityManager(previous);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The handler exits with status 10, leaves no notifications and starts the splash screen.
        assertEquals(10, exitStatus);
        assertEquals(0, shadowOf(notifications).size());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Both flags must be set; the mask ignores any other flags on the intent.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, restart.getFlags() & newTask);
    }

    /**
     * Receivers run on the main looper, so idling it here delivers the broadcast before the caller
     * asserts.
     */
    private static void broadcast(Application app, Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the handler's System.exit into an exception the test catches. */
    private static final class NoExit extends SecurityManager {
        /**
         * Lets every other permission check through, so only exit is intercepted.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // Throwing here stops System.exit before the process ends; the exception carries the
            // requested status.
            throw new ExitCalled(status);
        }
    }

    private static final class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }
}
