/*
 * Shared, stateless error consumer that reports a failure broadcasting client roster properties to
 * LogUtil together with the throwable.
 */
package app.meeting.handlers;

import app.util.LogUtil;

public final class RosterErrorLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final RosterErrorLogger INSTANCE = new RosterErrorLogger();

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        LogUtil.logError("Broadcasting client roster properties failed", throwable);
    }
}
