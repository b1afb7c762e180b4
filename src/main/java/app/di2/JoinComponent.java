/*
 * Extends ActivityComponent, so besides the screen injection methods it hands out a ShortcutHelper
 * and providers for the join screen's collaborators.
 */
package app.di2;

import javax.inject.Provider;

import app.branding.UserPreferences;
import app.devsettings.FeatureSettings;
import app.event.ui.EventJoinLauncher;
import app.meeting.RestrictedMeetingHandler;
import app.meeting.handlers.MeetingJoiner;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;
import app.util.DataSaverHelper;
import app.util.ShortcutHelper;

import com.pelrarex.Base.util.api.ScreenTracker;

/**
 * The activity-level component: join, login and error handling of one screen.
 */
public interface JoinComponent extends ActivityComponent {
    ShortcutHelper createSettingsHelper();

    // Providers the join screen reads directly.
    Provider<UserPreferences> userPreferences();

    Provider<ScreenTracker> screenTracker();

    Provider<AccountApi> accountApi();

    Provider<MeetingApi> meetingApi();

    Provider<FeatureSettings> featureSettings();

    /**
     * Providers rather than instances: the screen calls get() only when it needs the object, so
     * obtaining, for example, the MeetingJoiner waits until a join actually starts.
     */
    Provider<MeetingJoiner> meetingJoiner();

    Provider<EventJoinLauncher> eventJoinLauncher();

    Provider<RestrictedMeetingHandler> restrictedMeetingHandler();

    Provider<DataSaverHelper> dataSaverHelper();
}
