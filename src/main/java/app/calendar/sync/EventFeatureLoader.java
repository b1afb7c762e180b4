/*
 * Loads an event's feature model once an event token is held, using the repository's API client,
 * base URL, auth header and response transformer.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.a2m.EventPublicDetails;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Once the event token is held, loads the event's feature model with it.
 */
public final class EventFeatureLoader implements Function {
    public final EventRepository first;
    public final EventPublicDetails second;

    public EventFeatureLoader(EventRepository eventRepository, EventPublicDetails eventPublicDetails) {
        this.first = eventRepository;
        this.second = eventPublicDetails;
    }

    @Override
    public final Object apply(Object obj) {
        EventRepository repository = this.first;
        // With event id 42 this gives "<apiUrl>/eventdetails/v1/events/42/features". The emitted
        // value is never read; the header comes from repository.authHeader().
        String url = String.format("%1$s/eventdetails/v1/events/%2$s/features", repository.apiUrl, this.second.getEventId());
        // subscribeOn(Schedulers.io()) makes the request run on the IO scheduler rather than on
        // the subscribing thread.
        return repository.api.getFeatures(url, repository.authHeader())
                .compose(repository.responseTransformer.getResponseTransformer())
                .subscribeOn(Schedulers.io());
    }
}
