/*
 * Click handler for the raise-hand control that opens a confirmation dialog chosen by the
 * presenter's current state: a send-request dialog confirmed through PromoteRequest, or a
 * request-pending dialog confirmed through PromoteRequestAlt.
 */
package app.attendee.control;

import android.view.View;

import com.pelrarex.Base.R;

import app.util.DialogHelper;

public final class RaiseHandClickListener implements View.OnClickListener {

    public final RaiseHandPresenter presenter;

    public RaiseHandClickListener(RaiseHandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        // A null state ignores the click entirely, including the icon update at the end.
        if (presenter.raiseHandState == null) {
            return;
        }
        switch (presenter.raiseHandState.ordinal()) {
            // Ordinals 0 and 1 share the send-request dialog, and its confirmation is handled by a
            // new PromoteRequest for this presenter.
            case 0:
            case 1:
                DialogHelper.showConfirmDialog(presenter.context, presenter.context.getString(R.string.req_send),
                        presenter.context.getString(R.string.req_send_msg), presenter.context.getString(R.string.send),
                        presenter.context.getString(R.string.cancel),
                        new PromoteRequest(presenter));
                break;
            // Ordinal 3 shows the request-pending dialog with the withdraw label on its action,
            // handled by PromoteRequestAlt; any other ordinal opens no dialog.
            case 3:
                DialogHelper.showConfirmDialog(presenter.context, presenter.context.getString(R.string.req_sent),
                        presenter.context.getString(R.string.req_pending), presenter.context.getString(R.string.req_withdraw),
                        presenter.context.getString(R.string.cancel), new PromoteRequestAlt(presenter));
                break;
            default:
                break;
        }
        // The icon level is refreshed on every click with a non-null state, even when no dialog
        // opens.
        presenter.handIcon.setImageLevel(presenter.raiseHandState.ordinal());
    }
}
