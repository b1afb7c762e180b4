package app.meeting.handlers;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Signals the join start on subscribe and ignores the disposable. A null callback is skipped, unlike
 * in SessionStartConsumer.
 */
public final class NullableSessionStartConsumer implements Consumer {
    public final MeetingJoiner.JoinCallback activity;

    public NullableSessionStartConsumer(MeetingJoiner.JoinCallback joinCallback) {
        this.activity = joinCallback;
    }

    @Override
    public final void accept(Object value) {
        MeetingJoiner.JoinCallback joinCallback = this.activity;
        Disposable disposable = (Disposable) value;
        if (joinCallback != null) {
            joinCallback.onJoinStarted();
        }
    }
}
