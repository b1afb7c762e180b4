/*
 * Completion action that reports the end of a join to the callback.
 */
package app.meeting.handlers;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Action;

public final class SessionEndRunnable implements Action {
    public final MeetingJoiner meetingJoiner;
    public final MeetingJoiner.JoinCallback joinCallback;

    public SessionEndRunnable(MeetingJoiner meetingJoiner, MeetingJoiner.JoinCallback joinCallback) {
        this.meetingJoiner = meetingJoiner;
        this.joinCallback = joinCallback;
    }

    @Override
    public final void run() {
        MeetingJoiner meetingJoiner = this.meetingJoiner;
        MeetingJoiner.JoinCallback joinCallback = this.joinCallback;
        // A null joiner throws a NullPointerException before the callback runs. The callback
        // itself has no null check, so a null one throws as well.
        Objects.requireNonNull(meetingJoiner);
        joinCallback.onJoinComplete();
    }
}
