/*
 * Produces the meeting schedule API interface by calling retrofit.create on the instance from the
 * injected Retrofit provider. Nothing is kept between calls, so each get() yields a fresh proxy.
 * The module is merely null-checked, and a null proxy throws NullPointerException.
 */
package app.rest.client;

import com.pelrarex.Base.rest.api.MeetingScheduleAPI;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MeetingScheduleApiProvider implements Provider<MeetingScheduleAPI> {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public MeetingScheduleApiProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MeetingScheduleAPI get() {
    ApiModule module = this.module;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(module);
    MeetingScheduleAPI api = retrofit.create(MeetingScheduleAPI.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
