/*
 * Dialog callback whose action sends an unmute request, not a promote, for the presenter's
 * instance id and join key. Its chain uses HideRaiseHandConsumerForWrapper on subscribe,
 * RaiseHandUpdateAction in doFinally, RaiseHandResetAction on success and RaiseHandErrorHandler on
 * failure; cancel, extra and dismiss do nothing.
 */
package app.attendee.control;

import android.util.Log;

import app.util.DialogHelper;
import app.util.SchedulerTransformer2;

public class PromoteRequestAlt implements DialogHelper.DialogCallback {

    public final RaiseHandPresenter presenter;

    public PromoteRequestAlt(RaiseHandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction() {
        // Without an instance id no request is sent and the action only logs a warning.
        if(presenter.instanceId == null) {
            Log.w(RaiseHandPresenter.TAG, "The instance id is not available. we should not land here.");
            return;
        }
        presenter.session.unmuteParticipant(presenter.instanceId, presenter.joinKey)
                .compose(SchedulerTransformer2.INSTANCE)
                .doOnSubscribe(new HideRaiseHandConsumerForWrapper(this))
                .doFinally(new RaiseHandUpdateAction(this))
                .subscribe(new RaiseHandResetAction(this), new RaiseHandErrorHandler(this));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onExtra() {

    }

    @Override
    public void onDismiss() {

    }
}
