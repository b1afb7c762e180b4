package app.meeting.overlay;

/**
 * Stores the emitted flag as indicatorVisible, then reapplies page indicator visibility so the new
 * value takes effect at once.
 */
public final class ToggleStateConsumer implements s.b.m.d.f {

    public final RemoteVideoPresenter presenter;

    @Override
    public final void accept(Object value) {
        RemoteVideoPresenter presenter = this.presenter;
        presenter.indicatorVisible = (Boolean) value;
        presenter.updateIndicatorVisibility();
    }

    public ToggleStateConsumer(RemoteVideoPresenter presenter) {
        super();
        this.presenter = presenter;
    }

}
