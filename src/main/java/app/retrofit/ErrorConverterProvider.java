/*
 * Dependency-injection provider that wraps the delegate's ResponseBody-to-ErrorBody converter in
 * an ErrorConverter.
 */
package app.retrofit;

import com.pelrarex.Base.rest.ErrorConverter;
import com.pelrarex.Base.rest.model.ErrorBody;

import retrofit2.Converter;

import okhttp3.ResponseBody;

public final class ErrorConverterProvider implements javax.inject.Provider {
    public final javax.inject.Provider<Converter<ResponseBody, ErrorBody>> delegate;

    public ErrorConverterProvider(javax.inject.Provider<Converter<ResponseBody, ErrorBody>> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        // The delegate is queried on every call, so each get returns a new ErrorConverter.
        return new ErrorConverter(this.delegate.get());
    }
}
