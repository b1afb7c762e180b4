/*
 * Runs the huddle flow end to end against a LocalServer. An account with both huddle feature flags
 * signs in, and the logged-in home starts the huddle explanation screen for a result, which the
 * test builds, answers and hands back by hand. The test then feeds ranged beacons to the app-wide
 * BeaconManager until the server lists one shift for the room. After that it feeds the same beacon
 * at a larger distance until the shift is gone.
 */
package com.pelrarex.Base.join;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitForClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.util.permission.EducateHuddleActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.LocalServer;
import server.ServerState;

/**
 * Huddle: a signed-in user whose account has huddle is asked once to allow it (the huddle
 * explanation screen); after "sure" the app fetches the shift settings and listens for room
 * beacons. A room's beacon close by shifts the user's personal meeting to that room on the huddle
 * server (the room system then offers it); walking away withdraws it.
 */
@RunWith(RobolectricTestRunner.class)
public class HuddleRoomTest {

    /**
     * Registered on the server with major 1 and minor 7. Every beacon below and every huddleShifts
     * query use this same triple, so a mismatch would leave the shift list empty and the first
     * wait would never end.
     */
    private static final String ROOM_UUID = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6";
    private LocalServer server;

    @After
    public void tearDown() {
        // Stops the server started by the test so it does not outlive this class.
        server.stop();
    }

    @Test
    public void nearbyRoomBeaconShiftsPersonalMeetingToRoom() throws Exception {
        server = new LocalServer().start();
        ServerState.Account ann = server.account(server.addAccount("ann@example.com", "secret123", "Ann Lee"));
        // Both flags are set on the server-side account before the app starts and logs in.
        ann.features.put("huddle", true);
        ann.features.put("huddle_quick", true);
        server.addHuddleRoom(ROOM_UUID, 1, 7);
        RalnorenApplication app = (RalnorenApplication) RuntimeEnvironment.getApplication();
        // The phone: Bluetooth LE on, GPS on, location allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        startApp(server, server.url());
        LoggedInActivity home = logIn();

        // One-element array so the polling lambda can store what it finds, since lambdas may only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] educate = new ShadowActivity.IntentForResult[1];
        waitForClock(() -> {
            // Each poll drains the home's started-for-result queue and keeps only the first
            // EducateHuddleActivity request; any other screens the home started are consumed and
            // dropped.
            for (ShadowActivity.IntentForResult next; educate[0] == null
                    && (next = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
                if (EducateHuddleActivity.class.getName().equals(next.intent.getComponent().getClassName())) educate[0] = next;
            }
            return educate[0] != null;
        });
        assertEquals(1902, educate[0].requestCode);
        // Robolectric does not launch started activities itself, so the explanation screen is
        // built from the captured intent.
        EducateHuddleActivity ask = Robolectric.buildActivity(EducateHuddleActivity.class, educate[0].intent).setup().get();
        // The huddle explanation screen shows its text and its two answers.
        assertEquals(Arrays.asList(ask.getString(R.string.huddle_subtext), ask.getString(R.string.allow), ask.getString(R.string.skip)),
                TestApp.texts(ask.findViewById(android.R.id.content)));
        tap(ask.findViewById(R.id.huddle_sure));
        assertTrue(ask.isFinishing());
        // Delivers the explanation screen's result code and intent to the home as the answer to
        // the captured request.
        shadowOf(home).receiveResult(educate[0].intent, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());

        // getInstanceForApplication returns the application's single BeaconManager, so the beacons
        // go to the instance the app uses.
        BeaconManager beacons = BeaconManager.getInstanceForApplication(app);
        Beacon room = new Beacon(Identifier.parse(ROOM_UUID), Identifier.fromInt(1), Identifier.fromInt(7), 76, 0.5);
        // Raw array creation, because Java forbids new List<JsonObject>[1]; the compiler only
        // warns about the unchecked assignment.
        List<JsonObject>[] shifts = new List[1];
        waitForClock(() -> {
            // The beacon is delivered again on every check. The list from the last check stays in
            // shifts[0] for the assertions below.
            beacons.deliverRangedBeacons(Collections.singletonList(room));
            return !(shifts[0] = server.huddleShifts(ROOM_UUID, 1, 7)).isEmpty();
        });
        // Exactly one shift, even though the same beacon was delivered several times.
        assertEquals(1, shifts[0].size());
        // The app keeps its own map keyed by the delivered beacon, so the test also waits for the
        // app's side, not only the server's.
        waitForClock(() -> home.huddleManager.shiftedBeacons.containsKey(room)); // the app has the server's answer
        JsonObject personal = shifts[0].get(0).getAsJsonObject("personalMeeting");
        assertEquals(ann.roomNumericId, personal.get("id").getAsString());
        assertEquals(ann.moderatorPasscode, personal.get("passcode").getAsString());

        // Out of the room: the beacon is far away, the shift is withdrawn.
        Beacon away = new Beacon(Identifier.parse(ROOM_UUID), Identifier.fromInt(1), Identifier.fromInt(7), 76, 8.0);
        // Same three identifiers as before, but the last constructor argument is 8.0 instead of
        // 0.5. The beacon keeps being delivered until the server's list for the room is empty.
        waitForClock(() -> {
            beacons.deliverRangedBeacons(Collections.singletonList(away));
            return server.huddleShifts(ROOM_UUID, 1, 7).isEmpty();
        });
        // Queries the server once more after the wait has ended.
        assertTrue(server.huddleShifts(ROOM_UUID, 1, 7).isEmpty());
    }
}
