/*
 * Takes the event feature model, stores it on the repository and sets the push-enabled setting
 * from its user features. It then requests the event's details from the eventdetails endpoint
 * under the repository's API URL. The response passes through the repository's response
 * transformer, and EventDetailsMapper adds the role and URLs. Subscription happens on the io
 * scheduler.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.a2m.EventFeatureModel;
import com.pelrarex.Base.rest.model.a2m.EventPublicDetails;

import io.reactivex.rxjava3.functions.Function;

public final class EventDetailsLoader implements Function {
    public final EventRepository first;
    public final EventPublicDetails second;

    public EventDetailsLoader(EventRepository eventRepository, EventPublicDetails eventPublicDetails) {
        this.first = eventRepository;
        this.second = eventPublicDetails;
    }

    @Override
    public final Object apply(Object obj) {
        EventRepository repository = this.first;
        EventPublicDetails publicDetails = this.second;
        EventFeatureModel model = (EventFeatureModel) obj;
        repository.featureModel = model;
        // Push is enabled only when the model and its user features are both present and the
        // force-upgrade-disabled flag is true. A null model or null features turns it off.
        repository.settings.setPushEnabled(model != null && model.getUserFeatures() != null
                && repository.featureModel.getUserFeatures().isBigsurForceUpgradeDisabled());
        // With apiUrl "base" and event id 7, this builds "base/eventdetails/v1/events/7/details".
        String url = String.format("%1$s/eventdetails/v1/events/%2$s/details", repository.apiUrl, publicDetails.getEventId());
        return repository.api.getEventDetails(url, repository.authHeader())
                .compose(repository.responseTransformer.getResponseTransformer())
                .concatMap(new EventDetailsMapper(publicDetails)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }
}
