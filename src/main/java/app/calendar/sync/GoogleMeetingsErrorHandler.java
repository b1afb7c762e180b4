/*
 * Handles an error from the meeting fetch: every error is logged and the stored calendar info is
 * cleared.
 */
package app.calendar.sync;

import android.content.Context;

import java.util.Objects;

import retrofit2.HttpException;

import app.util.text.TextHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class GoogleMeetingsErrorHandler implements Consumer {
    public final MeetingScheduleService service;
    public final Context context;

    public GoogleMeetingsErrorHandler(MeetingScheduleService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final void accept(Object o) {
        MeetingScheduleService service = this.service;
        Context context = this.context;
        Throwable x = (Throwable) o;
        Objects.requireNonNull(service);
        TextHelper.logErrorMessage(x, TextHelper.newBuilderWith("Error while fetching Google meetings "), MeetingScheduleService.TAG);
        service.sessionStore.resetCalendarInfo();
        // Only an HTTP 401 while not refreshing triggers runOnMainThread; for example a 500, or a
        // 401 during a refresh, just resets the calendar info.
        if (!service.refreshing && x instanceof HttpException && ((HttpException) x).code() == 401) {
            service.runOnMainThread(context);
        }
    }
}
