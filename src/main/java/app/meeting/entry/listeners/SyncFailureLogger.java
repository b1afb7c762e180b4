/*
 * Logs a failed user-info sync with a fixed message and the received throwable; it keeps no state,
 * so the single INSTANCE is shared.
 */
package app.meeting.entry.listeners;

import com.pelrarex.Base.entry.SplashActivity;

import app.util.LogUtil;

public final class SyncFailureLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final SyncFailureLogger INSTANCE = new SyncFailureLogger();

    @Override
    public final void accept(final Object paramObject) {
        Throwable error = (Throwable) paramObject;
        String tag = SplashActivity.logTag;
        LogUtil.logError("SyncUserInfo Failed - In Splash screen", error);
    }
}
