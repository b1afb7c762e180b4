/*
 * Receives the fetched meeting list and posts a notification for each meeting that starts within
 * 35 seconds of now, then asks the service's notifier to schedule the next refresh. Existing
 * notifications are cleared first, and the list is walked in order. Meetings that started more
 * than 35 seconds ago are skipped, and the walk stops at the first meeting that starts more than
 * 35 seconds ahead, so later entries are examined only if the list is ordered by start time. Each
 * notification opens the splash activity with the meeting attached. Meetings that are not events
 * also offer a join action and, where allowed, a dial-in action.
 */
package app.alerts;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.alerts.MeetingAlertService;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.microsoft.intune.mam.client.app.MAMNotificationManagement;
import com.microsoft.intune.mam.client.app.MAMPendingIntent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;

import androidx.core.app.NotificationCompat.Builder;

import io.reactivex.rxjava3.functions.Consumer;

public final class MeetingNotificationHandler implements Consumer {
  public final MeetingAlertService service;
  public final Context context;

  public MeetingNotificationHandler(MeetingAlertService service, Context context) {
    this.service = service;
    this.context = context;
  }

  @Override
  public final void accept(Object meetingList) {
    // The cast is unchecked; a null list goes to the warning branch.
    List<MeetingDetails> meetings = (ArrayList<MeetingDetails>)meetingList;
    String tag = MeetingAlertService.LOG_TAG;
    if (meetings != null && meetings.size() != 0) {
      long currentTimeMillis = System.currentTimeMillis();
      // Runs only when the list has meetings, so an empty fetch leaves earlier notifications in
      // place.
      MeetingAlertService.cancelNotifications(service);
      // Notify for meetings starting within 35 seconds of now; stop at the first one further ahead.
      for (MeetingDetails details : meetings) {
        long startTime = details.getStartTime();
        // With now = 100000, a start of 60000 is skipped, starts from 65000 through 135000 notify,
        // and 135001 ends the loop.
        if (startTime < currentTimeMillis - 35000L) {
          Log.i(tag, "Meeting not in Notification Window: ");
          continue;
        }
        if (startTime <= 35000L + currentTimeMillis) {
          String meetingTitle = details.getMeetingTitle();
          Intent intent = new Intent(context, SplashActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.setAction("MEETING_ALERT_ACTION");
          intent.putExtra("MEETING_ALERT_EXTRAS", details);
          // nextInt(1988) + 1 yields 1 to 1988. The same value is the content intent's request
          // code, the action intents' request code and the notification id.
          int requestCode = new SecureRandom().nextInt(1988) + 1;
          PendingIntent contentIntent = MAMPendingIntent.getActivity(context, requestCode, intent, 0);
          String appName = context.getResources().getString(R.string.app_name);
          String touchHint = context.getString(R.string.notify_meeting_touch);
          // Points at the bundled bell sound through the package that owns the raw resource.
          Uri soundUri = Uri.parse("android.resource://"
              + context.getResources().getResourcePackageName(R.raw.astralaudio_bell_notification)
              + "/raw/astralaudio_bell_notification");
          Builder builder = new Builder(context, "general_notification");
          builder.setContentTitle(appName);
          builder.setContentText(meetingTitle);
          builder.setSubText(touchHint);
          builder.setSound(soundUri);
          builder.setAutoCancel(true);
          builder.setColor(service.getResources().getColor(R.color.notification_color, null));
          builder.setSmallIcon(R.drawable.notification_icon);
          builder.setContentIntent(contentIntent);
          // Events get no action buttons, and dial-in also depends on DateFormats.canDialIn.
          if (!details.isEvent()) {
            builder.addAction(0, service.getString(R.string.join_meeting), service.createPendingIntent(details, requestCode, "join_from_notification"));
            if (DateFormats.canDialIn(context)) {
              builder.addAction(0, service.getString(R.string.dial_in), service.createPendingIntent(details, requestCode, "dial_in_from_notification"));
            }
          }
          NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
          // Notification channels exist only from Android O, so the channel is registered before
          // each post there.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(DateFormats.buildNotificationChannel(service));
          }
          MAMNotificationManagement.notify(notificationManager, requestCode, builder.build());
          Analytics.logEvent("Meeting Notification Shown");
          continue;
        }
        // Reached only for a meeting that starts more than 35 seconds ahead.
        break;
      }
    } else {
      Log.w(tag, "No meetings in the list");
    }
    // Runs whether or not anything was shown, including for an empty or null list.
    service.notifier.scheduleRefresh();
  }
}
