/*
 * Tears down the signed-in state. logout() first stops local work and clears local data: beacon
 * detection, a user refresh, meeting deletion queued on the repository executor, widget refresh,
 * notifications, alarms and cached user settings. It then subscribes to the server logout, whose
 * termination runs LogoutCompleteAction. Calendar sign-out depends on the stored calendar type:
 * Google revokes its token, Outlook signs out through MsalAccountManager, and other types do
 * nothing.
 */
package app.login;

import android.app.Activity;
import android.util.Log;

import com.pelrarex.Base.alerts.MeetingAlertService;
import com.pelrarex.Base.calendar.CalendarInfo;
import com.pelrarex.Base.calendar.util.CalendarType;
import com.pelrarex.Base.huddle.HuddleManager;

import app.account.RefreshScheduler;
import app.alerts.MeetingAlarmScheduler;
import app.branding.UserPreferences;
import app.calendar.auth.handlers.MsalAccountManager;
import app.log.WidgetUpdater;
import app.meeting2.AccountApi;
import app.meeting2.GoogleCalendarApi;
import app.meeting2.UserApi;
import app.meetings.DeleteAllMeetingsTask;
import app.meetings.MeetingRepository;
import app.util.SchedulerTransformer;
import app.util.SchedulerTransformer2;
import app.util.ShortcutHelper;
import app.analytics.Analytics;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class LogoutManager {
    public static final String TAG = "d0";
    public Activity activity;
    public AccountApi accountRepository;
    public HuddleManager huddleManager;
    public RefreshScheduler meetingManager;
    public UserPreferences preferences;
    public ShortcutHelper shortcutHelper;
    public UserApi sessionStore;
    /**
     * Holds the MeetingRepository whose executor runs DeleteAllMeetingsTask during logout.
     */
    public MeetingRepository taskRunner;
    public GoogleCalendarApi tokenManager;

    public LogoutManager(Activity activity, AccountApi accountRepository, UserApi userApi, GoogleCalendarApi googleCalendarApi, UserPreferences userPreferences, HuddleManager huddleManager, MeetingRepository meetingRepository, RefreshScheduler refreshScheduler, ShortcutHelper shortcutHelper) {
        this.accountRepository = accountRepository;
        this.sessionStore = userApi;
        this.tokenManager = googleCalendarApi;
        this.activity = activity;
        this.preferences = userPreferences;
        this.taskRunner = meetingRepository;
        this.huddleManager = huddleManager;
        this.meetingManager = refreshScheduler;
        this.shortcutHelper = shortcutHelper;
    }

    public void logout() {
        Log.i(TAG, "Clearing the current user session.");
        this.huddleManager.stopBeaconDetection(this.activity);
        this.sessionStore.refreshUser();
        MeetingRepository meetingRepository = this.taskRunner;
        // Deleting all meetings is only queued on the repository's executor, so it may still be
        // running when logout() returns.
        meetingRepository.executor.execute(new DeleteAllMeetingsTask(meetingRepository));
        WidgetUpdater.requestRefresh(this.activity);
        MeetingAlertService.cancelNotifications(this.activity);
        // Pending meeting notifications and scheduled alarms are both cancelled before the user's
        // settings are cleared.
        MeetingAlarmScheduler.cancelAlarms(this.activity, this.preferences);
        Log.i(TAG, "Clearing the current user settings.");
        this.preferences.setAccountFeatures(null);
        this.preferences.setVibrate(false);
        this.preferences.setBackgroundBitmap(null);
        this.preferences.setAvatar(null);
        Analytics.trackEvent("Logged Out");
        // Read before the logout call, since LogoutCompleteAction clears the calendar info from
        // preferences once that call terminates.
        CalendarInfo calendarInfo = this.preferences.getCalendarInfo();
        // doAfterTerminate runs LogoutCompleteAction after both success and error, so the
        // navigation home does not depend on the server call succeeding; errors are only logged.
        this.accountRepository.logout().compose(SchedulerTransformer.INSTANCE).doAfterTerminate(new LogoutCompleteAction(this)).subscribe(VoidConsumer.INSTANCE, LogoutErrorConsumer.INSTANCE);
        if (calendarInfo != null) {
            // Google tokens are revoked only when an auth state is stored; a Google entry without
            // one is skipped.
            if (calendarInfo.getCalendarType() == CalendarType.GOOGLE && calendarInfo.getAuthState() != null) {
                this.tokenManager.revokeToken(calendarInfo.getAuthState()).compose(SchedulerTransformer2.INSTANCE).subscribe(EmptyRunnable.INSTANCE, Throwable::printStackTrace);
            } else if (calendarInfo.getCalendarType() == CalendarType.OUTLOOK) {
                // Outlook sign-out builds the account manager on the io scheduler and signs out on
                // success; failures go to OutlookCalendarErrorConsumer.
                MsalAccountManager.createSingle(this.activity).subscribeOn(Schedulers.io()).subscribe(MsalAccountManager::signOut, OutlookCalendarErrorConsumer.INSTANCE);
            }
        } else {
            // A missing calendar info is only logged; the server logout has already been started
            // above.
            Log.e(TAG, "!!! Unexpected entry, info is null ");
        }
    }
}
