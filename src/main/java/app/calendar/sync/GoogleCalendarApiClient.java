/*
 * Wraps GoogleApi calls for the calendar feature, adding a Bearer authorization header and a fixed
 * window from six hours ago to one week ahead in the device's default time zone. Event listing and
 * single-event instance lookups first record an analytics event. Token revocation expects a
 * serialized AuthState JSON string and extracts its access token before calling the API.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.api.GoogleApi;
import com.pelrarex.Base.services.model.google.Events;
import com.pelrarex.Base.services.model.google.UserInfo;
import com.google.api.client.util.DateTime;

import app.analytics.Analytics;
import app.calendar.auth.handlers.CalendarUtils;
import app.meeting2.GoogleCalendarApi;

import java.util.TimeZone;

import org.json.JSONException;

public class GoogleCalendarApiClient implements GoogleCalendarApi {

    public GoogleApi googleApi;

    public GoogleCalendarApiClient(GoogleApi googleApi) {
        this.googleApi = googleApi;
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<Events> getEventsPage(String accessToken, int pageSize) {
        Analytics.trackEvent("Fetching events from Google");
        return googleApi.getEvents(String.format("Bearer %1$s", accessToken),
                new DateTime(CalendarUtils.getSixHoursAgoMillis()),
                new DateTime(CalendarUtils.getOneWeekFromNowMillis()),
                TimeZone.getDefault().getID(),
                pageSize);
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<UserInfo> getUserInfo(String accessToken) {
        // Unlike the other calls, the token is passed as given, without a Bearer prefix.
        return googleApi.getUserProfile(accessToken);
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<Events> getEvents(String accessToken, String eventId) {
        Analytics.trackEvent("Fetching event instance from Google");
        // Asks for the instances of one event id within the same window as getEventsPage, without
        // a page size.
        return googleApi.getEventInstance(String.format("Bearer %1$s", accessToken),
                eventId,
                new DateTime(CalendarUtils.getSixHoursAgoMillis()),
                new DateTime(CalendarUtils.getOneWeekFromNowMillis()),
                TimeZone.getDefault().getID());
    }

    @Override
    public io.reactivex.rxjava3.core.Completable revokeToken(String accessToken) {
        try {
            // Here accessToken holds serialized AuthState JSON, not a bare token.
            net.openid.appauth.AuthState jsonParams = net.openid.appauth.AuthState.jsonDeserialize(accessToken);
            return googleApi.revokeToken(jsonParams.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure is logged and returned as a CompletableError wrapping a Throwable with no
            // message. Nothing is thrown to the caller.
            return new io.reactivex.rxjava3.internal.operators.completable.CompletableError(new Throwable());
        }

    }
}
