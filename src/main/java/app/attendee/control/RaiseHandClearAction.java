/*
 * Completion action that returns the raise-hand presenter reached through a LowerHandCallback to
 * its idle state. It re-enables the hand control, sets the state to NONE, restores the raise-hand
 * label and redraws the icon.
 */
package app.attendee.control;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.a2m.Participant;

import app.util.text.TextHelper;

public final class RaiseHandClearAction implements io.reactivex.rxjava3.functions.Action {
    public final RaiseHandPresenter.LowerHandCallback callback;

    public RaiseHandClearAction(RaiseHandPresenter.LowerHandCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.presenter.setHandEnabled(true);
        final RaiseHandPresenter presenter = callback.presenter;
        presenter.raiseHandState = Participant.RaiseHandState.NONE;
        TextHelper.setTextFromResource(presenter.context, R.string.raise_hand, presenter.statusText);
        // The icon level is set after the state change, so it matches NONE's ordinal.
        callback.presenter.handIcon.setImageLevel(callback.presenter.raiseHandState.ordinal());
    }
}
