package app.camera.control.ui.screenshare;

import android.app.Dialog;
import android.content.Context;

import app.ui.widgets.InfoToastDialog;

/**
 * State of one screen share for ScreenShareManager: whether a share is pending, started or
 * running, whether a stop was requested (by the user through the stop listener or by a
 * presentation), and the dialogs shown for it.
 */
public class ScreenShareHelper {

    /** Told when the user asks to stop sharing. */
    public interface StopListener {
        void onStopRequested();
    }

    public final Context context;
    public final StopListener stopListener;
    public boolean isSharing;
    public boolean pending;
    public boolean stopRequested;
    public boolean started;
    public boolean stoppedByPresentation;
    public boolean contentShown;
    public Dialog dialog;
    public Dialog stopDialog;
    public InfoToastDialog infoDialog;

    public ScreenShareHelper(Context context, StopListener stopListener) {
        this.context = context;
        this.stopListener = stopListener;
    }

    /** Marks the share as running or ended; ending also closes the stop dialog. */
    public void setActive(boolean active) {
        started = active;
        if (!active && stopDialog != null) {
            stopDialog.dismiss();
            stopDialog = null;
        }
    }

    /** Asks the listener to stop the running share. */
    public void requestStop() {
        if (isSharing && stopListener != null) {
            stopListener.onStopRequested();
        }
    }
}
