/*
 * Shared, stateless error consumer that records a "Huddle Quick Setup Failed" event and prints the
 * stack trace.
 */
package app.huddle.beacon;

import app.util.AnalyticsLogger;

import io.reactivex.rxjava3.functions.Consumer;

public final class QuickSetupErrorHandler implements Consumer {
    public static final QuickSetupErrorHandler INSTANCE = new QuickSetupErrorHandler();

    @Override public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        AnalyticsLogger.trackEvent("Huddle Quick Setup Failed");
        error.printStackTrace();
    }
}
