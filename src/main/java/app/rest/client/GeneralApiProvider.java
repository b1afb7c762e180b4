/*
 * Supplies the general API interface as a Retrofit proxy. get() pulls a Retrofit from the injected
 * provider and requires a non-null module. It throws NullPointerException with a fixed message if
 * create returns null, and each call makes a new proxy.
 */
package app.rest.client;

import com.pelrarex.Base.rest.api.GeneralAPI;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GeneralApiProvider implements Provider<GeneralAPI> {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public GeneralApiProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GeneralAPI get() {
    ApiModule module = this.module;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(module);
    GeneralAPI api = retrofit.create(GeneralAPI.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
