package app.attendee.control;

public final class HideRaiseHandConsumer implements s.b.m.d.f {

    public final PromoteRequest request;

    public HideRaiseHandConsumer(PromoteRequest request) {
        this.request = request;
    }

    @Override
    public final void accept(Object item) {
        // Any emitted item disables the hand button; the item is ignored.
        request.presenter.setHandEnabled(false);
    }
}
