package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

/**
 * Runs after the PSTN dial-in disconnect succeeds. Clears the activity's dial-in connected flag.
 */
public final class PstnDisconnectRunnable implements io.reactivex.rxjava3.functions.Action {
    public final MeetMeActivity activity;

    public PstnDisconnectRunnable(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Log.i(MeetMeActivity.TAG, "disconnect PSTN Dial In : success");
        this.activity.pstnDialInConnected = false;
    }
}
