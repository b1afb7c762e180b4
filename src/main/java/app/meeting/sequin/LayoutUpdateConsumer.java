/*
 * Receives each participant list update and posts a RemoteLayoutUpdater built from it to the
 * fragment's handler, so the layout work runs on that handler's thread instead of the emitting
 * thread.
 */
package app.meeting.sequin;

import com.pelrarex.Base.meeting.ui.sequin.RemoteViewFragment;

import app.client.core.session.sequin.ParticipantsInfo;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Posts participant updates from the view model to the fragment's handler
 */
public final class LayoutUpdateConsumer<T> implements Consumer {
    public final RemoteViewFragment fragment;

    @Override
    public void accept(Object it) {
        ParticipantsInfo tiles = (ParticipantsInfo) it;
        // Each update gets its own runnable, and the handler runs them in posting order.
        this.fragment.handler.post(new RemoteLayoutUpdater(this, tiles));
    }

    public LayoutUpdateConsumer(RemoteViewFragment fragment) {
        this.fragment = fragment;
    }
}
