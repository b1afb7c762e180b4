/*
 * Cancels reminder alarms whose times are kept in the user preferences, and builds the broadcast
 * PendingIntent that identifies each alarm. Each alarm is keyed by its time, which is appended to
 * the calendar alerts URI. Cancelling therefore matches only an intent built the same way, with
 * the same action, receiver and data.
 */
package app.alerts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelrarex.Base.alerts.AlarmReceiver;
import com.microsoft.intune.mam.client.app.MAMPendingIntent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.branding.UserPreferences;

public class MeetingAlarmScheduler {
   public static int[] alertHours = new int[] { 8, 11, 15, 17, 23 };
   public static final Uri calendarAlertsUri = Uri.parse("content://com.pelrarex.Base/calendar_alerts");
   public static final long oneHourMillis = TimeUnit.HOURS.toMillis(1L);
   /** Reminders are set only for meetings starting within this window (one day) from now. */
   public static final long lookAheadMillis = TimeUnit.DAYS.toMillis(1L);

   /**
    * Does nothing when the preferences hold no list. Each stored value is used as an alarm time,
    * whatever the getter's name suggests.
    */
   public static void cancelAlarms(Context context, UserPreferences userPreferences) {
      ArrayList<Long> oldMeetingIds = userPreferences.getRecentMeetingIds();
      if (oldMeetingIds != null) {
         AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
         Iterator<Long> iterator = oldMeetingIds.iterator();

         while(iterator.hasNext()) {
            long alarmTime = ((Long)iterator.next()).longValue();
            Intent intent = new Intent("EVENT_REMINDER");
            intent.setClass(context, AlarmReceiver.class);
            intent.putExtra("alarmTime", alarmTime);
            // Cancelling both the alarm and the PendingIntent removes the scheduled broadcast and
            // the system's record of the intent.
            PendingIntent pendingIntent = buildAlarmIntent(intent, context, alarmTime);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
         }
      }

   }

   /**
    * The time becomes the URI's last path segment, so 5000 gives .../calendar_alerts/5000. Intent
    * data counts when PendingIntents are matched, so each time gets its own intent even though the
    * request code is always 0. FLAG_UPDATE_CURRENT replaces the extras of an existing match.
    */
   public static PendingIntent buildAlarmIntent(Intent intent, Context context, long alarmTime) {
      Uri.Builder builder = calendarAlertsUri.buildUpon();
      intent.setData(ContentUris.appendId(builder, alarmTime).build());
      return MAMPendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
   }
}
