package com.pelrarex.Base.presentationlogic.calendar;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.startUcaasHome;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.texts;
import static com.pelrarex.Base.TestApp.waitUntil;
import static java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.RestrictionsManager;
import android.net.Uri;
import android.os.Bundle;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.CalendarConnectTest;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.upcomingschedule.UpcomingSchedulesFragment;

import java.time.OffsetDateTime;
import java.util.List;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.LocalServer;

/**
 * The Kotlin home's "add calendar" → Google: signed in on Google's page (the test hands AppAuth the
 * browser's redirect with the sign-in's code), the code is exchanged for tokens and the Google calendar's
 * events are listed on the home, a link's /inmeeting/ form too (Google's services: the local server, through HostProxy).
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinCalendarConnectTest {

    @Test
    public void googleCalendarIsConnectedFromTheHomeAndItsEventsAreListed() throws Exception {
        LocalServer server = new LocalServer().start();
        OffsetDateTime start = OffsetDateTime.now().plusHours(2).withNano(0);
        // First, a link typed with a capital H, which the link pattern finds but whose meeting id can't be read:
        // the event is left out, and the events after it are still listed.
        server.calendars().addGoogleEvent("ann@gmail.com", "Typed link", "Https://ralnoren.com/111222333/4444",
                ISO_OFFSET_DATE_TIME.format(start.minusHours(1)), ISO_OFFSET_DATE_TIME.format(start.minusMinutes(30)));
        server.calendars().addGoogleEvent("ann@gmail.com", "Design sync", "https://ralnoren.com/123456789",
                ISO_OFFSET_DATE_TIME.format(start), ISO_OFFSET_DATE_TIME.format(start.plusMinutes(30)));
        // A link with the /inmeeting/ segment and a trailing slash, which the link pattern accepts.
        server.calendars().addGoogleEvent("ann@gmail.com", "Budget review", "https://ralnoren.com/inmeeting/987654321/4321/",
                ISO_OFFSET_DATE_TIME.format(start.plusHours(1)), ISO_OFFSET_DATE_TIME.format(start.plusMinutes(90)));
        CalendarConnectTest.installBrowser();
        // No managed configuration: Android answers an empty bundle (Robolectric's default is none).
        RestrictionsManager restrictions = RuntimeEnvironment.getApplication().getSystemService(RestrictionsManager.class);
        shadowOf(restrictions).setApplicationRestrictions(new Bundle());
        HomeActivity home = startUcaasHome(server);
        tap(find(home.getSupportFragmentManager(), UpcomingSchedulesFragment.class).requireView()
                .findViewById(R.id.btnAddCalendar));
        waitUntil(() -> find(home.getSupportFragmentManager(), CalendarFragment.class) != null);
        tap(find(home.getSupportFragmentManager(), CalendarFragment.class).requireView()
                .findViewById(R.id.btnGoogleCalendar));
        ShadowActivity.IntentForResult auth = shadowOf(home).getNextStartedActivityForResult();
        ActivityController<AuthorizationManagementActivity> management =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, auth.intent).setup();
        Uri page = shadowOf(management.get()).getNextStartedActivity().getData();

        // The user signs in on Google's page, which sends the browser to the app's redirect with a code.
        Uri redirect = Uri.parse(page.getQueryParameter("redirect_uri")).buildUpon()
                .appendQueryParameter("code", server.calendars().signInCode("ann@gmail.com"))
                .appendQueryParameter("state", page.getQueryParameter("state")).build();
        RedirectUriReceiverActivity receiver = Robolectric.buildActivity(RedirectUriReceiverActivity.class,
                new Intent(Intent.ACTION_VIEW, redirect)).setup().get();
        management.newIntent(shadowOf(receiver).getNextStartedActivity()).resume();
        shadowOf(home).receiveResult(auth.intent, shadowOf(management.get()).getResultCode(),
                shadowOf(management.get()).getResultIntent());
        waitUntil(() -> find(home.getSupportFragmentManager(), UpcomingSchedulesFragment.class) != null
                && texts(find(home.getSupportFragmentManager(), UpcomingSchedulesFragment.class).requireView())
                .containsAll(List.of("Design sync", "Budget review")));
        server.stop();
    }
}
