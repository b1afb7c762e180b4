/*
 * Provider that builds a new RestrictedMeetingHandler for the scope's activity on each get call.
 * It passes user preferences, the account API and an ErrorConverter fetched from their providers
 * at that moment. Nothing is resolved when the factory is constructed, so a failing provider
 * surfaces only on the first get.
 */
package app.di;

import app.branding.UserPreferences;
import app.meeting.RestrictedMeetingHandler;
import app.meeting2.AccountApi;

import com.pelrarex.Base.rest.ErrorConverter;

public final class RoomServiceFactory implements javax.inject.Provider {
    public final ActivityScope scope;

    public final javax.inject.Provider<UserPreferences> userPreferencesProvider;

    public final javax.inject.Provider<AccountApi> accountApiProvider;

    public final javax.inject.Provider<ErrorConverter> errorConverterProvider;

    public RoomServiceFactory(ActivityScope scope,
            javax.inject.Provider<UserPreferences> userPreferencesProvider, javax.inject.Provider<AccountApi> accountApiProvider,
            javax.inject.Provider<ErrorConverter> errorConverterProvider) {
        this.scope = scope;
        this.userPreferencesProvider = userPreferencesProvider;
        this.accountApiProvider = accountApiProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    @Override
    public Object get() {
        return new RestrictedMeetingHandler(scope.activity, userPreferencesProvider.get(), accountApiProvider.get(),
                errorConverterProvider.get());
    }
}
