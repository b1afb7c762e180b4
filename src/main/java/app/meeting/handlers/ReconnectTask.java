/*
 * Runnable that reacts to one connectivity change on the presenter screen, using pendingFlag to
 * remember that a disconnect happened. When offline it shows the no-internet status and error
 * dialog, sets the flag and tears down any socket client. When online it runs the recovery steps
 * only if the flag is set, then clears it. Further online notices after one recovery therefore do
 * nothing.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.PresenterActivity;
import com.pelrarex.Base.rest.model.a2m.EventState;
import com.pelrarex.Base.rest.model.a2m.UpdateState;

import app.meeting.event.SocketClient;
import app.util.DialogHelper;

public final class ReconnectTask implements Runnable {

    public final PresenterActivity activity;

    public final boolean connected;

    public ReconnectTask(PresenterActivity activity, boolean isConnected) {

        this.activity = activity;
        this.connected = isConnected;
    }

    @Override
    public final void run() {

        if (connected) {
            if (activity.pendingFlag) {
                DialogHelper.dismissCurrent();
                activity.outroOverlay.showStatus(activity.getString(R.string.fetch_event_status));
                Log.i(PresenterActivity.TAG, "reconnectForConnection: ");
                UpdateState state = activity.updateState;
                if (state != null) {
                    // A null update state is skipped, and the reset happens before
                    // onLayoutChanged(true) runs.
                    state.setState(EventState.NOT_STARTED);
                }
                activity.onLayoutChanged(true);
                activity.pendingFlag = false;
            }
        } else {
            activity.outroOverlay.showStatus(activity.getString(R.string.internet_not_connected));
            activity.pendingFlag = true;
            DialogHelper.showErrorDialog(activity, activity.getString(R.string.error), activity.getString(R.string.internet_not_connected), false);
            SocketClient socketClient = activity.meetingEventHandler;
            if (socketClient != null) {
                socketClient.disconnectSocket();
                // Clearing the field after the disconnect means a second offline notice skips the
                // disconnect call.
                activity.meetingEventHandler = null;
            }
        }
    }
}
