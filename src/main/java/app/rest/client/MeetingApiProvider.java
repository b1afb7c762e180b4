/*
 * Produces the meeting API interface from the Retrofit that the injected provider returns. Every
 * get() repeats the lookup and retrofit.create. The module takes part only in a null check, and a
 * null result fails with NullPointerException.
 */
package app.rest.client;

import com.pelrarex.Base.rest.api.MeetingAPI;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MeetingApiProvider implements Provider<MeetingAPI> {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public MeetingApiProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MeetingAPI get() {
    ApiModule module = this.module;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(module);
    MeetingAPI api = retrofit.create(MeetingAPI.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
