/*
 * Rx consumer that stores a Boolean into the presenter's indicatorVisible and reapplies the
 * indicator's visibility. It needs a presenter built outside CONTENT_ONLY mode, where the pager
 * adapter exists.
 */
package app.meeting.overlay;

public final class ToggleStateConsumer implements io.reactivex.rxjava3.functions.Consumer {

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
