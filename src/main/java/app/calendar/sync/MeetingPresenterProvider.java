package app.calendar.sync;

import app.branding.UserPreferences;
import app.devsettings.FeatureSettings;
import app.retrofit.api.MeetingApi;

import com.pelrarex.Base.FiberMessageHandler;

import javax.inject.Provider;

/**
 * Builds a new controller on every get(), resolving each provider again.
 */
public final class MeetingPresenterProvider implements Provider<MeetingSessionController> {
    public final Provider<TokenManager> meetingsRepositoryProvider;
    public final Provider<MeetingApi> a2mIPhoneProvider;
    public final Provider<FeatureSettings> appConfigProvider;
    public final Provider<FiberMessageHandler> fiberProvider;
    public final Provider<UserPreferences> tokenProvider;

    public MeetingPresenterProvider(Provider<TokenManager> provider, Provider<MeetingApi> provider2, Provider<FeatureSettings> provider3, Provider<FiberMessageHandler> provider4, Provider<UserPreferences> provider5) {
        this.meetingsRepositoryProvider = provider;
        this.a2mIPhoneProvider = provider2;
        this.appConfigProvider = provider3;
        this.fiberProvider = provider4;
        this.tokenProvider = provider5;
    }

    @Override
    public MeetingSessionController get() {
        TokenManager meetingsRepository = this.meetingsRepositoryProvider.get();
        MeetingApi meetingApi = this.a2mIPhoneProvider.get();
        FeatureSettings featureSettings = this.appConfigProvider.get();
        // The fiber handler is passed to the constructor, but user preferences are set afterwards,
        // so the constructor can't read them.
        MeetingSessionController meetingSessionController = new MeetingSessionController(meetingsRepository, meetingApi, this.fiberProvider.get());
        meetingSessionController.settingsStore = this.tokenProvider.get();
        return meetingSessionController;
    }
}
