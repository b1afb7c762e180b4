/*
 * Shared error consumer, used through INSTANCE, that logs the Throwable with a fixed fetch-error
 * prefix under MeetingScheduleService.TAG via TextHelper and does not rethrow it.
 */
package app.calendar.sync;

import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class OutlookFetchErrorLogger implements Consumer {
    public static final OutlookFetchErrorLogger INSTANCE = new OutlookFetchErrorLogger();
    
    @Override
    public void accept(Object o) {
        TextHelper.logErrorMessage((Throwable) o, TextHelper.newBuilderWith("Error while fetching outlook meetings "),
                                   MeetingScheduleService.TAG);
    }
}
