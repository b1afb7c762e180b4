/*
 * Builds a new HuddleManager on every get call, pulling one instance from each of five providers
 * in constructor order. The order is user preferences, Huddle API, meeting schedule API, account
 * API and token manager. Nothing is cached, so whether managers are shared depends on how this
 * provider is bound.
 */
package app.huddle.beacon;

import com.pelrarex.Base.huddle.HuddleManager;

import app.meeting2.AccountApi;
import app.meeting2.HuddleApi;
import app.meeting2.MeetingScheduleApi;
import app.calendar.sync.TokenManager;
import app.branding.UserPreferences;

import javax.inject.Provider;

public final class HuddleManagerFactory implements Provider<HuddleManager> {
    public final Provider<UserPreferences> settingsServiceProvider;
    public final Provider<HuddleApi> huddleApiProvider;
    public final Provider<MeetingScheduleApi> meetingServiceProvider;
    public final Provider<AccountApi> calendarServiceProvider;
    public final Provider<TokenManager> userServiceProvider;

    /**
     * Field names do not match what they supply: calendarServiceProvider gives AccountApi,
     * userServiceProvider gives TokenManager, and settingsServiceProvider gives UserPreferences.
     */
    public HuddleManagerFactory(Provider<UserPreferences> settingsServiceProvider,
                                Provider<HuddleApi> huddleApiProvider,
                                Provider<MeetingScheduleApi> meetingServiceProvider,
                                Provider<AccountApi> calendarServiceProvider,
                                Provider<TokenManager> userServiceProvider) {
        this.settingsServiceProvider = settingsServiceProvider;
        this.huddleApiProvider = huddleApiProvider;
        this.meetingServiceProvider = meetingServiceProvider;
        this.calendarServiceProvider = calendarServiceProvider;
        this.userServiceProvider = userServiceProvider;
    }

    /**
     * Each provider's get is called once per manager, in argument order.
     */
    @Override public HuddleManager get() {
        return new HuddleManager(
            settingsServiceProvider.get(),
            huddleApiProvider.get(),
            meetingServiceProvider.get(),
            calendarServiceProvider.get(),
            userServiceProvider.get());
    }
}
