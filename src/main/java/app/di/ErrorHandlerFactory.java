/*
 * Provider that builds a new RestrictedMeetingErrorHandler on each get call. It pairs the holder's
 * activity with an ErrorConverter requested from its provider at call time rather than at
 * construction.
 */
package app.di;

import app.join.RestrictedMeetingErrorHandler;

import com.pelrarex.Base.rest.ErrorConverter;

public final class ErrorHandlerFactory implements javax.inject.Provider {
    public final ActivityHolder holder;

    public final javax.inject.Provider<ErrorConverter> errorConverterProvider;

    public ErrorHandlerFactory(ActivityHolder holder,
            javax.inject.Provider<ErrorConverter> errorConverterProvider) {
        this.holder = holder;
        this.errorConverterProvider = errorConverterProvider;
    }

    @Override
    public Object get() {
        return new RestrictedMeetingErrorHandler(holder.activity, errorConverterProvider.get());
    }
}
