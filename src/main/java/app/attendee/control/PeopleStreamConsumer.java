/*
 * Receives the resolved people-stream PlayerUrl, logs it under the activity's tag and starts the
 * activity's people player on it, passing false as the last flag where the content-stream consumer
 * passes true.
 */
package app.attendee.control;

import android.util.Log;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.primetime.attendee.PlayerUrl;

public final class PeopleStreamConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public PeopleStreamConsumer(AttendeeActivity attendeeActivity) {
        this.activity = attendeeActivity;
    }

    @Override
    public final void accept(Object obj) {
        AttendeeActivity attendeeActivity = this.activity;
        PlayerUrl playerUrl = (PlayerUrl) obj;
        Log.i(attendeeActivity.logTag, "People stream is " + playerUrl);
        attendeeActivity.peoplePlayer.startStreaming(playerUrl, true, false);
    }
}
