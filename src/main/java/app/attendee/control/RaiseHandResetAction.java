/*
 * Completion action for a PromoteRequestAlt that returns the presenter to NONE and restores the
 * raise-hand label; the hand control's enabled flag and icon level are left unchanged.
 */
package app.attendee.control;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.a2m.Participant;

import app.util.text.TextHelper;

public final class RaiseHandResetAction implements io.reactivex.rxjava3.functions.Action {

    public final PromoteRequestAlt request;

    public RaiseHandResetAction(PromoteRequestAlt request) {
        this.request = request;
    }

    @Override
    public final void run() {
        final RaiseHandPresenter presenter = request.presenter;
        presenter.raiseHandState = Participant.RaiseHandState.NONE;
        TextHelper.setTextFromResource(presenter.context, R.string.raise_hand, presenter.statusText);
    }
}
