/*
 * Handles broadcasts only while the user manager reports a logged-in user. The exact-alarm
 * permission change action re-checks the permission and, if it is now allowed, hands off to the
 * injected notification manager to schedule alerts. The "from alarm" action is only logged.
 */
package com.pelrarex.Base.businesslogic.upcomingschedule.notify

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Listens for changes of the exact alarm permission. For a logged-in user, once the permission
 * is granted (API 31 and above), the upcoming schedule alerts are scheduled.
 */
class ScheduleExactAlarmPermissionReceiver : MAMBroadcastReceiver(), KoinComponent {


    companion object {
        private const val TAG = "ScheduleExactAlarmPermissionReceiver"
    }

    /**
     * Koin resolves both dependencies lazily, on their first access inside onMAMReceive.
     */
    private val upcomingScheduleNotificationManager by inject<UpcomingScheduleNotificationManager>()
    private val userManager by inject<UserManager>()

    override fun onMAMReceive(context: Context?, intent: Intent?) {
        // For any other user type, the broadcast is dropped without logging.
        if (userManager.userType.value is UserType.LoggedIn) {
            val alarmManager =
                context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            when (intent?.action) {
                AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED -> {
                    Timber.tag(TAG).i("Alarm permission changed")
                    // canScheduleExactAlarms exists only from API 31, so on older versions this
                    // branch never schedules anything.
                    if (Build.VERSION.SDK_INT >= 31 && alarmManager.canScheduleExactAlarms()) {
                        Timber.tag(TAG).i("Alarm permission granted")
                        upcomingScheduleNotificationManager.scheduleAlertOnPermissionGranted()
                    }
                }
                "from alarm" -> {
                    // Nothing is scheduled for this action; the log line is its only effect.
                    Timber.tag(TAG).i("Alarm permission changed from alarm")
                }
            }
        }

    }

}
