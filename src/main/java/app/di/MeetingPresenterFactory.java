/*
 * Provider that builds a new LogoutManager for the scope's activity on each get call. It draws on
 * eight dependencies: account, user and Google Calendar APIs, user preferences, a HuddleManager, a
 * MeetingRepository, a RefreshScheduler and a ShortcutHelper.
 */
package app.di;

import app.account.RefreshScheduler;
import app.branding.UserPreferences;
import app.login.LogoutManager;
import app.meeting2.AccountApi;
import app.meeting2.GoogleCalendarApi;
import app.meeting2.UserApi;
import app.meetings.MeetingRepository;
import app.util.ShortcutHelper;

import com.pelrarex.Base.huddle.HuddleManager;

public final class MeetingPresenterFactory implements javax.inject.Provider {
    public final ActivityScope scope;

    public final javax.inject.Provider<AccountApi> accountApiProvider;

    public final javax.inject.Provider<UserApi> userApiProvider;

    public final javax.inject.Provider<UserPreferences> userPreferencesProvider;

    public final javax.inject.Provider<MeetingRepository> meetingRepositoryProvider;

    public final javax.inject.Provider<HuddleManager> huddleManagerProvider;

    public final javax.inject.Provider<GoogleCalendarApi> googleCalendarApiProvider;

    public final javax.inject.Provider<RefreshScheduler> refreshSchedulerProvider;

    public final javax.inject.Provider<ShortcutHelper> shortcutHelperProvider;



    /**
     * The last two parameters, refreshScheduler and shortcutHelper, are providers, stored into
     * refreshSchedulerProvider and shortcutHelperProvider.
     */
    public MeetingPresenterFactory(ActivityScope scope, javax.inject.Provider<AccountApi> accountApiProvider,
            javax.inject.Provider<UserApi> userApiProvider, javax.inject.Provider<UserPreferences> userPreferencesProvider,
            javax.inject.Provider<MeetingRepository> meetingRepositoryProvider,
            javax.inject.Provider<HuddleManager> huddleManagerProvider,
            javax.inject.Provider<GoogleCalendarApi> googleCalendarApiProvider,
            javax.inject.Provider<RefreshScheduler> refreshScheduler, javax.inject.Provider<ShortcutHelper> shortcutHelper) {
        this.scope = scope;
        this.accountApiProvider = accountApiProvider;
        this.userApiProvider = userApiProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.meetingRepositoryProvider = meetingRepositoryProvider;
        this.huddleManagerProvider = huddleManagerProvider;
        this.googleCalendarApiProvider = googleCalendarApiProvider;
        this.refreshSchedulerProvider = refreshScheduler;
        this.shortcutHelperProvider = shortcutHelper;
    }

    @Override
    public Object get() {
        // All eight providers are resolved into locals, in field order, before the constructor
        // runs. A failure in any get aborts before a LogoutManager exists, and that order matters
        // only if a provider's get has side effects.
        AccountApi accountApi = accountApiProvider.get();
        UserApi userApi = userApiProvider.get();
        UserPreferences userPreferences = userPreferencesProvider.get();
        MeetingRepository meetingRepository = meetingRepositoryProvider.get();
        HuddleManager huddleManager = huddleManagerProvider.get();
        GoogleCalendarApi googleCalendarApi = googleCalendarApiProvider.get();
        RefreshScheduler refreshScheduler = refreshSchedulerProvider.get();
        ShortcutHelper shortcutHelper = shortcutHelperProvider.get();
        // Argument order differs from the resolution order above: the calendar API comes before
        // preferences, and the huddle manager before the repository. When the LogoutManager
        // constructor changes, adjust this call, not the locals.
        return new LogoutManager(scope.activity,
                accountApi, userApi,
                googleCalendarApi,
                userPreferences,
                huddleManager,
                meetingRepository, refreshScheduler,
                shortcutHelper);
    }

}
