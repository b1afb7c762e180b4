/*
 * Drives the home-screen widget and the launcher shortcut under Robolectric, with a fresh local
 * server for each test. pressOnWidget is the shared first step: it hosts the widget in a throwaway
 * activity, taps one of its views and returns the intent that fired. Each test then builds the
 * next activity by hand from the intent the previous one started. It idles the main looper between
 * steps so posted work runs before anything is checked. The offline test cuts the network only
 * after the widget press, so only the launch handler runs offline. The sign-in test starts the app
 * through startApp on the server's TLS url instead of useCluster.
 */
package com.pelrarex.Base.widgets;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.schedule;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.useCluster;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelrarex.Base.R;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.entry.LaunchHandlerActivity;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.JoinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.LocalServer;

/**
 * The home-screen widget and the app shortcut: the widget's Join button goes through LaunchHandlerActivity to
 * SplashActivity's "join_meeting" action and the join screen; the join shortcut that SplashActivity publishes
 * opens the join screen too; offline, the launch handler shows the code's network error instead.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetAndShortcutTest {

    /**
     * Created and started in setUp and stopped in tearDown, so no accounts or records carry over
     * between tests.
     */
    private LocalServer server;
    private RalnorenApplication app;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        // The cast throws ClassCastException if the test application is not the app's own
        // application class.
        app = (RalnorenApplication) RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so permission checks in the activities built later
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Points the app at the local server's plain url for the three tests that don't call
        // startApp.
        useCluster(server, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Places the widget on the home screen and presses one of its views; returns the intent it fired. */
    private Intent pressOnWidget(int viewId) {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // createWidget gives a new widget id with the provider's app_widget layout, and getViewFor
        // returns the view drawn for that id.
        int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.app_widget);
        View widget = shadowOf(widgets).getViewFor(id);
        // A guest sees the signed-out face of the widget (Sign in, Join).
        assertEquals(0, ((ViewFlipper) widget.findViewById(R.id.flipper)).getDisplayedChild());
        // As the launcher's host does: the widget drawn in a window, at its size in widget_info.xml.
        float dp = app.getResources().getDisplayMetrics().density;
        // Multiplying by density turns dp into pixels: at density 2 the window gets 500 by 360 px.
        // Attaching the widget gives it a laid-out size before the tap.
        Robolectric.buildActivity(Activity.class).setup().get()
                .setContentView(widget, new ViewGroup.LayoutParams(Math.round(250 * dp), Math.round(180 * dp)));
        // The idle delivers the click's pending intent. getNextStartedActivity then pops the first
        // intent started from the application, or null if nothing started, hence the
        // assertNotNull.
        tap(widget.findViewById(viewId));
        shadowOf(Looper.getMainLooper()).idle();
        Intent fired = shadowOf(app).getNextStartedActivity();
        assertNotNull(fired);
        // The widget hands off to LaunchHandlerActivity, not to the splash screen directly;
        // callers check the action.
        assertEquals(LaunchHandlerActivity.class.getName(), fired.getComponent().getClassName());
        return fired;
    }

    @Test
    public void widgetJoinOpensTheJoinScreen() {
        Intent fired = pressOnWidget(R.id.join_meet);
        assertEquals("join_meeting", fired.getAction());
        // Built from the fired intent, as the launcher would deliver it; the handler must forward
        // and finish itself.
        Activity handler = Robolectric.buildActivity(LaunchHandlerActivity.class, fired).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.isFinishing());
        // Reads the intent the handler itself started, not one from the application.
        Intent splashIntent = shadowOf(handler).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertEquals("join_meeting", splashIntent.getAction());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent join = shadowOf(splash).getNextStartedActivity();
        assertNotNull(join);
        assertEquals(JoinActivity.class.getName(), join.getComponent().getClassName());
        // The "widget" source tells this entry apart from the "shortcut" source asserted in the
        // shortcut test.
        assertEquals("widget", join.getStringExtra("join_source"));
        Activity screen = Robolectric.buildActivity(JoinActivity.class, join).setup().get();
        // isShown is true only if the field and all its ancestors are visible and attached, so
        // this proves the join screen actually laid out its form.
        assertTrue(screen.findViewById(R.id.meeting_id_field).isShown());
    }

    @Test
    public void offlineWidgetPressShowsTheNetworkError() {
        Intent fired = pressOnWidget(R.id.join_meet);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. This comes after pressOnWidget so
        // the press itself succeeds.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity handler = Robolectric.buildActivity(LaunchHandlerActivity.class, fired).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.nw_error_msg), shadowOf(dialog).getMessage().toString());
        // Offline, the handler shows the dialog and starts nothing, so no splash step follows.
        assertEquals(null, shadowOf(handler).getNextStartedActivity());
    }

    @Test
    public void joinShortcutPublishedAtStartOpensTheJoinScreen() {
        // A launcher-style start, ACTION_MAIN with CATEGORY_LAUNCHER, as an icon tap sends; the
        // shortcut must be published during this start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShortcutInfo shortcut = null;
        // Keeps the shortcut whose id matches and stays null if none was published.
        for (ShortcutInfo s : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if (s.getId().equals("join_via_id")) shortcut = s;
        }
        assertNotNull(shortcut);
        assertEquals(app.getString(R.string.title_join), shortcut.getShortLabel().toString());

        // The user long-presses the app icon and picks the shortcut.
        Intent picked = shortcut.getIntent();
        assertEquals(SplashActivity.class.getName(), picked.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, picked).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent join = null;
        // Drains every intent the splash started and keeps the one for JoinActivity, so other
        // starts ahead of it don't fail the test.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (JoinActivity.class.getName().equals(next.getComponent().getClassName())) join = next;
        }
        assertNotNull(join);
        assertEquals("shortcut", join.getStringExtra("join_source"));
        Activity screen = Robolectric.buildActivity(JoinActivity.class, join).setup().get();
        assertTrue(screen.findViewById(R.id.meeting_id_field).isShown());
    }

    @Test
    public void signingInRefreshesTheWidgetToTodaysMeetings() throws Exception {
        // The returned id keys the feature flag, the scheduled meeting and the account lookups
        // below.
        long userId = server.addAccount("ann@example.com", "secret123", "Ann Lee");
        server.account(userId).features.put("carmel_schedule_meeting_button", true);
        // Scheduled at the current time so it falls within today's meetings.
        schedule(server, userId, "Budget review", System.currentTimeMillis());
        startApp(server, server.tlsUrl());
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Created before logIn so the refresh after sign-in acts on an existing widget id.
        int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.app_widget);
        logIn();
        // The login's "refresh" broadcast rebuilt the widget: the signed-in face, with Schedule.
        View widget = shadowOf(widgets).getViewFor(id);
        // Child 1 is the signed-in face, against child 0 for a guest in pressOnWidget.
        assertEquals(1, ((ViewFlipper) widget.findViewById(R.id.flipper)).getDisplayedChild());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.schedule).getVisibility());

        // The home screen asks the widget's list service for the rows once the meetings are loaded.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(new Intent(app, WidgetService.class));
        // The meetings arrive from the server after sign-in, so the factory is reloaded on each
        // poll until it holds exactly one row.
        waitFor(() -> {
            rows.onDataSetChanged();
            return rows.getCount() == 1;
        });
        // getViewAt returns RemoteViews; apply inflates them into a real view with no parent so
        // the title can be read.
        View row = rows.getViewAt(0).apply(app, null);
        assertEquals("Budget review", ((TextView) row.findViewById(R.id.meeting_title)).getText().toString());
    }
}
