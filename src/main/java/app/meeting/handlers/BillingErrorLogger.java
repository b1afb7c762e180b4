/*
 * Stateless shared consumer that receives a Throwable from a billing info fetch and only logs it
 * at info level under the join-error tag; nothing is shown to the user.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class BillingErrorLogger implements Consumer {
    public static final BillingErrorLogger INSTANCE = new BillingErrorLogger();

    @Override
    public final void accept(Object value) {
        Throwable throwable = (Throwable) value;
        Log.i(JoinMeetingErrorHandler.TAG, "handleHttpError: oops error while fetching billing info : " + throwable);
    }
}
