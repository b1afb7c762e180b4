/*
 * Subscription hook that tells the join callback the join has started. The Disposable it receives
 * is not kept, so the join cannot be cancelled from here.
 */
package app.meeting.handlers;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Signals the join start on subscribe. Unlike NullableSessionStartConsumer, a null callback throws.
 */
public final class SessionStartConsumer implements Consumer {
    public final MeetingJoiner.JoinCallback callback;

    public SessionStartConsumer(MeetingJoiner.JoinCallback joinCallback) {
        this.callback = joinCallback;
    }

    @Override
    public final void accept(Object value) {
        MeetingJoiner.JoinCallback joinCallback = this.callback;
        Disposable disposable = (Disposable) value;
        joinCallback.onJoinStarted();
    }
}
