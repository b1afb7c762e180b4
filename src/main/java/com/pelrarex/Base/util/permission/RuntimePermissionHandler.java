package com.pelrarex.Base.util.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.pelrarex.Base.R;
import com.microsoft.intune.mam.client.app.MAMNotificationManagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.text.TextHelper;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.content.ContextCompat;

/**
 * This class handles all the permission requests with native dialogs and
 * guiding or educating user before requesting permissions.
 **/


public class RuntimePermissionHandler {

    /**
     * Log tag shared by the permission screens in this package.
     */
    public static final String TAG = "RuntimePermissionHandler";

    public enum PermissionDenied {
        CAMERA,
        STORAGE,
        CAMERA_STORAGE
    }

    /**
     * Check {@param context} can i draw overlay over the phone UI.
     *
     * @param context
     * @return true, if overlays can draw or false
     */
    @TargetApi(23)
    public static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists only from API 23. The annotation silences lint, so
        // callers must guard older devices.
        return Settings.canDrawOverlays(context);
    }

    /**
     * Checking specific permission is already granted or not.
     *
     * @param context    activity or application context.
     * @param permission permission we want to check.
     * @return true if granted
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        Log.i(TAG, "Checking for the permission is granted");
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The name most callers use for {@link #isPermissionGranted}. */
    public static boolean hasPermission(Context context, String permission) {
        return isPermissionGranted(context, permission);
    }

    /**
     * Request runtime permissions for required number. If needed.
     *
     * @param activity    our main activity
     * @param permissions set of permissions
     * @param requestCode unique request code for the activity.
     * @return true if runtime permissions are required
     */
    public static boolean requestRuntimePermissions(Activity activity, String[] permissions, int requestCode) {
        // True only when a system request was actually issued. False means nothing was asked of
        // the user.
        boolean isPermissionRequestRequired = false;

        Log.i(TAG, "Runtime permission handling is required : true");
        List<String> permissionsToBeRequested = new ArrayList<>();
        Collections.addAll(permissionsToBeRequested, permissions);
        // removing empty strings from list
        for (int i = 0; i < permissionsToBeRequested.size(); ) {
            if (TextUtils.isEmpty(permissionsToBeRequested.get(i))) {
                // Removing by value still removes index i, since any earlier equal entry was
                // already removed by the same test. Duplicates that still need granting are kept.
                permissionsToBeRequested.remove(permissionsToBeRequested.get(i));
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permissionsToBeRequested.get(i))
                    == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Requested permission is available.");
                permissionsToBeRequested.remove(permissionsToBeRequested.get(i));
                continue;
            }
            i++;
        }

        String[] permissionsToBeRequestedArray = new String[permissionsToBeRequested.size()];
        permissionsToBeRequestedArray = permissionsToBeRequested.toArray(permissionsToBeRequestedArray);

        // Empty after filtering means every entry was null, empty or already granted. In that case
        // no request is made and false is returned.
        if (permissionsToBeRequestedArray.length > 0) {
            Log.i(TAG, "Need permissions from user.");
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissionsToBeRequestedArray, requestCode);
            isPermissionRequestRequired = true;
        } else {
            Log.i(TAG, "All Requested permissions are available.");
        }

        return isPermissionRequestRequired;
    }

    /**
     * Checking we need to educate user regarding this permission ?.
     *
     * @param activity     main activity
     * @param manifestPerm permission we need.
     * @return true if its required to educate.
     */
    public static boolean shouldShowPermissionRationale(Activity activity, String manifestPerm) {
        Log.i(TAG, String.valueOf(TextHelper.newBuilderWith("").append(activity.shouldShowRequestPermissionRationale(manifestPerm)).toString()));
        // False both before the first request and after the user chose not to be asked again. True
        // after a plain denial.
        return activity.shouldShowRequestPermissionRationale(manifestPerm);
    }

    /**
     * Posts a high-importance reminder under id 6031988, which OverlayPermissionActivity cancels
     * on return. Posting again with the same id replaces the reminder instead of stacking it.
     */
    public static void showUrgentNotification(Context context) {
        String appName = context.getResources().getString(R.string.app_name);
        // Must match the channel created below, or the notification is not shown from API 26 on.
        String channelID = "urgent_notification";

        Builder builder = new Builder(context, channelID);
        builder.setContentTitle(appName);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_launcher_icon));
        builder.setColor(context.getResources().getColor(R.color.notification_color));
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setDefaults(3);
        builder.setContentText(context.getString(R.string.sharing_ui_notify));

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = context.getString(R.string.channel_permission_notification);
            // NotificationChannel needs API 26. Creating an existing channel again only updates its
            // name, so repeated calls are harmless.
            NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        MAMNotificationManagement.notify(mNotificationManager, 6031988, builder.build());
    }

}
