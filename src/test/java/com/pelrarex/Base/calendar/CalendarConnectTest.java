/*
 * Runs each calendar choice end to end after login, against a local server that setUp starts with
 * one account, and checks the stored calendar type and the meetings the logged-in screen lists.
 * Every test signs in from the home screen, takes the calendar screen it starts for a result and
 * taps one of that screen's buttons. The success paths then hand the result back to the home,
 * follow it to the logged-in screen and wait until the list shows both a server meeting from
 * schedule() and the calendar event. The device case reads events from DeviceCalendar, registered
 * under the calendar authority; the Google cases that reach a sign-in page call installBrowser
 * first.
 */
package com.pelrarex.Base.calendar;

import static com.pelrarex.Base.TestApp.signInFromHome;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.waitFor;
import static java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.calendar.util.CalendarType;
import com.pelrarex.Base.calendar.util.GoogleAuthHandleActivity;
import com.pelrarex.Base.calendar.util.OutlookAuthHandleActivity;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.microsoft.identity.common.internal.providers.oauth2.AuthorizationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import server.LocalServer;

/**
 * After login the calendar choice connects the device's calendar (with the calendar permission) and
 * the logged-in home lists its invitations with the account's meetings; a denied permission gets the code's alert and connects nothing; the
 * Google choice on a device without a browser gets the code's toast; with a browser, AppAuth opens
 * Google's sign-in page: signed in there, the code is exchanged for tokens and the Google calendar's
 * events are listed with the account's meetings (Google's services: the local server, through
 * HostProxy); coming back without signing in gets the code's failure dialog. Outlook: signed in on
 * Microsoft's page in MSAL's web view, MSAL exchanges the code (at the local server), the account's
 * Outlook calendar is chosen and its events (Graph's calendar view, at the local server) are listed with the
 * account's meetings.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarConnectTest {

    /**
     * Started before each test and stopped after it.
     */
    private LocalServer server;
    /**
     * The id of the account created in setUp; schedule posts meetings for it.
     */
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        userId = server.addAccount("ann@example.com", "secret123", "Ann Lee");
        // Points the app at the local server's TLS URL before any screen is built.
        startApp(server, server.tlsUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deviceCalendarIsConnectedAndMeetingsFollow() throws Exception {
        // A server meeting one hour ahead, the first of the two titles the list must show.
        schedule("Budget review");
        // An invitation in the device's calendar, with the meeting's link as its place.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, "Design sync");
        event.put(CalendarContract.Events.EVENT_LOCATION, "https://ralnoren.com/123456789");
        // Starts in two hours (7,200,000 ms) and ends at two and a half hours (9,000,000 ms).
        event.put(CalendarContract.Events.DTSTART, System.currentTimeMillis() + 7_200_000L);
        event.put(CalendarContract.Events.DTEND, System.currentTimeMillis() + 9_000_000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // Four daily meetings in the same room, each met today and tomorrow (the instances in start order).
        long first = System.currentTimeMillis() + 10_800_000L;
        for (int day = 0; day < 2; day++) {
            String[] names = {"Stand-up", "Planning", "Retro", "Demo"};
            for (int i = 0; i < names.length; i++) {
                ContentValues daily = new ContentValues();
                daily.put(CalendarContract.Events.TITLE, names[i]);
                daily.put(CalendarContract.Events.EVENT_LOCATION, "https://ralnoren.com/987654321");
                // Rows are one day and one hour apart: Planning on day 1 starts at first +
                // 86,400,000 + 3,600,000 ms, 25 hours after first, and each row lasts 30 minutes.
                daily.put(CalendarContract.Events.DTSTART, first + day * 86_400_000L + i * 3_600_000L);
                daily.put(CalendarContract.Events.DTEND, first + day * 86_400_000L + i * 3_600_000L + 1_800_000L);
                // Both days' rows carry a daily rule, so each title appears twice among the stored
                // instances.
                daily.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
                RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, daily);
            }
        }
        // Signing in makes the home screen start the calendar screen for a result.
        HomeActivity home = signInFromHome();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        // Granted before the tap, so the button connects straight away instead of asking.
        shadowOf(calendar).grantPermissions(Manifest.permission.READ_CALENDAR);
        tap(calendar.findViewById(R.id.use_cal_button));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calendar.isFinishing());
        // The choice is kept in the calendar screen's data store.
        assertEquals(CalendarType.NATIVE, calendar.dataStore.getCalendarInfo().getCalendarType());

        // Back on the home, the logged-in screen lists the account's meetings.
        shadowOf(home).receiveResult(next.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // With a calendar chosen, the home goes on to the logged-in screen.
        Intent logged = shadowOf(home).getNextStartedActivity();
        assertEquals(LoggedInActivity.class.getName(), logged.getComponent().getClassName());
        LoggedInActivity loggedIn = Robolectric.buildActivity(LoggedInActivity.class, logged).setup().get();
        tap(loggedIn.findViewById(R.id.show_meetings));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView meetings = loggedIn.upcomingMeetingsFragment.getView().findViewById(R.id.meetings_list);
        // The list fills asynchronously; waitFor polls until both titles appear among the list's
        // texts.
        waitFor(() -> texts(meetings).contains("Budget review") && texts(meetings).contains("Design sync"));
        assertTrue(texts(meetings).contains("Budget review"));
        assertTrue(texts(meetings).contains("Design sync"));
        // Each daily meeting is listed once, at its next time.
        List<String> titles = new ArrayList<>();
        // Read from the adapter's data rather than the views, so rows scrolled out of sight are
        // counted too.
        for (MeetingDetails listed : loggedIn.upcomingMeetingsFragment.adapter.meetings) {
            titles.add(listed.getMeetingTitle());
        }
        // Eight rows went in, two per title; exactly one per title must come out.
        assertEquals(1, Collections.frequency(titles, "Stand-up"));
        assertEquals(1, Collections.frequency(titles, "Planning"));
        assertEquals(1, Collections.frequency(titles, "Retro"));
        assertEquals(1, Collections.frequency(titles, "Demo"));
    }

    @Test
    public void deniedCalendarPermissionGetsTheCodesAlert() throws Exception {
        HomeActivity home = signInFromHome();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        shadowOf(calendar).denyPermissions(Manifest.permission.READ_CALENDAR);
        tap(calendar.findViewById(R.id.use_cal_button));
        shadowOf(Looper.getMainLooper()).idle();
        // Without the permission the tap only requests it, so the screen stays open.
        assertTrue(!calendar.isFinishing());
        // As Android answers the permission request when the user denies it.
        calendar.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CALENDAR},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog shown; its text is searched across its whole view tree.
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(texts(alert.getWindow().getDecorView()).contains(calendar.getString(R.string.cal_permission_error)));
        // Nothing is stored after the denial.
        assertEquals(CalendarType.NONE, calendar.dataStore.getCalendarInfo().getCalendarType());
    }

    @Test
    public void googleCalendarIsConnectedAndItsEventsFollow() throws Exception {
        schedule("Budget review");
        // Two hours ahead, with nanoseconds cleared; start and end reach the server as ISO offset
        // date-time strings.
        OffsetDateTime start = OffsetDateTime.now().plusHours(2).withNano(0);
        server.calendars().addGoogleEvent("ann@gmail.com", "Design sync", "https://ralnoren.com/123456789",
                ISO_OFFSET_DATE_TIME.format(start), ISO_OFFSET_DATE_TIME.format(start.plusMinutes(30)));
        // AppAuth needs a browser to open the sign-in page; without one the flow takes the toast
        // path tested below.
        installBrowser();
        HomeActivity home = signInFromHome();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        tap(calendar.findViewById(R.id.use_google_button));
        shadowOf(Looper.getMainLooper()).idle();
        // Each sign-in step is its own activity, built from the intent the step before started:
        // the app's auth screen, then AppAuth's management activity, then the browser page.
        ActivityController<GoogleAuthHandleActivity> auth =
                Robolectric.buildActivity(GoogleAuthHandleActivity.class, shadowOf(calendar).getNextStartedActivity()).setup();
        ActivityController<AuthorizationManagementActivity> management = Robolectric.buildActivity(
                AuthorizationManagementActivity.class, shadowOf(auth.get()).getNextStartedActivity()).setup();
        // The browser intent's data is Google's authorization URL; its redirect_uri and state are
        // copied into the redirect built next.
        Uri page = shadowOf(management.get()).getNextStartedActivity().getData();

        // The user signs in on Google's page, which sends the browser to the app's redirect with a code.
        Uri redirect = Uri.parse(page.getQueryParameter("redirect_uri")).buildUpon()
                .appendQueryParameter("code", server.calendars().signInCode("ann@gmail.com"))
                .appendQueryParameter("state", page.getQueryParameter("state")).build();
        // The redirect receiver passes the response on by starting the management activity again.
        RedirectUriReceiverActivity receiver = Robolectric.buildActivity(RedirectUriReceiverActivity.class,
                new Intent(Intent.ACTION_VIEW, redirect)).setup().get();
        // Resuming the management activity with that intent lets AppAuth deliver the response to
        // the app.
        management.newIntent(shadowOf(receiver).getNextStartedActivity()).resume();
        // The app's auth screen gets the response as a new intent; the token exchange then runs in
        // the background.
        auth.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The calendar screen finishes only after the exchange succeeds and the choice is stored.
        waitFor(() -> calendar.isFinishing());
        assertEquals(CalendarType.GOOGLE, calendar.dataStore.getCalendarInfo().getCalendarType());

        // The same hand-back as in the device case; the next started activity is the logged-in
        // screen.
        shadowOf(home).receiveResult(next.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        LoggedInActivity loggedIn = Robolectric.buildActivity(LoggedInActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        tap(loggedIn.findViewById(R.id.show_meetings));
        RecyclerView meetings = loggedIn.upcomingMeetingsFragment.getView().findViewById(R.id.meetings_list);
        waitFor(() -> texts(meetings).contains("Budget review") && texts(meetings).contains("Design sync"));
        assertTrue(texts(meetings).contains("Budget review"));
        assertTrue(texts(meetings).contains("Design sync"));
    }

    @Test
    public void outlookCalendarIsConnectedAndItsEventsFollow() throws Exception {
        schedule("Budget review");
        // Sent as OffsetDateTime.toString, which has whole seconds because nanoseconds were
        // cleared.
        OffsetDateTime start = OffsetDateTime.now().plusHours(2).withNano(0);
        server.calendars().addOutlookEvent("ann@outlook.com", "Design sync", "https://ralnoren.com/123456789",
                start.toString(), start.plusMinutes(30).toString());
        HomeActivity home = signInFromHome();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        tap(calendar.findViewById(R.id.use_outlook_button));
        shadowOf(Looper.getMainLooper()).idle();
        // Built only for what its setup starts: MSAL's sign-in, which starts MSAL's authorization
        // activity.
        Robolectric.buildActivity(OutlookAuthHandleActivity.class, shadowOf(calendar).getNextStartedActivity()).setup();
        // MSAL opens Microsoft's sign-in page in its web view.
        Intent[] signIn = new Intent[1];
        // Polls the started activities until MSAL's authorization activity shows up; the
        // one-element array lets the lambda keep the intent it found.
        waitFor(() -> (signIn[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && signIn[0].getComponent().getClassName().equals(AuthorizationActivity.class.getName()));
        // The sign-in page loads in MSAL's web view, so its URL is read from the last URL the view
        // loaded.
        WebView web = Robolectric.buildActivity(AuthorizationActivity.class, signIn[0]).setup().get()
                .findViewById(R.id.common_auth_webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The web view was sent to Microsoft's sign-in host.
        assertEquals("login.microsoftonline.com", page.getHost());

        // The user signs in there; the page sends the web view to the app's redirect with a code.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getQueryParameter("redirect_uri")
                + "?code=" + server.calendars().signInCode("ann@outlook.com") + "&state=" + page.getQueryParameter("state"));
        // The screen finishes once the code is exchanged and the Outlook calendar is chosen.
        waitFor(() -> calendar.isFinishing());
        assertEquals(CalendarType.OUTLOOK, calendar.dataStore.getCalendarInfo().getCalendarType());
        // The stored account name is the signed-in address.
        assertEquals("ann@outlook.com", calendar.dataStore.getCalendarInfo().getAccountName());

        shadowOf(home).receiveResult(next.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        LoggedInActivity loggedIn = Robolectric.buildActivity(LoggedInActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        tap(loggedIn.findViewById(R.id.show_meetings));
        RecyclerView meetings = loggedIn.upcomingMeetingsFragment.getView().findViewById(R.id.meetings_list);
        waitFor(() -> texts(meetings).contains("Budget review") && texts(meetings).contains("Design sync"));
        assertTrue(texts(meetings).contains("Budget review"));
        assertTrue(texts(meetings).contains("Design sync"));
    }

    @Test
    public void googleSignInWithoutBrowserGetsTheCodesToast() throws Exception {
        HomeActivity home = signInFromHome();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        tap(calendar.findViewById(R.id.use_google_button));
        shadowOf(Looper.getMainLooper()).idle();
        // The Google button starts the app's own auth screen first, even with no browser
        // installed.
        Intent google = shadowOf(calendar).getNextStartedActivity();
        assertEquals(GoogleAuthHandleActivity.class.getName(), google.getComponent().getClassName());
        // The device has no browser for the Google sign-in page.
        GoogleAuthHandleActivity auth = Robolectric.buildActivity(GoogleAuthHandleActivity.class, google).setup().get();
        // Its setup tries to open the sign-in page; with no browser it shows the toast and
        // finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(auth.getString(R.string.browserNotFound), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        // Nothing is stored when the sign-in cannot start.
        assertEquals(CalendarType.NONE, calendar.dataStore.getCalendarInfo().getCalendarType());
    }

    @Test
    public void googleSignInLeftInTheBrowserGetsTheCodesFailure() throws Exception {
        installBrowser();
        HomeActivity home = signInFromHome();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        tap(calendar.findViewById(R.id.use_google_button));
        shadowOf(Looper.getMainLooper()).idle();
        Intent google = shadowOf(calendar).getNextStartedActivity();
        ActivityController<GoogleAuthHandleActivity> auth = Robolectric.buildActivity(GoogleAuthHandleActivity.class, google).setup();

        // AppAuth opens Google's sign-in page in the browser.
        Intent manage = shadowOf(auth.get()).getNextStartedActivity();
        ActivityController<AuthorizationManagementActivity> management =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, manage).setup();
        // The browser view of Google's authorization URL, which must ask for read-only calendar
        // access.
        Intent page = shadowOf(management.get()).getNextStartedActivity();
        assertEquals("accounts.google.com", page.getData().getHost());
        assertTrue(page.getData().getQueryParameter("scope").contains("calendar.readonly"));

        // The user comes back from the browser without signing in.
        management.pause().resume();
        // Resumed with no redirect, the management activity reports the sign-in as not completed
        // and starts the app's auth screen again with that answer.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The auth screen handles that answer, finishes and shows the failure dialog.
        auth.newIntent(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auth.get().isFinishing());
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(texts(alert.getWindow().getDecorView()).contains(calendar.getString(R.string.calendar_sel_failure)));
        assertEquals(CalendarType.NONE, calendar.dataStore.getCalendarInfo().getCalendarType());
    }

    /** A web browser on the device, as AppAuth looks for one. */
    public static void installBrowser() {
        // An installed package with a signature, an activity, and a browsable VIEW filter for http
        // and https, the parts a browsable-intent lookup matches on.
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.signatures = new Signature[] {new Signature("00")};
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(browser);
        ComponentName activity = new ComponentName(browser.packageName, "org.example.browser.Main");
        // Registered first, so the filter below has an activity to attach to.
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(activity, filter);
    }

    /** The device's calendar: events as a calendar app inserts them, read back as their instances. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Kept in insert order; an event's list index plus one is its id.
         */
        private final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Copied, so later changes to the caller's values leave the stored event unchanged.
            events.add(new ContentValues(values));
            // Ids start at 1: the first event inserted gets uri/1.
            return ContentUris.withAppendedId(uri, events.size());
        }

        /**
         * Ignores the URI, selection, arguments and order: each stored event comes back as one
         * instance row, in insert order, with only the requested columns, and a daily rule adds no
         * extra rows.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            for (int i = 0; i < events.size(); i++) {
                ContentValues e = events.get(i);
                MatrixCursor.RowBuilder row = rows.newRow();
                for (String column : projection) {
                    switch (column) {
                        // Instance columns are mapped from event fields: the id is position plus
                        // one, begin and end are the event's start and end, and every instance is
                        // visible.
                        case CalendarContract.Instances.EVENT_ID: row.add(i + 1); break;
                        case CalendarContract.Instances.BEGIN: row.add(e.get(CalendarContract.Events.DTSTART)); break;
                        case CalendarContract.Instances.END: row.add(e.get(CalendarContract.Events.DTEND)); break;
                        case CalendarContract.Instances.VISIBLE: row.add(1); break;
                        // Any other requested column is looked up under the same name on the
                        // event, and is null if absent.
                        default: row.add(e.get(column));
                    }
                }
            }
            return rows;
        }

        /**
         * No MIME type, and delete and update change nothing; the tests only insert and query.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A meeting in an hour, as the app's schedule screen posts it, stored on the server for the user. */
    private JsonObject schedule(String title) {
        // One hour ahead, earlier than any calendar event the tests add.
        return TestApp.schedule(server, userId, title, System.currentTimeMillis() + 3_600_000L);
    }
}
