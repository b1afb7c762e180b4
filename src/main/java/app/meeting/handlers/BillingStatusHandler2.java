/*
 * RxJava consumer for a billing response reached through the join-meeting error handler. It
 * chooses between the inactive-account dialog and a generic account-disabled error dialog. It
 * reads the activity, the user name and the email from that handler's state.
 */
package app.meeting.handlers;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.model.user.BillingResponse;

import app.util.DialogHelper;

public final class BillingStatusHandler2 implements io.reactivex.rxjava3.functions.Consumer {
    public final JoinMeetingErrorHandler handler;

    public BillingStatusHandler2(JoinMeetingErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object o) {
        BillingResponse billingResponse = (BillingResponse) o;
        // Only the exact string INACTIVE gets the inactive-account dialog. Any other status,
        // including a lowercase spelling, falls to the account-disabled dialog.
        if (billingResponse.getMeetMeBillingStatus().equals("INACTIVE")) {
            DialogHelper.showInactiveAccountDialog(this.handler.activity, true, this.handler.meetingState.getUserName(),
                    this.handler.meetingState.getEmail(), null);
        } else {
            this.handler.showErrorDialog(R.string.account_disabled_title, R.string.account_disabled_msg);
        }
    }
}
