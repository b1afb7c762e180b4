package app.di;

import app.branding.UserPreferences;
import app.meeting2.AccountApi;

import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.ErrorConverter;

public final class JoinMeetingErrorHandlerFactory implements u.a.a {
    public final ActivityHolder holder;

    public final u.a.a<ErrorConverter> errorConverterProvider;

    public final u.a.a<AccountApi> accountApiProvider;

    public final u.a.a<UserPreferences> userPreferencesProvider;

    public JoinMeetingErrorHandlerFactory(ActivityHolder holder,
            u.a.a<ErrorConverter> errorConverterProvider, u.a.a<AccountApi> accountApiProvider,
            u.a.a<UserPreferences> userPreferencesProvider) {
        this.holder = holder;
        this.errorConverterProvider = errorConverterProvider;
        this.accountApiProvider = accountApiProvider;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    @Override
    public Object get() {
        // A new handler is built on each call. All three dependencies are fetched again in
        // constructor order: converter, account API, preferences.
        return new JoinMeetingErrorHandler(holder.activity,
                errorConverterProvider.get(), accountApiProvider.get(),
                userPreferencesProvider.get());
    }
}
