package app.dam;

import app.network.meeting.MeetingService;

import javax.inject.Provider;

/**
 * Builds a new manager on every get().
 */
public final class DamTokenManagerProvider implements Provider<DamTokenManager> {

    public final Provider<MeetingService> meetingServiceProvider;

    public DamTokenManagerProvider(Provider<MeetingService> meetingServiceProvider) {
        this.meetingServiceProvider = meetingServiceProvider;
    }

    @Override
    public DamTokenManager get() {
        // Each manager wraps whatever the meeting service provider returns at that call.
        return new DamTokenManager(meetingServiceProvider.get());
    }

}
