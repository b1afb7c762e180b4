package app.di;

import app.login.error.LoginErrorHandler;

import com.pelrarex.Base.rest.ErrorConverter;

public final class ErrorAwareProviderFactory implements u.a.a {
    public final ActivityHolder holder;

    public final u.a.a<ErrorConverter> errorConverterProvider;

    public ErrorAwareProviderFactory(ActivityHolder holder,
            u.a.a<ErrorConverter> errorConverterProvider) {
        this.holder = holder;
        this.errorConverterProvider = errorConverterProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new handler from the current activity and a fresh converter.
        return new LoginErrorHandler(holder.activity, errorConverterProvider.get());
    }
}
