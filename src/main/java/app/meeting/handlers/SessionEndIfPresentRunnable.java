/*
 * Completion action that reports the end of a join to the callback. A null callback is skipped, so
 * the action can run with no listener.
 */
package app.meeting.handlers;

import io.reactivex.rxjava3.functions.Action;

public final class SessionEndIfPresentRunnable implements Action {
    public final MeetingJoiner.JoinCallback callback;

    public SessionEndIfPresentRunnable(MeetingJoiner.JoinCallback joinCallback) {
        this.callback = joinCallback;
    }

    @Override
    public final void run() {
        MeetingJoiner.JoinCallback joinCallback = this.callback;
        if (joinCallback != null) {
            joinCallback.onJoinComplete();
        }
    }
}
