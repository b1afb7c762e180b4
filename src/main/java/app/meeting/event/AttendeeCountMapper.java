/*
 * Turns each tick of the attendee polling interval into a new attendee count request for the
 * owner's eventId and the given instanceId.
 */
package app.meeting.event;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Function;

public final class AttendeeCountMapper implements Function {
    public final EventSocketClient owner;

    public final String instanceId;

    public final Scheduler scheduler;

    @Override
    public final Object apply(Object tick) {
        EventSocketClient eventSocketClient = this.owner;
        String instanceId = this.instanceId;
        Scheduler scheduler = this.scheduler;
        // flatMap subscribes to each request as soon as its tick arrives, so a slow request does
        // not delay the next one. subscribeOn moves each subscription onto the scheduler passed in
        // at construction.
        return eventSocketClient.eventSession.getAttendeeCount(eventSocketClient.eventId, instanceId).subscribeOn(scheduler);
    }

    public AttendeeCountMapper(EventSocketClient eventSocketClient, String instanceId, Scheduler scheduler) {
        this.owner = eventSocketClient;
        this.instanceId = instanceId;
        this.scheduler = scheduler;
    }
}
