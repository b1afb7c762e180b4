/*
 * Adapts RxJava's Consumer to the presenter: each error it receives is cast to Throwable and
 * passed to onConnectionError for routing.
 */
package app.meeting.pstn;

import io.reactivex.rxjava3.functions.Consumer;

public final class PstnErrorAction implements Consumer {
    public final PstnPresenter presenter;

    public PstnErrorAction(PstnPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object error) {
        presenter.onConnectionError((Throwable) error);
    }
}
