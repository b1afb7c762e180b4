/*
 * Acts on the outcome of a token request. With a token it fetches events and converts them to
 * meetings; otherwise it emits an empty list. It runs as the concatMap step after
 * AccountTokenFunction waits on the token future, and receives the cache key passed there.
 */
package app.calendar.sync;

import android.content.Context;
import android.util.Log;

import com.pelrarex.Base.calendar.util.OutlookCBToObserveConverter;

import java.util.ArrayList;
import java.util.Objects;

import app.calendar.auth.handlers.MsalAccountManager;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class OutlookTokenResultFunction implements Function {
    public final MeetingScheduleService service;
    public final Context context;
    public final String cacheKey;
    public final MsalAccountManager accountHelper;

    public OutlookTokenResultFunction(MeetingScheduleService service, Context context, String cacheKey, MsalAccountManager accountHelper) {
        this.service = service;
        this.context = context;
        this.cacheKey = cacheKey;
        this.accountHelper = accountHelper;
    }

    @Override
    public final Object apply(Object o) {
        MeetingScheduleService service = this.service;
        Context context = this.context;
        String cacheKey = this.cacheKey;
        MsalAccountManager accountHelper = this.accountHelper;
        OutlookCBToObserveConverter.AuthOutcome outcome = (OutlookCBToObserveConverter.AuthOutcome) o;
        Objects.requireNonNull(service);
        OutlookCBToObserveConverter.ErrorType errorType = outcome.errorType;
        Observable result;
        // NONE means the request succeeded and outcome.result holds the token.
        if (errorType == OutlookCBToObserveConverter.ErrorType.NONE) {
            String accessToken = outcome.result.getAccessToken();
            // The field list, the count of 50 and the filter expression are passed unchanged to
            // getOutlookEvents; fetch errors are logged and still propagate.
            result = service.eventSource.getOutlookEvents(accessToken,
                    "subject,body,organizer,attendees,start,end,location", 50,
                    "isCancelled eq false")
                    .doOnError(OutlookFetchErrorLogger.INSTANCE)
                    .concatMap(new OutlookEventsToMeetings(service, context, accessToken,
                            cacheKey));
        } else if (errorType == OutlookCBToObserveConverter.ErrorType.CONSENT_UI_REQUIRED) {

            // CONSENT_UI_REQUIRED means the user must sign in again; outside a refresh the stored
            // calendar info is cleared and the account signed out before runOnMainThread.
            if (!service.refreshing) {
                Log.i(MeetingScheduleService.TAG, "Refresh token has expired. Notify user to login again");
                service.sessionStore.resetCalendarInfo();
                accountHelper.signOut();

                service.runOnMainThread(context);
            }

            result = Observable.just(new ArrayList());
        } else {
            // Any other error type is only logged, then an empty list is emitted.
            Log.e(MeetingScheduleService.TAG, " !!! Error fetching the access token " + outcome.errorType);
            result = Observable.just(new ArrayList());
        }

        return result;
    }
}
