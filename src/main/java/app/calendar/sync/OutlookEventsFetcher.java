/*
 * Fetches the user's Office 365 calendar view through OutlookApi for a window running from six
 * hours ago to one week ahead, and records an analytics event for each request.
 */
package app.calendar.sync;

import app.analytics.Analytics;
import app.calendar.auth.handlers.CalendarUtils;
import app.meeting2.OutlookCalendarApi;

import com.pelrarex.Base.rest.api.OutlookApi;
import com.pelrarex.Base.services.model.outlook.Events;
import com.google.api.client.util.DateTime;

import io.reactivex.rxjava3.core.Observable;

public class OutlookEventsFetcher implements OutlookCalendarApi {
    public OutlookApi outlookApi;

    public OutlookEventsFetcher(OutlookApi outlookApi) {
        this.outlookApi = outlookApi;
    }

    @Override
    public Observable<Events> getOutlookEvents(String accessToken, String UUID, int eventMaxCount, String calName) {
        Analytics.trackEvent("Fetching events from O365");
        // The window ends are computed on every call, so each request gets a fresh window; the
        // UUID, maximum count and calendar name pass through unchanged.
        return this.outlookApi.getCalendarView(String.format("Bearer %1$s", new Object[]{accessToken}), new DateTime(CalendarUtils.getSixHoursAgoMillis()), new DateTime(CalendarUtils.getOneWeekFromNowMillis()), UUID, eventMaxCount, calName);
    }
}
