/*
 * Runnable that shows the presenter activity's default failure string through the shared error
 * dialog helper, with null in the second text slot and true as the final flag.
 */
package app.meeting.handlers;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.PresenterActivity;

import app.util.DialogHelper;

public final class DefaultFailureToastRunnable implements Runnable {
    public final PresenterActivity activity;

    public DefaultFailureToastRunnable(PresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DialogHelper.showErrorDialog(this.activity, this.activity.getString(R.string.defaultFailureMsg), null, true);
    }
}
