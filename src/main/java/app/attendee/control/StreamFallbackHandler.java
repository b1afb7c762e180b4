/*
 * Error consumer for the people stream. It prints the failure, resets the URL resolver's counters,
 * makes the backup URL the current people URL, logs the switch and restarts the people player on
 * the backup.
 */
package app.attendee.control;

import android.util.Log;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.primetime.attendee.PlayerUrl;

public final class StreamFallbackHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public StreamFallbackHandler(AttendeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object item) {
        final AttendeeActivity activity = this.activity;
        final Throwable throwable = (Throwable) item;

        throwable.printStackTrace();
        // The resolver's counters are reset on every failure, before the URL switch.
        activity.streamUrlManager.resetCounters();
        final PlayerUrlResolver streamUrlManager = activity.streamUrlManager;
        // switch back to the backup URL
        final PlayerUrl backupUrl = streamUrlManager.backupPeopleUrl;
        // peopleUrl is updated before play, so later readers of streamUrlManager see the backup
        // as current.
        streamUrlManager.peopleUrl = backupUrl;
        Log.w(activity.logTag, "People stream is falling back to :" + backupUrl);
        activity.peoplePlayer.startStreaming(backupUrl, true, false);
    }
}
