package com.pelrarex.Base.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.calendar.util.CalendarType;
import com.pelrarex.Base.calendar.util.GoogleAuthHandleActivity;
import com.daimajia.swipe.SwipeLayout;
import com.pelrarex.Base.login.LoginActivity;

import app.di.AppComponentHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        RalnorenApplication app = (RalnorenApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(new Bundle());
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelrarex.Base.androidx-startup");
        AppComponentHolder holder = (AppComponentHolder) app.moduleFactory;
        holder.restApi.setWindowState(6);
        // The events server is reached over https (the app forces it on that link).
        if (holder.restApi.storeCredentials(server.url(), server.tlsUrl(), server.url())) {
            holder.createSubComponents();
            holder.eventSubject.onNext(holder);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deviceCalendarIsConnectedAndMeetingsFollow() throws Exception {
        schedule("Budget review");
        HomeActivity home = logIn();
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
        HomeActivity home = logIn();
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
        HomeActivity home = logIn();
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

    /** LoginTest's way from the guest home's Login button to the calendar choice the home opens next. */
    private HomeActivity logIn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = loginScreen.get();
        login.mLoginIdEditText.mTextBox.setText("ann@example.com");
        login.mLoginIdEditText.mTextBox.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        waitFor(() -> login.mPasswordEditText.isFocusable());
        login.mPasswordEditText.mTextBox.setText("secret123");
        login.mLoginButton.performClick();
        waitFor(login::isFinishing);
        // As Android does with a finishing screen.
        loginScreen.pause().stop().destroy();
        shadowOf(home).receiveResult(login.getIntent(), shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        return home;
    }

    /** A meeting as the app's schedule screen posts it, stored on the server for the user. */
    private JsonObject schedule(String title) {
        JsonObject meeting = new JsonObject();
        meeting.addProperty("title", title);
        long start = System.currentTimeMillis() + 3_600_000L;
        meeting.addProperty("start", start);
        meeting.addProperty("end", start + 1_800_000L);
        meeting.addProperty("endPointType", "WEB_APP");
        meeting.add("attendees", new JsonArray());
        return server.schedule(userId, meeting);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
