/*
 * Looks up, on the Retrofit from the injected provider, the converter that turns a raw error body
 * into ErrorBody, passing no annotations. Retrofit asks its converter factories in order and
 * throws IllegalArgumentException if none accepts the type. The RestClient is only null-checked.
 */
package app.rest.client;

import com.pelrarex.Base.rest.di.RestClient;
import com.pelrarex.Base.rest.model.ErrorBody;

import java.lang.annotation.Annotation;
import java.util.Objects;

import javax.inject.Provider;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ErrorBodyConverterProvider implements Provider<Converter<ResponseBody, ErrorBody>> {
  public final RestClient client;

  public final Provider<Retrofit> retrofitProvider;

  public ErrorBodyConverterProvider(RestClient client, Provider<Retrofit> retrofitProvider) {
    this.client = client;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Converter<ResponseBody, ErrorBody> get() {
    RestClient client = this.client;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(client);
    Converter<ResponseBody, ErrorBody> converter = retrofit.responseBodyConverter(ErrorBody.class, new Annotation[0]);
    Objects.requireNonNull(converter, "Cannot return null from a non-@Nullable @Provides method");
    return converter;
  }
}
