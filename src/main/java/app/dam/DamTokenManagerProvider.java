/*
 * Dependency-injection provider that builds a new DamTokenManager on every get(), giving it the
 * MeetingApi that the injected provider returns at that moment.
 */
package app.dam;

import app.meeting2.MeetingApi;

import javax.inject.Provider;

public final class DamTokenManagerProvider implements Provider<DamTokenManager> {

    public final Provider<MeetingApi> meetingServiceProvider;

    public DamTokenManagerProvider(Provider<MeetingApi> meetingServiceProvider) {
        this.meetingServiceProvider = meetingServiceProvider;
    }

    @Override
    public DamTokenManager get() {
        return new DamTokenManager(meetingServiceProvider.get());
    }

}
