package app.attendee.control;

/**
 * Action for a PromoteRequest that re-enables the hand control and redraws its icon at the level
 * equal to the presenter's current state ordinal.
 */
public final class RaiseHandStateUpdate implements io.reactivex.rxjava3.functions.Action {

    public final PromoteRequest request;

    public RaiseHandStateUpdate(PromoteRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        request.presenter.setHandEnabled(true);
        request.presenter.handIcon.setImageLevel(request.presenter.raiseHandState.ordinal());
    }
}
