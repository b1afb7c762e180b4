/*
 * Supplies the Retrofit proxy for this provider's API interface, so its calls use whatever client
 * and converters that Retrofit carries. Nothing is cached: each get() fetches Retrofit and calls
 * create again after a null check of the module.
 */
package app.rest.client;

import com.pelrarex.Base.rest.api.GoogleApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GoogleApiProvider implements Provider<GoogleApi> {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public GoogleApiProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GoogleApi get() {
    ApiModule module = this.module;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(module);
    GoogleApi api = retrofit.create(GoogleApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
