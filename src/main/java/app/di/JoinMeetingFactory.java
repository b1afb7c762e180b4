package app.di;

import app.branding.UserPreferences;
import app.event.ui.EventErrorHandler;
import app.meeting.RestrictedMeetingHandler;
import app.meeting.handlers.MeetingJoiner;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;

import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;

public final class JoinMeetingFactory implements u.a.a {
    public final ActivityScope scope;

    public final u.a.a<MeetingApi> meetingApiProvider;

    public final u.a.a<AccountApi> accountApiProvider;

    public final u.a.a<UserPreferences> userPreferencesProvider;

    public final u.a.a<JoinMeetingErrorHandler> joinMeetingErrorHandlerProvider;

    public final u.a.a<EventErrorHandler> eventErrorHandlerProvider;

    public final u.a.a<RestrictedMeetingHandler> restrictedMeetingHandlerProvider;

    public JoinMeetingFactory(ActivityScope scope, u.a.a<MeetingApi> meetingApiProvider,
            u.a.a<AccountApi> accountApiProvider, u.a.a<UserPreferences> userPreferencesProvider,
            u.a.a<JoinMeetingErrorHandler> joinMeetingErrorHandlerProvider,
            u.a.a<EventErrorHandler> eventErrorHandlerProvider,
            u.a.a<RestrictedMeetingHandler> restrictedMeetingHandlerProvider) {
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
        // Each call builds a new joiner. All six dependencies are fetched again here, so the
        // joiner never shares the error handlers or the restricted-meeting handler from an earlier
        // call. Arguments follow the MeetingJoiner constructor order.
        return new MeetingJoiner(scope.activity, meetingApiProvider.get(), accountApiProvider.get(),
                userPreferencesProvider.get(),
                joinMeetingErrorHandlerProvider.get(),
                eventErrorHandlerProvider.get(),
                restrictedMeetingHandlerProvider.get());
    }
}
