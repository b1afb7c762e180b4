/*
 * Passes every error a stream emits to the adapter's navigator, which decides how to handle it.
 * The emitted object must be a Throwable, or the cast fails.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;

import io.reactivex.rxjava3.functions.Consumer;

public final class MeetingsErrorConsumer implements Consumer {
    public final MeetingsListHeaderAdapter adapter;

    public MeetingsErrorConsumer(MeetingsListHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object obj) {
        MeetingsListHeaderAdapter adapter = this.adapter;
        adapter.navigator.handleError((Throwable) obj);
    }
}
