/*
 * Returns a Retrofit-made implementation of the closed caption API interface. get() first obtains
 * Retrofit from the injected provider, so calls use that instance's client and base URL. The
 * module is only null-checked, and a null proxy throws NullPointerException.
 */
package app.rest.client;

import com.pelrarex.Base.rest.api.ClosedCaptionAPI;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ClosedCaptionApiProvider implements Provider<ClosedCaptionAPI> {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ClosedCaptionApiProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ClosedCaptionAPI get() {
    ApiModule module = this.module;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(module);
    ClosedCaptionAPI api = retrofit.create(ClosedCaptionAPI.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
