package app.huddle.beacon;

import com.pelrarex.Base.huddle.HuddleManager;

import app.meeting2.AccountApi;
import app.meeting2.HuddleApi;
import app.meeting2.MeetingScheduleApi;
import app.calendar.sync.TokenManager;
import app.branding.UserPreferences;

import u.a.a;

/**
 * Builds a new HuddleManager on every get(). Nothing is cached, and each dependency is fetched
 * from its holder at that moment.
 */
public final class HuddleManagerFactory implements a<HuddleManager> {
    public final a<UserPreferences> settingsServiceProvider;
    public final a<HuddleApi> huddleApiProvider;
    public final a<MeetingScheduleApi> meetingServiceProvider;
    public final a<AccountApi> calendarServiceProvider;
    public final a<TokenManager> userServiceProvider;

    public HuddleManagerFactory(a<UserPreferences> settingsServiceProvider,
                                a<HuddleApi> huddleApiProvider,
                                a<MeetingScheduleApi> meetingServiceProvider,
                                a<AccountApi> calendarServiceProvider,
                                a<TokenManager> userServiceProvider) {
        this.settingsServiceProvider = settingsServiceProvider;
        this.huddleApiProvider = huddleApiProvider;
        this.meetingServiceProvider = meetingServiceProvider;
        this.calendarServiceProvider = calendarServiceProvider;
        this.userServiceProvider = userServiceProvider;
    }

    @Override public HuddleManager get() {
        // Argument order must match the HuddleManager constructor. The field names do not match
        // their types, so go by the declared types when reordering.
        return new HuddleManager(
            settingsServiceProvider.get(),
            huddleApiProvider.get(),
            meetingServiceProvider.get(),
            calendarServiceProvider.get(),
            userServiceProvider.get());
    }
}
