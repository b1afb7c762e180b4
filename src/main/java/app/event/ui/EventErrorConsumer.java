/*
 * Rx error callback that passes every Throwable straight to EventActivity.handleError, so the
 * activity decides how the error is handled.
 */
package app.event.ui;

import com.pelrarex.Base.primetime.EventActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class EventErrorConsumer implements Consumer<Throwable> {
    public final EventActivity eventActivity;

    public EventErrorConsumer(final EventActivity eventActivity) {
        this.eventActivity = eventActivity;
    }

    @Override
    public final void accept(final Throwable error) {
        eventActivity.handleError(error);
    }
}
