package app.attendee.control;

/**
 * RxJava consumer that, on any emitted item, disables the raise-hand control of the presenter
 * reached through a LowerHandCallback; the item's value is ignored.
 */
public final class RaiseHandDisableConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final RaiseHandPresenter.LowerHandCallback callback;

    public RaiseHandDisableConsumer(RaiseHandPresenter.LowerHandCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object item) {
        callback.presenter.setHandEnabled(false);
    }
}
