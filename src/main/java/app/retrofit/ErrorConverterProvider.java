package app.retrofit;

import com.pelrarex.Base.rest.ErrorConverter;
import com.pelrarex.Base.rest.model.ErrorBody;

import retrofit2.Converter;

import y.g0;

/**
 * Wraps the delegate's converter in a new ErrorConverter on every get call; nothing is cached.
 */
public final class ErrorConverterProvider implements u.a.a {
    public final u.a.a<Converter<g0, ErrorBody>> delegate;

    public ErrorConverterProvider(u.a.a<Converter<g0, ErrorBody>> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return new ErrorConverter(this.delegate.get());
    }
}
