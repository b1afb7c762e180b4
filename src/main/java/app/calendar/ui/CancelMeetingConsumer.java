/*
 * Shows a progress dialog with the cancelling-meeting text whenever its stream emits, and ignores
 * the emitted value. The dialog is created once on the adapter and then reused, so later calls
 * only reset its message and show it; ProgressDismissAction hides that same instance.
 */
package app.calendar.ui;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;

import app.util.DialogHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class CancelMeetingConsumer implements Consumer {
    public final MeetingsListHeaderAdapter adapter;

    public CancelMeetingConsumer(MeetingsListHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object obj) {
        MeetingsListHeaderAdapter adapter = this.adapter;
        String message = adapter.context.getResources().getString(R.string.cancelingMeeting);
        if (adapter.progressDialog == null) {
            adapter.progressDialog = DialogHelper.createProgressDialog(adapter.context, null, null);
        }
        adapter.progressDialog.setMessage(message);
        adapter.progressDialog.show();
    }
}
