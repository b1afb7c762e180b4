/*
 * Injection provider that builds a new GoogleCalendarApiClient on every get call, taking a
 * GoogleApi from the wrapped provider each time.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.api.GoogleApi;

public final class GoogleCalendarApiClientProvider implements javax.inject.Provider {

    public final javax.inject.Provider<GoogleApi> googleApiProvider;

    public GoogleCalendarApiClientProvider(javax.inject.Provider<GoogleApi> googleApiProvider) {
        this.googleApiProvider = googleApiProvider;
    }

    @Override
    public Object get() {
        return new GoogleCalendarApiClient(googleApiProvider.get());
    }
}
