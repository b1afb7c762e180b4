/*
 * Takes public event details and starts the event with the init params given at construction. It
 * then chains EventFeatureLoader and EventDetailsLoader through concatMap, both bound to the same
 * repository and details. Each step starts only after the previous one emits, so features are
 * stored before the details request is built.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.rest.model.a2m.EventPublicDetails;

import io.reactivex.rxjava3.functions.Function;

public final class EventLoader implements Function {
    public final EventRepository first;
    public final EventInitParams second;

    public EventLoader(EventRepository eventRepository, EventInitParams eventInitParams) {
        this.first = eventRepository;
        this.second = eventInitParams;
    }

    @Override
    public final Object apply(Object obj) {
        EventRepository repository = this.first;
        EventInitParams params = this.second;
        EventPublicDetails details = (EventPublicDetails) obj;
        return repository.startEvent(params).concatMap(new EventFeatureLoader(repository, details))
                .concatMap(new EventDetailsLoader(repository, details));
    }
}
