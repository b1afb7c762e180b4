/*
 * Builds and posts one ongoing app notification whose tap opens the launcher splash screen. The
 * builder is a static shared by all helper instances and is created on first use only.
 * showNotification changes only the text and reposts the notification under the fixed id 6388.
 * cancelNotification removes that same id.
 */
package app.meeting.handlers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.SplashActivity;
import com.microsoft.intune.mam.client.app.MAMNotificationManagement;
import com.microsoft.intune.mam.client.app.MAMPendingIntent;

public class NotificationHelper {
    /**
     * Static, so every helper shares one builder and its current content text.
     */
    public static androidx.core.app.NotificationCompat.Builder sharedNotification;
    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        // Builds only if no builder exists yet, so later contexts reuse the first one.
        sharedNotification = buildNotification(context);
    }

    public static androidx.core.app.NotificationCompat.Builder buildNotification(Context context) {
        if (sharedNotification == null) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_CANCEL_CURRENT cancels any matching pending intent before creating a new one
            // for this request.
            PendingIntent activity = MAMPendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            String title = context.getResources().getString(R.string.app_name);

            // Posts on the general_notification channel.
            androidx.core.app.NotificationCompat.Builder notBuilder = new androidx.core.app.NotificationCompat.Builder(context, "general_notification");
            notBuilder.setContentTitle(title);
            notBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_launcher_icon));
            notBuilder.setColor(context.getResources().getColor(R.color.notification_color));
            notBuilder.setSmallIcon(R.drawable.notification_icon);
            notBuilder.setContentIntent(activity);
            // Ongoing, so the user cannot swipe the notification away.
            notBuilder.setOngoing(true);
            sharedNotification = notBuilder;
        }

        return sharedNotification;
    }

    public void cancelNotification() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(6388);
    }

    public void showNotification(String content) {
        sharedNotification.setContentText(content);
        // The id must match the one in cancelNotification for that method to remove this
        // notification.
        MAMNotificationManagement.notify(
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
                6388,
                sharedNotification.build()
        );
    }
}
