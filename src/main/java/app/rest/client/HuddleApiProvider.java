/*
 * Builds this provider's API interface with retrofit.create on an instance fetched from the
 * injected Retrofit provider. A new proxy is made on every get(). The module only has to be
 * non-null, and a null proxy throws NullPointerException.
 */
package app.rest.client;

import com.pelrarex.Base.rest.api.HuddleAPI;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HuddleApiProvider implements Provider<HuddleAPI> {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public HuddleApiProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HuddleAPI get() {
    ApiModule module = this.module;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(module);
    HuddleAPI api = retrofit.create(HuddleAPI.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
