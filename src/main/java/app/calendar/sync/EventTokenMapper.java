/*
 * Stores the emitted event access token on the repository and returns that same token. The stream
 * continues with the token, while later steps can read it from the repository.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.a2m.EventAccessToken;

import io.reactivex.rxjava3.functions.Function;

public final class EventTokenMapper implements Function {
    public final EventRepository first;

    public EventTokenMapper(EventRepository eventRepository) {
        this.first = eventRepository;
    }

    @Override
    public final Object apply(Object obj) {
        return this.first.accessToken = (EventAccessToken) obj;
    }
}
