/*
 * Keeps the repository's URLs in step with the latest public event details and returns the stored
 * details. TextUtils.isEmpty treats null and an empty string alike, so either one leaves the
 * earlier apiUrl or trackerUrl in place.
 */
package app.calendar.sync;

import android.text.TextUtils;

import com.pelrarex.Base.rest.model.a2m.EventPublicDetails;

import io.reactivex.rxjava3.functions.Function;

public final class EventUrlMapper implements Function {
    public final EventRepository first;

    public EventUrlMapper(EventRepository eventRepository) {
        this.first = eventRepository;
    }

    @Override
    public final Object apply(Object obj) {
        EventRepository repository = this.first;
        // Stores the details and takes over their base URLs when present.
        if (!TextUtils.isEmpty((repository.publicDetails = (EventPublicDetails) obj).getBaseApiUrl())) {
            repository.apiUrl = repository.publicDetails.getBaseApiUrl();
        }
        // The on-prem URL is checked separately from the base API URL, so either URL can be
        // replaced without the other.
        if (!TextUtils.isEmpty(repository.publicDetails.getOnPremBaseUrl())) {
            repository.trackerUrl = repository.publicDetails.getOnPremBaseUrl();
        }
        return repository.publicDetails;
    }
}
