package app.calendar.sync;

import com.pelrarex.Base.rest.api.GoogleApi;

/**
 * Builds a new client on every get(), resolving GoogleApi from the provider each time.
 */
public final class GoogleCalendarApiClientProvider implements u.a.a {

    public final u.a.a<GoogleApi> googleApiProvider;

    public GoogleCalendarApiClientProvider(u.a.a<GoogleApi> googleApiProvider) {
        this.googleApiProvider = googleApiProvider;
    }

    @Override
    public Object get() {
        return new GoogleCalendarApiClient(googleApiProvider.get());
    }
}
