/*
 * Completion action that confirms a send with a toast showing the sent string and a check icon
 * positioned at the top. The duration argument is 0, the value of Toast.LENGTH_SHORT.
 */
package app.meeting.handlers;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.view.ToastInfoView;

public final class SentToastRunnable implements io.reactivex.rxjava3.functions.Action {
    public final MeetMeActivity activity;

    public SentToastRunnable(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastInfoView.showToastInternal(this.activity, this.activity.getString(R.string.sent), 0, R.drawable.ic_check,
                ToastInfoView.IconPosition.TOP, 17, 0);
    }
}
