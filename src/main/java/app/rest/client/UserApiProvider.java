/*
 * Gives the user API interface as a Retrofit proxy made from the injected provider's instance.
 * Each get() calls create again and keeps nothing. The module is only null-checked, and a null
 * proxy raises NullPointerException.
 */
package app.rest.client;

import com.pelrarex.Base.rest.api.UserAPI;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserApiProvider implements Provider<UserAPI> {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public UserApiProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserAPI get() {
    ApiModule module = this.module;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(module);
    UserAPI api = retrofit.create(UserAPI.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
