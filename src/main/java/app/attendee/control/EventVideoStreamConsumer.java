/*
 * Rx consumer that stores each emitted EventVideoStream on the attendee activity's videoStream
 * field, replacing the previous value, and does nothing else with it.
 */
package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.rest.model.a2m.EventVideoStream;

public final class EventVideoStreamConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public EventVideoStreamConsumer(AttendeeActivity attendeeActivity) {
        this.activity = attendeeActivity;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.videoStream = (EventVideoStream) obj;
    }
}
