/*
 * A javax.inject Provider that builds a new MeetingsListHeaderAdapter on each get call, taking one
 * value from each of the five providers it holds at that moment. Each field is typed by the value
 * it supplies. The adapter receives those values as MeetingJoiner, EventJoinLauncher,
 * MeetingScheduleApi, CancelMeetingErrorDialog and UserPreferences, the same order in which the
 * constructor takes the providers.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;

import javax.inject.Provider;

import app.branding.UserPreferences;
import app.calendar.schedule.CancelMeetingErrorDialog;
import app.event.ui.EventJoinLauncher;
import app.meeting.handlers.MeetingJoiner;
import app.meeting2.MeetingScheduleApi;

public final class MeetingsAdapterFactory implements Provider {
    public final Provider<MeetingScheduleApi> calendarRepoProvider;
    public final Provider<CancelMeetingErrorDialog> inviteeRepoProvider;
    public final Provider<UserPreferences> linkStoreProvider;
    public final Provider<MeetingJoiner> meetingServiceProvider;
    public final Provider<EventJoinLauncher> userPrefsProvider;

    public MeetingsAdapterFactory(Provider<MeetingJoiner> meetingServiceProvider, Provider<EventJoinLauncher> userPrefsProvider, Provider<MeetingScheduleApi> calendarRepoProvider, Provider<CancelMeetingErrorDialog> inviteeRepoProvider, Provider<UserPreferences> linkStoreProvider) {
        this.meetingServiceProvider = meetingServiceProvider;
        this.userPrefsProvider = userPrefsProvider;
        this.calendarRepoProvider = calendarRepoProvider;
        this.inviteeRepoProvider = inviteeRepoProvider;
        this.linkStoreProvider = linkStoreProvider;
    }

    @Override
    public Object get() {
        // Nothing is cached: two calls return two adapters, and each call invokes every held
        // provider's get once, left to right.
        MeetingsListHeaderAdapter meetingsListHeaderAdapter = new MeetingsListHeaderAdapter(this.meetingServiceProvider.get(), this.userPrefsProvider.get(), this.calendarRepoProvider.get(), this.inviteeRepoProvider.get(), this.linkStoreProvider.get());
        return meetingsListHeaderAdapter;
    }
}
