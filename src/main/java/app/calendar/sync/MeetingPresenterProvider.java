/*
 * Dependency-injection provider that builds a new MeetingSessionController on every get call from
 * five injected providers. The token manager, meeting API and fiber message handler go to the
 * constructor. The user preferences are set afterwards on the controller's settingsStore field.
 */
package app.calendar.sync;

import app.branding.UserPreferences;
import app.devsettings.FeatureSettings;
import app.retrofit.api.MeetingApi;

import com.pelrarex.Base.FiberMessageHandler;

import javax.inject.Provider;

public final class MeetingPresenterProvider implements Provider<MeetingSessionController> {
    public final Provider<TokenManager> meetingsRepositoryProvider;
    public final Provider<MeetingApi> a2mIPhoneProvider;
    public final Provider<FeatureSettings> appConfigProvider;
    public final Provider<FiberMessageHandler> fiberProvider;
    /**
     * Despite its name, it supplies the UserPreferences that become the controller's
     * settingsStore.
     */
    public final Provider<UserPreferences> tokenProvider;

    public MeetingPresenterProvider(Provider<TokenManager> meetingsRepositoryProvider, Provider<MeetingApi> a2mIPhoneProvider, Provider<FeatureSettings> appConfigProvider, Provider<FiberMessageHandler> fiberProvider, Provider<UserPreferences> tokenProvider) {
        this.meetingsRepositoryProvider = meetingsRepositoryProvider;
        this.a2mIPhoneProvider = a2mIPhoneProvider;
        this.appConfigProvider = appConfigProvider;
        this.fiberProvider = fiberProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public MeetingSessionController get() {
        TokenManager meetingsRepository = this.meetingsRepositoryProvider.get();
        MeetingApi meetingApi = this.a2mIPhoneProvider.get();
        FeatureSettings featureSettings = this.appConfigProvider.get();
        MeetingSessionController meetingSessionController = new MeetingSessionController(meetingsRepository, meetingApi, this.fiberProvider.get());
        // settingsStore is set only after construction, so the constructor cannot use it.
        meetingSessionController.settingsStore = this.tokenProvider.get();
        return meetingSessionController;
    }
}
