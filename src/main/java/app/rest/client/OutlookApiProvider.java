/*
 * Creates this provider's API interface through retrofit.create, using the Retrofit that the
 * injected provider hands back. Each get() fetches and creates again. A null module, or a null
 * proxy with its fixed message, ends in NullPointerException.
 */
package app.rest.client;

import com.pelrarex.Base.rest.api.OutlookApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OutlookApiProvider implements Provider<OutlookApi> {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public OutlookApiProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OutlookApi get() {
    ApiModule module = this.module;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(module);
    OutlookApi api = retrofit.create(OutlookApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
