/*
 * Shared error callback that logs the failure with a fixed message; FallbackMuteTask passes it for
 * setScreenShare.
 */
package app.meeting.mute;

import app.util.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

public final class MuteFailedReporter implements Consumer<Throwable> {
    public static final MuteFailedReporter INSTANCE = new MuteFailedReporter();

    @Override
    public final void accept(Throwable error) {
        LogUtil.logError("Remote Aud Mute Failed", error);
    }
}
