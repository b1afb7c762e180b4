/*
 * Provider that builds a new LoginErrorHandler on each get call. It uses the holder's activity and
 * an ErrorConverter fetched from its provider at that moment, so no converter is obtained until
 * the first call.
 */
package app.di;

import app.login.error.LoginErrorHandler;

import com.pelrarex.Base.rest.ErrorConverter;

public final class ErrorAwareProviderFactory implements javax.inject.Provider {
    public final ActivityHolder holder;

    public final javax.inject.Provider<ErrorConverter> errorConverterProvider;

    public ErrorAwareProviderFactory(ActivityHolder holder,
            javax.inject.Provider<ErrorConverter> errorConverterProvider) {
        this.holder = holder;
        this.errorConverterProvider = errorConverterProvider;
    }

    @Override
    public Object get() {
        return new LoginErrorHandler(holder.activity, errorConverterProvider.get());
    }
}
