/*
 * Dialog callback whose action sends the presenter's promote request for its instance id and join
 * key. The Rx chain runs HideRaiseHandConsumer on subscribe and RaiseHandStateUpdate in doFinally,
 * which runs after success or failure alike, then routes success and failure to separate handlers;
 * cancel, extra and dismiss do nothing.
 */
package app.attendee.control;

import android.util.Log;

import app.util.DialogHelper;
import app.util.SchedulerTransformer2;

public class PromoteRequest implements DialogHelper.DialogCallback {

    public final RaiseHandPresenter presenter;

    public PromoteRequest(RaiseHandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction() {
        // Without an instance id no request is sent and the action only logs a warning.
        if(presenter.instanceId == null) {
            Log.w(RaiseHandPresenter.TAG, "The instance id is not available. we should not land here.");
            return;
        }
        presenter.session.promote(presenter.instanceId, presenter.joinKey)
                .compose(SchedulerTransformer2.INSTANCE)
                .doOnSubscribe(new HideRaiseHandConsumer(this))
                .doFinally(new RaiseHandStateUpdate(this))
                .subscribe(new RaiseHandRequestAction(this), new RaiseHandErrorHandler2(this));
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
