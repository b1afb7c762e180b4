package com.pelrarex.Base.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.startup.InitializationProvider;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.calendar.schedule.ScheduleActivity;
import com.pelrarex.Base.calendar.schedule.ScheduleFragment;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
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

import server.LocalServer;

/**
 * Scheduling from the Meetings tab's schedule button: the meeting with its title is stored on the
 * server; saving without a title asks for one and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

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
    public void savedMeetingReachesServer() throws Exception {
        ScheduleActivity screen = openSchedule();
        ScheduleFragment form = screen.scheduleFragment;
        form.mTitleBox.setText("Design sync");
        form.getView().findViewById(R.id.save_option).performClick();
        waitFor(() -> !server.scheduledMeetings(userId).isEmpty() && screen.isFinishing());
        assertEquals(1, server.scheduledMeetings(userId).size());
        JsonObject stored = server.scheduledMeetings(userId).get(0);
        assertEquals("Design sync", stored.get("title").getAsString());
        assertTrue(stored.get("end").getAsLong() > stored.get("start").getAsLong());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyTitleAsksForOneAndSendsNothing() throws Exception {
        ScheduleActivity screen = openSchedule();
        ScheduleFragment form = screen.scheduleFragment;
        form.mTitleBox.setText("  ");
        form.getView().findViewById(R.id.save_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(app.ui.widgets.TextInputDialogFragment.TAG);
        assertNotNull(ask);
        assertTrue(texts(ask.getDialog().getWindow().getDecorView())
                .contains(screen.getString(R.string.schedule_alert_title)));
        assertTrue(server.scheduledMeetings(userId).isEmpty());
        assertTrue(!screen.isFinishing());
    }

    private ScheduleActivity openSchedule() throws Exception {
        LoggedInActivity home = logIn();
        home.findViewById(R.id.show_meetings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View schedule = home.upcomingMeetingsFragment.getView().findViewById(R.id.schedule);
        waitFor(schedule::isShown);
        schedule.performClick();
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            for (ShadowActivity.IntentForResult i; next[0] == null
                    && (i = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
                if (ScheduleActivity.class.getName().equals(i.intent.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        assertNotNull(next[0]);
        assertEquals(66, next[0].requestCode);
        return Robolectric.buildActivity(ScheduleActivity.class, next[0].intent).setup().get();
    }

    /** LoginTest's way from the guest home's Login button to the logged-in home. */
    private LoggedInActivity logIn() throws Exception {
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
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        calendar.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).receiveResult(next.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        Intent logged = shadowOf(home).getNextStartedActivity();
        assertEquals(LoggedInActivity.class.getName(), logged.getComponent().getClassName());
        return Robolectric.buildActivity(LoggedInActivity.class, logged).setup().get();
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
