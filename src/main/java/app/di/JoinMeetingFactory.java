/*
 * Provider that assembles a new MeetingJoiner for the scope's activity on each get call. Its
 * inputs are a MeetingApi, an AccountApi, UserPreferences, a JoinMeetingErrorHandler, an
 * EventErrorHandler and a RestrictedMeetingHandler. The constructor only stores providers and
 * every dependency is resolved inside get, in argument order. Building the factory therefore
 * creates no objects, and each joiner receives whatever those providers return at that call.
 */
package app.di;

import app.branding.UserPreferences;
import app.event.ui.EventErrorHandler;
import app.meeting.RestrictedMeetingHandler;
import app.meeting.handlers.MeetingJoiner;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;

import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;

public final class JoinMeetingFactory implements javax.inject.Provider {
    public final ActivityScope scope;

    public final javax.inject.Provider<MeetingApi> meetingApiProvider;

    public final javax.inject.Provider<AccountApi> accountApiProvider;

    public final javax.inject.Provider<UserPreferences> userPreferencesProvider;

    public final javax.inject.Provider<JoinMeetingErrorHandler> joinMeetingErrorHandlerProvider;

    public final javax.inject.Provider<EventErrorHandler> eventErrorHandlerProvider;

    public final javax.inject.Provider<RestrictedMeetingHandler> restrictedMeetingHandlerProvider;

    public JoinMeetingFactory(ActivityScope scope, javax.inject.Provider<MeetingApi> meetingApiProvider,
            javax.inject.Provider<AccountApi> accountApiProvider, javax.inject.Provider<UserPreferences> userPreferencesProvider,
            javax.inject.Provider<JoinMeetingErrorHandler> joinMeetingErrorHandlerProvider,
            javax.inject.Provider<EventErrorHandler> eventErrorHandlerProvider,
            javax.inject.Provider<RestrictedMeetingHandler> restrictedMeetingHandlerProvider) {
        this.scope = scope;
        this.meetingApiProvider = meetingApiProvider;
        this.accountApiProvider = accountApiProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.joinMeetingErrorHandlerProvider = joinMeetingErrorHandlerProvider;
        this.eventErrorHandlerProvider = eventErrorHandlerProvider;
        this.restrictedMeetingHandlerProvider = restrictedMeetingHandlerProvider;
    }

    @Override
    public Object get() {
        // If the handler providers are factories such as JoinMeetingErrorHandlerFactory,
        // ActivityServiceFactory or RoomServiceFactory, which create a new object per get, each
        // joiner gets its own handlers tied to the same activity.
        return new MeetingJoiner(scope.activity, meetingApiProvider.get(), accountApiProvider.get(),
                userPreferencesProvider.get(),
                joinMeetingErrorHandlerProvider.get(),
                eventErrorHandlerProvider.get(),
                restrictedMeetingHandlerProvider.get());
    }
}
