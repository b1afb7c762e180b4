/*
 * Passes through the MeetingApiClient from the injected provider, adding no transformation and
 * creating nothing itself. It null-checks the module and throws NullPointerException with a fixed
 * message if the client is null. Each call asks the inner provider again.
 */
package app.rest.client;

import java.util.Objects;

import javax.inject.Provider;

import e.a.a.x1.meetingapi.MeetingApiClient;

public final class TransformProvider implements Provider<MeetingApiClient> {
  public final TransformModule module;

  public final Provider<MeetingApiClient> transformProvider;

  public TransformProvider(TransformModule module, Provider<MeetingApiClient> transformProvider) {
    this.module = module;
    this.transformProvider = transformProvider;
  }

  @Override
  public MeetingApiClient get() {
    TransformModule module = this.module;
    MeetingApiClient client = transformProvider.get();
    Objects.requireNonNull(module);
    Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
