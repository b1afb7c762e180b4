/*
 * Provides WaitingRoomViewModel instances through javax.inject, taking the preference store and
 * meeting API from their own providers.
 */
package e.a.a.waitingroom;

import app.meeting2.MeetingApi;
import app.branding.UserPreferences;

import javax.inject.Provider;

public final class WaitingRoomViewModel_Factory implements Provider<WaitingRoomViewModel> {
    public final Provider<MeetingApi> meetingRepositoryProvider;
    public final Provider<UserPreferences> userStoreProvider;

    public WaitingRoomViewModel_Factory(Provider<UserPreferences> userStoreProvider, Provider<MeetingApi> meetingRepositoryProvider) {
        this.userStoreProvider = userStoreProvider;
        this.meetingRepositoryProvider = meetingRepositoryProvider;
    }

    @Override
    public WaitingRoomViewModel get() {
        // Each get() builds a new model and queries both providers again. The constructor takes
        // the store first and the meeting API second.
        return new WaitingRoomViewModel(this.userStoreProvider.get(), this.meetingRepositoryProvider.get());
    }
}
