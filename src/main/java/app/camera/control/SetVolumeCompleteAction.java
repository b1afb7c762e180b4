package app.camera.control;

import android.util.Log;

import io.reactivex.rxjava3.functions.Action;

/**
 * Logs that the moderator's meeting volume was stored.
 */
public final class SetVolumeCompleteAction implements Action {
    public static final SetVolumeCompleteAction INSTANCE = new SetVolumeCompleteAction();

    @Override
    public final void run() {
        Log.i("MeetingSession", "Meeting volume updated");
    }
}
