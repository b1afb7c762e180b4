/*
 * Schedules, cancels and checks an hourly background refresh that UpcomingScheduleWorker runs
 * through WorkManager. One request is built when the class is created, and every enqueue call
 * reuses it. The unique work name and the tag come from the same constant, so the cancel and
 * status methods find the work that enqueue scheduled.
 */
package com.ralnoren.core.businesslogic.upcomingschedule.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class UpcomingScheduleWorkManager(
    private val appContext: Context,
) {
    private fun createPeriodicWorkRequest(): PeriodicWorkRequest {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Repeats every hour. setInitialDelay also holds the first run back by an hour, and every
        // run needs a connected network.
        val uploadWorkRequest = PeriodicWorkRequest.Builder(
            UpcomingScheduleWorker::class.java,
            1, TimeUnit.HOURS
        )
            .setInitialDelay(1, TimeUnit.HOURS)
            .setConstraints(constraints)
            .addTag(WORK_MANAGER_UPCOMING_SCHEDULE)
            .build()

        return uploadWorkRequest
    }

    private val periodicWorkRequest: PeriodicWorkRequest = createPeriodicWorkRequest()

    fun enqueueUniquePeriodicWork() {
        // With REPLACE, any existing work under this name is cancelled before this request is
        // enqueued.
        WorkManager.getInstance(appContext)
            .enqueueUniquePeriodicWork(WORK_MANAGER_UPCOMING_SCHEDULE,
                ExistingPeriodicWorkPolicy.REPLACE,
                periodicWorkRequest
            )
    }

    fun cancelAllWorkByTag() {
        WorkManager.getInstance(appContext)
            .cancelAllWorkByTag(WORK_MANAGER_UPCOMING_SCHEDULE)
    }

    fun isJobAlreadyScheduled(): Boolean {
        // get() blocks the calling thread until WorkManager returns the list.
        val workInfos = WorkManager.getInstance(appContext)
            .getWorkInfosByTag(WORK_MANAGER_UPCOMING_SCHEDULE)
            .get()

        return workInfos.any {
            it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED
        }
    }

    companion object {
        private const val WORK_MANAGER_UPCOMING_SCHEDULE = "UpcomingScheduleWorkManager"
    }
}
