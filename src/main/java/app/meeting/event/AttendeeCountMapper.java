package app.meeting.event;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps each polling tick to a fresh attendee-count request for this event and meeting, subscribed
 * on the given scheduler.
 */
public final class AttendeeCountMapper implements Function {
    public final EventSocketClient owner;

    public final String meetingId;

    public final Scheduler scheduler;

    @Override
    public final Object apply(Object tick) {
        EventSocketClient eventSocketClient = this.owner;
        String meetingId = this.meetingId;
        Scheduler scheduler = this.scheduler;
        return eventSocketClient.eventSession.getAttendeeCount(eventSocketClient.eventId, meetingId).subscribeOn(scheduler);
    }

    public AttendeeCountMapper(EventSocketClient eventSocketClient, String meetingId, Scheduler scheduler) {
        this.owner = eventSocketClient;
        this.meetingId = meetingId;
        this.scheduler = scheduler;
    }
}
