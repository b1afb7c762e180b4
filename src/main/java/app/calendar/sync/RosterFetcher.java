/*
 * Answers each emitted ValueHolder with a new roster request to the controller's meeting
 * repository, then maps the roster to its list.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.meeting.MeetingRoster;

import app.retrofit.ValueHolder;

import io.reactivex.rxjava3.functions.Function;

public final class RosterFetcher implements Function {
    public final MeetingSessionController first;

    public RosterFetcher(MeetingSessionController meetingSessionController) {
        this.first = meetingSessionController;
    }

    @Override
    public final Object apply(Object obj) {
        MeetingSessionController controller = this.first;
        // The holder is only cast, and its contents do not affect the request, so every emission
        // starts a fresh fetch.
        ValueHolder holder = (ValueHolder) obj;
        return controller.meetingRepository.getMeetingRoster().map(MeetingRoster::getRosterList);
    }
}
