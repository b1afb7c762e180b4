/*
 * Shared completion callback that does nothing; FallbackMuteTask passes it for setRecording.
 */
package app.meeting.mute;

import io.reactivex.rxjava3.functions.Action;

public final class NoopCompletion implements Action {
    public static final NoopCompletion INSTANCE = new NoopCompletion();

    @Override
    public final void run() {
    }
}
