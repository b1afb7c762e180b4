/*
 * Keeps one meeting notification posted by running as a foreground Android service. onCreate
 * caches the NotificationManager. Each start command makes sure the channel exists on API 26 and
 * later, then moves the service to the foreground with a freshly built notification. onDestroy
 * cancels that notification under the same id. Callers stop the service through the static stop
 * helper, and binding returns a binder with no methods.
 */
package com.pelrarex.Base.meeting;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.microsoft.intune.mam.client.app.MAMService;
import com.microsoft.intune.mam.client.os.MAMBinder;

import app.alerts.DateFormats;
import app.meeting.handlers.NotificationHelper;
import app.util.LogUtils;

/**
 * Foreground service that keeps the ongoing meeting notification shown.
 */
public class OnGoingMeetingService extends MAMService {
    public final IBinder binder = new OnGoingMeetingBinder();
    public static final String TAG = OnGoingMeetingService.class.getSimpleName();
    public NotificationManager notificationManager;

    /**
     * Stops the service through an explicit intent naming this class, so no extras are needed.
     */
    public static void stop(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OnGoingMeetingService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        LogUtils.logWithPid(TAG, "Created");
        notificationManager = getSystemService(NotificationManager.class);
    }

    @Override
    public void onDestroy() {
        // Uses the same id given to startForeground, so the posted notification is removed.
        notificationManager.cancel(6388);
        stopForeground(true);
        LogUtils.logWithPid(TAG, "Destroyed");
    }

    @Override
    public IBinder onMAMBind(Intent intent) {
        return binder;
    }

    @Override
    public int onMAMStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from Android O, so older releases skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = DateFormats.createNotificationChannel(this);
            notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = NotificationHelper.buildNotification(this).build();
        // Every start command reposts under the same id, so repeated starts replace the
        // notification rather than adding another.
        startForeground(6388, notification);

        // START_STICKY asks the system to recreate the service after it is killed; this method
        // never reads the intent, so a null restart intent is harmless.
        return START_STICKY;
    }

    /**
     * Carries no methods, so binding gives clients nothing to call.
     */
    public class OnGoingMeetingBinder extends MAMBinder {
    }
}
