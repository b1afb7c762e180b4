/*
 * RxJava consumer that, on any emitted item, disables the raise-hand control of the presenter held
 * by its PromoteRequestAlt; the item's value is ignored.
 */
package app.attendee.control;

public final class HideRaiseHandConsumerForWrapper implements io.reactivex.rxjava3.functions.Consumer {

    public final PromoteRequestAlt request;

    public HideRaiseHandConsumerForWrapper(PromoteRequestAlt request) {
        this.request = request;
    }

    @Override
    public final void accept(Object item) {
        request.presenter.setHandEnabled(false);
    }
}
