/*
 * A foreground service that refreshes meeting reminder notifications on a background thread.
 * onCreate posts the foreground notification, starts a HandlerThread and pulls its repositories
 * from the application's component; each start command then queues the intent's extras to
 * ServiceHandler. The handler checks login, notification settings and whether a meeting module
 * exists, and for a reminder, date-change or time-change action it clears all notifications and
 * fetches past meetings for MeetingNotificationHandler. Each message ends with stopSelf for its
 * own start id. createPendingIntent builds the tap intents that open the splash screen for a
 * notification.
 */
package com.pelrarex.Base.alerts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.microsoft.intune.mam.client.app.MAMPendingIntent;
import com.microsoft.intune.mam.client.app.MAMService;

import app.account.RefreshScheduler;
import app.alerts.FetchErrorHandler;
import app.alerts.MeetingNotificationHandler;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl;
import app.meeting2.AccountApi;
import app.meeting2.MeetingScheduleApi;
import app.util.LogUtil;
import app.util.LogUtils;
import app.util.SchedulerTransformer;

import androidx.core.app.NotificationCompat.Builder;

import io.reactivex.rxjava3.core.Observable;

public class MeetingAlertService extends MAMService {

    public static final String LOG_TAG = MeetingAlertService.class.getSimpleName();

    public volatile Looper looper;
    public volatile ServiceHandler handler;

    public MeetingScheduleApi calendarSync;
    public UserPreferences settings;
    public AccountApi session;
    public RefreshScheduler notifier;

    /**
     * Catches any failure and logs the context, so the refresh in handleMessage carries on without
     * clearing.
     */
    public static void cancelNotifications(Context context) {
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        } catch (Exception e) {
            Log.w(LOG_TAG, "Context : " + context);
            e.printStackTrace();
        }
    }
    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // When the user check fails nothing is processed, but the message still reaches
            // stopSelf below.
            if (!session.isAdmin()) {
                Log.w(LOG_TAG, "Ignoring the processing of the message, since user is not logged In.");
            } else {
                // msg.obj is the intent's extras passed unchanged from onMAMStartCommand, so they
                // must be non-null for getString to work.
                Bundle extras = (Bundle) msg.obj;
                String action = extras.getString("action");
                UserSettings userSettings = settings.getUserSettings();
                // Skips the refresh when settings are missing, notifications are turned off, or
                // the application currently has a meeting module set.
                if (userSettings == null || !userSettings.isNotificationsEnabled() || ((RalnorenApplication) getApplication()).meetingModule != null) {
                    Log.w(LOG_TAG, "Meeting notifications are disabled");
                } else if ("EVENT_REMINDER".equals(action) || "DATE_CHANGED".equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
                    // Clearing first removes earlier reminders before the newly fetched meetings
                    // are handed on.
                    cancelNotifications(MeetingAlertService.this);
                    Observable meetings = calendarSync.getPastMeetings(MeetingAlertService.this);
                    String tag = LogUtils.logTag;
                    // Results go to a new MeetingNotificationHandler built with this service, and
                    // errors go to the shared FetchErrorHandler instance.
                    meetings.compose(SchedulerTransformer.INSTANCE)
                            .subscribe(new MeetingNotificationHandler(MeetingAlertService.this, MeetingAlertService.this), FetchErrorHandler.instance);
                }
            }
            // stopSelf(startId) stops the service only if no later start exists; for example with
            // starts 1 and 2 queued, message 1 leaves it running and message 2 stops it.
            stopSelf(msg.arg1);
        }
    }

    @Override
    public void onCreate() {
        Log.d(LOG_TAG, "");
        // Create notification channel
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        String CHANNEL_ID = "background_service_notification";
        // Channels exist only from API 26; on older versions the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.channel_background_notification);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
        }

        String appName = getResources().getString(R.string.app_name);
        String updatingCalendarList = getString(R.string.notify_updating_calender_list);
        // Builds an android.resource URI from the package that owns the raw bell sound and the
        // sound's resource name.
        Uri notificationSound = Uri.parse("android.resource://" + getResources().getResourcePackageName(R.raw.astralaudio_bell_notification) + "/raw/astralaudio_bell_notification");
        //Notification
        Builder mBuilder = new Builder(this, CHANNEL_ID);
        mBuilder.setContentTitle(appName);
        mBuilder.setContentText(updatingCalendarList);
        mBuilder.setSound(notificationSound);
        mBuilder.setAutoCancel(true);
        mBuilder.setColor(getResources().getColor(R.color.notification_color, null));
        mBuilder.setSmallIcon(R.drawable.notification_icon);
        Notification notification = mBuilder.build();
        // The service becomes foreground with this notification before the worker thread and
        // dependencies are set up.
        startForeground(6001, notification);

        // One background-priority thread handles messages one at a time in arrival order, so
        // refreshes never overlap in handleMessage.
        HandlerThread thread = new HandlerThread(LOG_TAG, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
        String tag = RalnorenApplication.TAG;
        // Pull the dependencies straight from the application's component
        MeetingScheduleComponentImpl component = (MeetingScheduleComponentImpl) ((AppComponentHolder) ((RalnorenApplication) getApplicationContext()).moduleFactory).activityComponent;
        calendarSync = component.meetingScheduleRepository.get();
        session = component.userRepository.get();
        settings = component.apiComponent.meetingComponent.configStore.get();
        notifier = component.contextHelper.get();
    }

    @Override
    public void onDestroy() {
        // Looper.quit discards messages still queued, so starts not yet handled are dropped when
        // the service is destroyed.
        looper.quit();
    }

    @Override
    public int onMAMStartCommand(Intent intent, int flags, int startId) {
        // With START_REDELIVER_INTENT, if the process dies before a start is stopped, the system
        // restarts the service and redelivers that intent.
        if (intent != null) {
            Message message = handler.obtainMessage();
            message.arg1 = startId;
            message.obj = intent.getExtras();
            handler.sendMessage(message);
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onMAMBind(Intent intent) {
        // Binding is not supported; the service is driven only through start commands.
        return null;
    }

    public final PendingIntent createPendingIntent(MeetingDetails meetingDetails, int notificationId, String action) {
        Intent intent = new Intent(this, SplashActivity.class);
        // SINGLE_TOP reuses the splash activity if it is already on top instead of stacking a new
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(action);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("extras", meetingDetails);
        // The notification id is the request code, so each notification's action keeps its own
        // PendingIntent; FLAG_UPDATE_CURRENT only refreshes the extras of the same notification's action.
        return MAMPendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
