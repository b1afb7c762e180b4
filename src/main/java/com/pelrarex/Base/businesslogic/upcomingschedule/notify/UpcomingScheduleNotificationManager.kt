/*
 * Turns the stored upcoming schedule into exact wake-up alarms that fire a reminder broadcast
 * shortly before each meeting starts. Each emission of the stored schedule goes through
 * scheduleAlerts, and so does a one-shot read after the exact alarm permission is granted.
 * scheduleAlerts first cancels every alarm it set before and then sets one alarm per qualifying
 * start time. The set of alarm times is the only record of what is scheduled, and cancelAlerts
 * rebuilds the matching PendingIntents from it to cancel them; a successful calendar removal
 * cancels them all.
 */
package com.pelrarex.Base.businesslogic.upcomingschedule.notify

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.calendar.CalendarRemoveState
import com.ralnoren.core.businesslogic.db.dao.calendardao.CalendarDao
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Keeps one reminder alarm per upcoming meeting of the stored calendar data. Alarms are set again
 * whenever the stored schedule changes or the exact alarm permission is granted, and are cancelled
 * when the calendar is removed.
 */
class UpcomingScheduleNotificationManager(
    private val calendarDao: CalendarDao,
    private val ralnoRenClient: RalnoRenClient,
    private val userManager: UserManager,
    private val calendarManager: CalendarManager,
    private val compositeDisposable: CompositeDisposable,
    private val alarmDisposable: CompositeDisposable
) : KoinComponent {

    private val context: Context by inject()
    /**
     * Alarm times currently set. alarmIntent rebuilds the matching PendingIntent from each one, so
     * cancelling needs only these values.
     */
    private val scheduledAlarmTimes = mutableSetOf<Long>()

    init {
        compositeDisposable.add(calendarDao.getUpcomingScheduleList().subscribe(
            { scheduleAlerts(it) }, { Timber.tag(TAG).e(it, "Schedule list failed") }))
        compositeDisposable.add(calendarManager.calendarRemoveState.subscribe(
            { if (it is CalendarRemoveState.Success) cancelAlerts() }, { Timber.tag(TAG).e(it) }))
    }

    /** Sets the alarms for the stored schedule once the exact alarm permission is granted. */
    fun scheduleAlertOnPermissionGranted() {
        // firstElement takes only the current schedule and completes, so each call reschedules
        // once instead of adding a lasting subscription.
        alarmDisposable.add(calendarDao.getUpcomingScheduleList().firstElement().subscribe(
            { scheduleAlerts(it) }, { Timber.tag(TAG).e(it, "Schedule list failed") }))
    }

    /**
     * This and cancelAlerts lock the same instance, so schedule emissions and permission grants on
     * different threads can't interleave their cancel and set steps.
     */
    @Synchronized
    private fun scheduleAlerts(schedule: List<CalendarData>) {
        // Old alarms are cancelled before any check, so a logged-out user or a missing permission
        // leaves no alarms behind.
        cancelAlerts()
        if (userManager.userType.value !is UserType.LoggedIn) return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
            Timber.tag(TAG).i("Exact alarm permission not granted")
            return
        }
        val now = System.currentTimeMillis()
        // Only start times more than 35 seconds and at most one day ahead are kept, and each alarm
        // is set 35 seconds before its start. A meeting at now+10 min gets an alarm at now+9 min
        // 25 s; one 20 seconds away or two days away gets none.
        schedule.mapNotNull { it.startTime }
            .filter { it > now + ALERT_BEFORE_MILLIS && it <= now + LOOK_AHEAD_MILLIS }
            .map { it - ALERT_BEFORE_MILLIS }
            .forEach { alarmTime ->
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, alarmIntent(alarmTime))
                scheduledAlarmTimes.add(alarmTime)
            }
    }

    @Synchronized
    private fun cancelAlerts() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        scheduledAlarmTimes.forEach { alarmTime ->
            val pendingIntent = alarmIntent(alarmTime)
            alarmManager.cancel(pendingIntent)
            pendingIntent.cancel()
        }
        scheduledAlarmTimes.clear()
    }

    private fun alarmIntent(alarmTime: Long): PendingIntent {
        // Each alarm time goes into the data URI, and intents that differ in data match different
        // PendingIntents, so request code 0 is shared without one alarm replacing another.
        val intent = Intent(EVENT_REMINDER).setClassName(context, ALARM_RECEIVER)
            .setData(Uri.parse("$ALERTS_URI/$alarmTime"))
            .putExtra("alarmTime", alarmTime)
        return PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        private const val TAG = "UpcomingScheduleNotificationManager"
        private const val EVENT_REMINDER = "EVENT_REMINDER"
        private const val ALARM_RECEIVER = "com.pelrarex.Base.alerts.AlarmReceiver"
        private const val ALERTS_URI = "content://com.pelrarex.Base/calendar_alerts"
        private val ALERT_BEFORE_MILLIS = TimeUnit.SECONDS.toMillis(35)
        private val LOOK_AHEAD_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
