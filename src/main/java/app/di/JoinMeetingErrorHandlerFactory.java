/*
 * Provider that builds a new JoinMeetingErrorHandler for the holder's activity on each get call.
 * The ErrorConverter, AccountApi and UserPreferences are each fetched from their providers at that
 * moment, in argument order, so the handler receives whatever instances those providers' scoping
 * yields then.
 */
package app.di;

import app.branding.UserPreferences;
import app.meeting2.AccountApi;

import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.ErrorConverter;

public final class JoinMeetingErrorHandlerFactory implements javax.inject.Provider {
    public final ActivityHolder holder;

    public final javax.inject.Provider<ErrorConverter> errorConverterProvider;

    public final javax.inject.Provider<AccountApi> accountApiProvider;

    public final javax.inject.Provider<UserPreferences> userPreferencesProvider;

    /**
     * Only stores the providers; nothing is resolved until get runs.
     */
    public JoinMeetingErrorHandlerFactory(ActivityHolder holder,
            javax.inject.Provider<ErrorConverter> errorConverterProvider, javax.inject.Provider<AccountApi> accountApiProvider,
            javax.inject.Provider<UserPreferences> userPreferencesProvider) {
        this.holder = holder;
        this.errorConverterProvider = errorConverterProvider;
        this.accountApiProvider = accountApiProvider;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    @Override
    public Object get() {
        return new JoinMeetingErrorHandler(holder.activity,
                errorConverterProvider.get(), accountApiProvider.get(),
                userPreferencesProvider.get());
    }
}
