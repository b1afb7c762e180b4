/*
 * Shared error callback that logs any failure it receives with a fixed message and keeps no state.
 */
package app.meeting.mute;

import app.util.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

public final class MuteFailedConsumer implements Consumer<Throwable> {
    public static final MuteFailedConsumer INSTANCE = new MuteFailedConsumer();

    @Override
    public final void accept(Throwable error) {
        LogUtil.logError("Remote Aud Mute Failed", error);
    }
}
