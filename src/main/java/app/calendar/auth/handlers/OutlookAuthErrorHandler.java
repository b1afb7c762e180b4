/*
 * Passes each throwable from the Outlook sign-in stream to the activity's failure handling, for
 * use as an RxJava error consumer.
 */
package app.calendar.auth.handlers;

import com.pelrarex.Base.calendar.util.OutlookAuthHandleActivity;

/**
 * Reports an Outlook authentication failure to the activity
 */
public final class OutlookAuthErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final OutlookAuthHandleActivity activity;

    @Override
    public final void accept(Object item) {
        // The stream must emit a Throwable here, or the cast throws.
        Throwable error = (Throwable) item;
        activity.handleFailure(error);
    }

    public OutlookAuthErrorHandler(OutlookAuthHandleActivity activity) {
        this.activity = activity;
    }
}
