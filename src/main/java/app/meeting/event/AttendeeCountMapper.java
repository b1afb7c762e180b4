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
    public final Object apply(Object obj) {
        EventSocketClient eventSocketClient = this.owner;
        String str = this.meetingId;
        Scheduler scheduler = this.scheduler;
        return eventSocketClient.eventSession.getAttendeeCount(eventSocketClient.eventId, str).subscribeOn(scheduler);
    }

    public AttendeeCountMapper(EventSocketClient eventSocketClient, String str, Scheduler scheduler) {
        this.owner = eventSocketClient;
        this.meetingId = str;
        this.scheduler = scheduler;
    }
}
