/*
 * Cancels a posted notification by id through the system NotificationManager, and returns quietly
 * if that service is unavailable.
 */
package app.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {
    public static void cancelNotification(int id, Context cxt) {

        // get the notification manager
        NotificationManager manager = (NotificationManager) cxt.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager == null) {
            return;
        }
        manager.cancel(id);
    }
}
