/*
 * Takes each attendee count result from the polling stream, stores it in the owning client's
 * baseCount, and then tells the client that its status changed.
 */
package app.meeting.event;

import com.pelrarex.Base.rest.api.AttendeeCount;

import io.reactivex.rxjava3.functions.Consumer;

public final class AttendeeCountConsumer implements Consumer {
    public final EventSocketClient owner;

    @Override
    public final void accept(Object value) {
        EventSocketClient eventSocketClient = this.owner;
        AttendeeCount attendeeCount = (AttendeeCount) value;
        // baseCount is the number that ParticipantListConsumer passes to roster listeners as the
        // attendee figure.
        eventSocketClient.baseCount = attendeeCount.getAttendeeCount();
        eventSocketClient.notifyStatusChange();
    }

    public AttendeeCountConsumer(EventSocketClient eventSocketClient) {
        this.owner = eventSocketClient;
    }
}
