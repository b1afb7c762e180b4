/*
 * Provider that builds a new EventErrorHandler for the holder's activity on each get call. The
 * ErrorConverter and EventApi are requested from their providers at that moment, so whether they
 * are shared depends on those providers' scoping.
 */
package app.di;

import app.event.ui.EventErrorHandler;
import app.meeting2.EventApi;

import com.pelrarex.Base.rest.ErrorConverter;

public final class ActivityServiceFactory implements javax.inject.Provider {
    public final ActivityHolder holder;

    public final javax.inject.Provider<ErrorConverter> errorConverterProvider;

    public final javax.inject.Provider<EventApi> eventApiProvider;

    public ActivityServiceFactory(ActivityHolder holder,
            javax.inject.Provider<ErrorConverter> errorConverterProvider, javax.inject.Provider<EventApi> eventApiProvider) {
        this.holder = holder;
        this.errorConverterProvider = errorConverterProvider;
        this.eventApiProvider = eventApiProvider;
    }

    @Override
    public Object get() {
        return new EventErrorHandler(holder.activity, errorConverterProvider.get(), eventApiProvider.get());
    }
}
