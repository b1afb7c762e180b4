/*
 * A Provider that builds a new OutlookEventsFetcher on each get(), wrapping the OutlookApi taken
 * from the inner provider at that call.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.api.OutlookApi;

import javax.inject.Provider;

public final class OutlookServiceFactory implements Provider {
    public final Provider<OutlookApi> provider;

    public OutlookServiceFactory(Provider<OutlookApi> outlookApi) {
        this.provider = outlookApi;
    }

    @Override
    public Object get() {
        return new OutlookEventsFetcher(this.provider.get());
    }
}
