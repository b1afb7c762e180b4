/*
 * Shared completion callback that does nothing; FallbackMuteTask passes it for setScreenShare.
 */
package app.meeting.mute;

import io.reactivex.rxjava3.functions.Action;

public final class NoopFinish implements Action {
    public static final NoopFinish INSTANCE = new NoopFinish();

    @Override
    public final void run() {
    }
}
