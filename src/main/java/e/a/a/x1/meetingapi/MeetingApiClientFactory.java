/*
 * Creates a new MeetingApiClient on each get(), taking the MeetingAPI and UserPreferences from
 * their providers at that moment. settings is assigned after construction because the constructor
 * accepts only the API.
 */
package e.a.a.x1.meetingapi;

import com.pelrarex.Base.rest.api.MeetingAPI;

import app.branding.UserPreferences;

import javax.inject.Provider;

public final class MeetingApiClientFactory implements Provider<MeetingApiClient> {

    public final Provider<MeetingAPI> apiProvider;
    public final Provider<UserPreferences> settingsProvider;

    public MeetingApiClientFactory(Provider<MeetingAPI> apiProvider, Provider<UserPreferences> settingsProvider) {
        this.apiProvider = apiProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public MeetingApiClient get() {
        MeetingApiClient client = new MeetingApiClient(apiProvider.get());
        client.settings = settingsProvider.get();
        return client;
    }
}
