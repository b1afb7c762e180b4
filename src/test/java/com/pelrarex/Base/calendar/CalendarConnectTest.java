package com.pelrarex.Base.calendar;

import static com.pelrarex.Base.TestApp.signInFromHome;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.calendar.util.CalendarType;
import com.pelrarex.Base.calendar.util.GoogleAuthHandleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;

/**
 * After login the calendar choice connects the device's calendar (with the calendar permission) and
 * the logged-in home follows; a denied permission gets the code's alert and connects nothing; the
 * Google choice on a device without a browser gets the code's toast.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarConnectTest {

    private LocalServer server;
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        userId = server.addAccount("ann@example.com", "secret123", "Ann Lee");
        startApp(server, server.tlsUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deviceCalendarIsConnectedAndMeetingsFollow() throws Exception {
        schedule("Budget review");
        HomeActivity home = signInFromHome();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        shadowOf(calendar).grantPermissions(Manifest.permission.READ_CALENDAR);
        calendar.findViewById(R.id.use_cal_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calendar.isFinishing());
        assertEquals(CalendarType.NATIVE, calendar.dataStore.getCalendarInfo().getCalendarType());

        // Back on the home, the logged-in screen lists the account's meetings.
        shadowOf(home).receiveResult(next.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        Intent logged = shadowOf(home).getNextStartedActivity();
        assertEquals(LoggedInActivity.class.getName(), logged.getComponent().getClassName());
        LoggedInActivity loggedIn = Robolectric.buildActivity(LoggedInActivity.class, logged).setup().get();
        loggedIn.findViewById(R.id.show_meetings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView meetings = loggedIn.upcomingMeetingsFragment.getView().findViewById(R.id.meetings_list);
        waitFor(() -> texts(meetings).contains("Budget review"));
        assertTrue(texts(meetings).contains("Budget review"));
    }

    @Test
    public void deniedCalendarPermissionGetsTheCodesAlert() throws Exception {
        HomeActivity home = signInFromHome();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        shadowOf(calendar).denyPermissions(Manifest.permission.READ_CALENDAR);
        calendar.findViewById(R.id.use_cal_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!calendar.isFinishing());
        // As Android answers the permission request when the user denies it.
        calendar.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CALENDAR},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(texts(alert.getWindow().getDecorView()).contains(calendar.getString(R.string.cal_permission_error)));
        assertEquals(CalendarType.NONE, calendar.dataStore.getCalendarInfo().getCalendarType());
    }

    @Test
    public void googleSignInWithoutBrowserGetsTheCodesToast() throws Exception {
        HomeActivity home = signInFromHome();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        calendar.findViewById(R.id.use_google_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent google = shadowOf(calendar).getNextStartedActivity();
        assertEquals(GoogleAuthHandleActivity.class.getName(), google.getComponent().getClassName());
        // The device has no browser for the Google sign-in page.
        GoogleAuthHandleActivity auth = Robolectric.buildActivity(GoogleAuthHandleActivity.class, google).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(auth.getString(R.string.browserNotFound), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        assertEquals(CalendarType.NONE, calendar.dataStore.getCalendarInfo().getCalendarType());
    }

    /** A meeting in an hour, as the app's schedule screen posts it, stored on the server for the user. */
    private JsonObject schedule(String title) {
        return TestApp.schedule(server, userId, title, System.currentTimeMillis() + 3_600_000L);
    }
}
