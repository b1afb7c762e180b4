/*
 * Consumer for a fetched billing response that picks which account-problem dialog the join error
 * handler shows.
 */
package app.meeting.handlers;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.model.user.BillingResponse;

import app.util.DialogHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class BillingStatusHandler implements Consumer {
    public final JoinMeetingErrorHandler joinErrorHandler;

    public BillingStatusHandler(JoinMeetingErrorHandler joinMeetingErrorHandler) {
        this.joinErrorHandler = joinMeetingErrorHandler;
    }

    @Override
    public final void accept(Object value) {
        JoinMeetingErrorHandler handler = this.joinErrorHandler;
        BillingResponse response = (BillingResponse) value;
        // This is a case-sensitive exact match, so only "INACTIVE" opens the inactive-account
        // dialog with the user's name and email; a null status throws NullPointerException here.
        if (response.getMeetMeBillingStatus().equals("INACTIVE")) {
            DialogHelper.showInactiveAccountDialog(handler.activity, true,
                    handler.meetingState.getUserName(), handler.meetingState.getEmail(), null);
        } else {
            // Any other status falls through to the generic account-disabled dialog.
            handler.showErrorDialog(R.string.account_disabled_title, R.string.account_disabled_msg);
        }
    }
}
