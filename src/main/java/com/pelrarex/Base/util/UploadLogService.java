/*
 * Uploads logs from a foreground service: onCreate posts a notification and moves the service to
 * the foreground, each start command subscribes to LogUploader.uploadLogs on the IO scheduler, and
 * the service stops itself when that upload ends. The subscription is kept so onDestroy can
 * dispose it and remove the notification.
 */
package com.pelrarex.Base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.pelrarex.Base.R;
import com.microsoft.intune.mam.client.app.MAMService;

import app.util.AutoLogErrorHandler;
import app.util.AutoLogSuccessAction;
import app.util.LogResultConsumer;
import app.util.LogUploader;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class UploadLogService extends MAMService {

    public static final String TAG = UploadLogService.class.getSimpleName();
    public NotificationManager notificationManager;
    public LogUploader uploader;
    public Disposable subscription;

    @Override
    public void onCreate() {
        uploader = new LogUploader(this);
        notificationManager = (NotificationManager)
                getSystemService(NotificationManager.class);
        // Channels exist only from Android O, where a notification naming a channel id that was
        // never created is not shown; the id here must match the builder's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_background_notification);
            int importance = NotificationManager.IMPORTANCE_LOW;
            notificationManager.createNotificationChannel(new NotificationChannel("background_service_notification", name, importance));
        }
        String appName = getResources().getString(R.string.app_name);
        String feedBackTxt = getString(R.string.sending_feedback);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "background_service_notification")
                        .setContentTitle(appName)
                        .setContentText(feedBackTxt)
                        .setColor(getResources().getColor(R.color.notification_color, null))
                        .setSmallIcon(R.drawable.notification_icon);
        // 7000 is the notification id; onDestroy cancels the same id, so the two must stay equal.
        startForeground(7000, builder.build());
    }

    @Override
    public void onDestroy() {
        if (subscription != null) subscription.dispose();
        notificationManager.cancel(7000);
        super.onDestroy();
    }

    @Override
    public IBinder onMAMBind(Intent i) {
        return null;
    }

    @Override
    public int onMAMStartCommand(Intent intent, int flag, int startId) {
        subscription = uploader.uploadLogs()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(LogResultConsumer.INSTANCE)
                .doFinally(() -> stopSelf(startId))
                .subscribe(AutoLogSuccessAction.INSTANCE, AutoLogErrorHandler.INSTANCE);
        // START_STICKY lets the system recreate the service after it is killed; the intent is not
        // read here.
        return START_STICKY;
    }

}
