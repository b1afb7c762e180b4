/*
 * Provider that builds its API interface from the Retrofit instance supplied by the injected
 * provider. Each get() asks that provider again and calls retrofit.create anew. The module is only
 * null-checked, and a null result raises NullPointerException.
 */
package app.rest.client;

import com.pelrarex.Base.rest.api.A2MAPI;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class A2MApiProvider implements Provider<A2MAPI> {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public A2MApiProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public A2MAPI get() {
    ApiModule module = this.module;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(module);
    A2MAPI api = retrofit.create(A2MAPI.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
