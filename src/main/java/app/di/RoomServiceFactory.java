package app.di;

import app.branding.UserPreferences;
import app.meeting.RestrictedMeetingHandler;
import app.meeting2.AccountApi;

import com.pelrarex.Base.rest.ErrorConverter;

public final class RoomServiceFactory implements u.a.a {
    public final ActivityScope scope;

    public final u.a.a<UserPreferences> userPreferencesProvider;

    public final u.a.a<AccountApi> accountApiProvider;

    public final u.a.a<ErrorConverter> errorConverterProvider;

    public RoomServiceFactory(ActivityScope scope,
            u.a.a<UserPreferences> userPreferencesProvider, u.a.a<AccountApi> accountApiProvider,
            u.a.a<ErrorConverter> errorConverterProvider) {
        this.scope = scope;
        this.userPreferencesProvider = userPreferencesProvider;
        this.accountApiProvider = accountApiProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    @Override
    public Object get() {
        // A new handler is built on each call. Preferences, account API and converter are fetched
        // afresh, in this order, with the scoped activity.
        return new RestrictedMeetingHandler(scope.activity, userPreferencesProvider.get(), accountApiProvider.get(),
                errorConverterProvider.get());
    }
}
