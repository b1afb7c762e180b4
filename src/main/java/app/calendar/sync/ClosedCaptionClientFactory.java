/*
 * Injection provider that builds a new ClosedCaptionClient on each get(), wrapping whatever API
 * instance its own provider returns at that moment.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.api.ClosedCaptionAPI;

import javax.inject.Provider;

public final class ClosedCaptionClientFactory implements Provider {
    public final Provider<ClosedCaptionAPI> apiProvider;

    public ClosedCaptionClientFactory(Provider<ClosedCaptionAPI> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public Object get() {

        return new ClosedCaptionClient(apiProvider.get());
    }
}
