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

public final class MeetingPresenterFactory implements u.a.a {
    public final ActivityScope scope;

    public final u.a.a<AccountApi> accountApiProvider;

    public final u.a.a<UserApi> userApiProvider;

    public final u.a.a<UserPreferences> userPreferencesProvider;

    public final u.a.a<MeetingRepository> meetingRepositoryProvider;

    public final u.a.a<HuddleManager> huddleManagerProvider;

    public final u.a.a<GoogleCalendarApi> googleCalendarApiProvider;

    public final u.a.a<RefreshScheduler> refreshSchedulerProvider;

    public final u.a.a<ShortcutHelper> shortcutHelperProvider;



    /**
     * refreshScheduler and shortcutHelper are suppliers too, not the objects themselves; they are
     * stored in the matching Provider fields.
     */
    public MeetingPresenterFactory(ActivityScope scope, u.a.a<AccountApi> accountApiProvider,
            u.a.a<UserApi> userApiProvider, u.a.a<UserPreferences> userPreferencesProvider,
            u.a.a<MeetingRepository> meetingRepositoryProvider,
            u.a.a<HuddleManager> huddleManagerProvider,
            u.a.a<GoogleCalendarApi> googleCalendarApiProvider,
            u.a.a<RefreshScheduler> refreshScheduler, u.a.a<ShortcutHelper> shortcutHelper) {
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
        // Every dependency is fetched once per get(), in this order, before the manager is built.
        AccountApi accountApi = accountApiProvider.get();
        UserApi userApi = userApiProvider.get();
        UserPreferences userPreferences = userPreferencesProvider.get();
        MeetingRepository meetingRepository = meetingRepositoryProvider.get();
        HuddleManager huddleManager = huddleManagerProvider.get();
        GoogleCalendarApi googleCalendarApi = googleCalendarApiProvider.get();
        RefreshScheduler refreshScheduler = refreshSchedulerProvider.get();
        ShortcutHelper shortcutHelper = shortcutHelperProvider.get();
        // The argument order differs from the field order: googleCalendarApi comes before
        // userPreferences, and huddleManager before meetingRepository. A reorder would put values
        // in the wrong parameters, and where types match the compiler would not catch it.
        return new LogoutManager(scope.activity,
                accountApi, userApi,
                googleCalendarApi,
                userPreferences,
                huddleManager,
                meetingRepository, refreshScheduler,
                shortcutHelper);
    }

}
