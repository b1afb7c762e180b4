/*
 * Fills in fetched event details from the public details. Role, sharing URL and join URL are
 * copied onto the same EventDetails object, which is then emitted as a one-item Observable. The
 * incoming object is changed in place, not copied.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.a2m.EventPublicDetails;
import com.pelrarex.Base.services.model.EventDetails;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class EventDetailsMapper implements Function {
    public final EventPublicDetails eventDetails;

    public EventDetailsMapper(EventPublicDetails eventPublicDetails) {
        this.eventDetails = eventPublicDetails;
    }

    @Override
    public final Object apply(Object obj) {
        EventPublicDetails publicDetails = this.eventDetails;
        EventDetails details = (EventDetails) obj;
        details.setRole(publicDetails.getRole());
        details.setSharingUrl(publicDetails.getSharingUrl());
        details.setJoinUrl(publicDetails.getJoinUrl());
        return Observable.just(details);
    }
}
