/*
 * Receives the resolved content-stream PlayerUrl, logs it under the activity's tag and starts the
 * activity's content player on it, passing true for both flags where the people-stream consumer
 * passes false for the last one.
 */
package app.attendee.control;

import android.util.Log;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.primetime.attendee.PlayerUrl;

public final class ContentStreamConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public ContentStreamConsumer(AttendeeActivity attendeeActivity) {
        this.activity = attendeeActivity;
    }

    @Override
    public final void accept(Object obj) {
        AttendeeActivity attendeeActivity = this.activity;
        PlayerUrl playerUrl = (PlayerUrl) obj;
        Log.i(attendeeActivity.logTag, "Content stream is " + playerUrl);
        attendeeActivity.contentPlayer.startStreaming(playerUrl, true, true);
    }
}
