/*
 * Stateless singleton consumer that behaves the same as BillingErrorLogger: the Throwable from a
 * failed billing info fetch is logged at info level and otherwise dropped.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class BillingHttpErrorLogger implements Consumer {
    public static final BillingHttpErrorLogger INSTANCE = new BillingHttpErrorLogger();

    @Override
    public final void accept(Object value) {
        Throwable throwable = (Throwable) value;
        Log.i(JoinMeetingErrorHandler.TAG, "handleHttpError: oops error while fetching billing info : " + throwable);
    }
}
