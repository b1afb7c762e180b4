/*
 * Runs one calendar refresh each time WorkManager invokes the worker and turns the outcome into a
 * work Result. Success maps to success; Failure and any error map to failure.
 */
package com.ralnoren.core.businesslogic.upcomingschedule.workmanager

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.ralnoren.core.businesslogic.upcomingschedule.UpcomingScheduleManager
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class UpcomingScheduleWorker(
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams), KoinComponent {

    /**
     * Koin resolves this lazily, so the manager is looked up on its first use in createWork.
     */
    private val scheduleManager: UpcomingScheduleManager by inject()
    private val tag: String = UpcomingScheduleWorker::class.java.simpleName

    override fun createWork(): Single<Result> {
        // onErrorReturn turns any error in the chain into failure, so the worker never requests a
        // retry.
        return scheduleManager.refreshCalendarData()
            .map {
                when (it) {
                    PeriodicRefreshRequest.Failure -> Result.failure()
                    PeriodicRefreshRequest.Success -> {
                        Timber.tag(tag).i("PeriodicRefreshRequest SuccessFul")
                        Result.success()
                    }
                }
            }
            .onErrorReturn { Result.failure() }
    }
}
