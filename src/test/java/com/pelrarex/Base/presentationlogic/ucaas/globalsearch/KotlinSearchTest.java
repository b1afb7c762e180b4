package com.pelrarex.Base.presentationlogic.ucaas.globalsearch;

import static com.pelrarex.Base.TestApp.composeTap;
import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.schedule;
import static com.pelrarex.Base.TestApp.startUcaasHome;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.scheduledetail.ScheduleDetailFragment;
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment;
import com.pelrarex.Base.presentationlogic.upcomingschedule.CalendarDataViewRepresentationKt;
import com.ralnoren.core.businesslogic.db.RalnorenDatabase;
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData;
import com.ralnoren.ucaas.common.presentationlogic.search.CalendarDataParseUtilKt;
import com.ralnoren.ucaas.common.presentationlogic.search.SearchViewModel;

import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * On the logged-in Kotlin home, the top bar's search button opens the global
 * search; the search's model finds a stored meeting by its title, and the found meeting opens in
 * its details page over the search. A text that matches nothing finds nothing (the search's
 * "no match" case).
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinSearchTest {

    private LocalServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void searchFindsAStoredMeetingAndOpensItsDetails() throws Exception {
        server = new LocalServer().start();
        long ann = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        schedule(server, ann, "Budget review", System.currentTimeMillis() + 3_600_000L);
        HomeActivity home = startUcaasHome(server, ann);
        View root = home.getWindow().getDecorView();
        // The meetings page has stored the user's meetings from the server.
        waitUntil(() -> !get(RalnorenDatabase.class).calendarDao().getMeetingsFromDataSourceType()
                .subscribeOn(Schedulers.io()).blockingGet().isEmpty());

        // The top bar's second clickable node is its search button (the first is the picture).
        composeTap(root, "", 1);
        UcaasHomePageFragment page = find(home.getSupportFragmentManager(), UcaasHomePageFragment.class);
        // The button opens the search, and so does the home page on the top bar's search event.
        long settled = System.currentTimeMillis() + 1_000;
        waitUntil(() -> System.currentTimeMillis() > settled && find(page.getChildFragmentManager(), UcaasGlobalSearchFragment.class) != null
                && find(page.getChildFragmentManager(), UcaasGlobalSearchFragment.class).isResumed());
        UcaasGlobalSearchFragment search = find(page.getChildFragmentManager(), UcaasGlobalSearchFragment.class);
        assertNotNull(search);
        assertTrue(search.isResumed());

        // The search screen's model, as its search bar calls it.
        SearchViewModel model = new ViewModelProvider(search).get(SearchViewModel.class);
        model.onSearchResultQuery("Budget");
        waitUntil(() -> !model.getMeetingsSearchResult().getValue().getCalendarMeetingList().isEmpty());
        assertFalse(model.checkMeetingAndContactIsNotAvailable("Budget"));
        CalendarData found = model.getMeetingsSearchResult().getValue().getCalendarMeetingList().get(0);
        assertEquals("Budget review", found.getCalendarTitle());
        // A text that matches nothing: the search shows its "no match" page.
        model.onSearchResultQuery("zz-no-such-meeting");
        waitUntil(() -> model.checkMeetingAndContactIsNotAvailable("zz-no-such-meeting"));

        // The found meeting's row opens its details, as the search screen's click does.
        Pair<String, String> times = CalendarDataParseUtilKt.parseTimesOf(found, home);
        get(GlobalSearchNavigator.class).navigateToSearchedDetail(page.getChildFragmentManager(),
                CalendarDataViewRepresentationKt.getCalendarDataDetails(found, home, times.getFirst(), times.getSecond()));
        waitUntil(() -> find(page.getChildFragmentManager(), ScheduleDetailFragment.class) != null);
        ScheduleDetailFragment detail = find(page.getChildFragmentManager(), ScheduleDetailFragment.class);
        String shown = ((TextView) detail.requireView().findViewById(R.id.calendarTitle)).getText().toString();
        assertTrue(shown, shown.contains("Budget review"));

        // A configuration change recreates the home: back on the details still closes them.
        home.recreate();
        idle();
        HomeActivity again = (HomeActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        UcaasHomePageFragment restored = find(again.getSupportFragmentManager(), UcaasHomePageFragment.class);
        waitUntil(() -> find(restored.getChildFragmentManager(), ScheduleDetailFragment.class) != null
                && find(restored.getChildFragmentManager(), ScheduleDetailFragment.class).isResumed());
        again.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> find(restored.getChildFragmentManager(), SearchedMeetingDetailsFragment.class) == null);
    }
}
