/*
 * Runs a one-time background job, needing a network connection, that fetches group ids from the
 * sync service and stores the returned last sync time as the delta sync anchor. The companion's
 * syncIds schedules it as unique work, so a new call replaces any pending or running copy. A 4xx
 * response ends the job as success so it stops, while other failing codes and exceptions ask
 * WorkManager to retry with linear backoff.
 */
package com.pelvatix.messaging.core.impl

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.ott.sync.SyncApi
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InitialRestoreSync(context: Context, workerParams: WorkerParameters) :
        CoroutineWorker(context, workerParams), KoinComponent {

    private val syncApi: SyncApi by inject()
    private val appManager: AppManager by inject()

    override suspend fun doWork(): Result {

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("restore.worker.fetch.ids: doWork() ")
        }
        try {
            // The !! turns a null response into an exception, which the catch below answers with a
            // retry.
            val getIdsResponse = syncApi.getGroupIds(false)!!
            if (getIdsResponse.isSuccessful) {
                val value = getIdsResponse.body()!!
                // The anchor changes only on a successful response; a null body throws and also
                // leads to a retry.
                appManager.updateDeltaSyncAnchor(value.lastSyncTime)
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("restore.worker.fetch.ids: completed")
                }
                return Result.success()
            } else {
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.warn("restore.worker.fetch.ids: code:" + getIdsResponse.code())
                }

                // Client errors are not retried
                return if (getIdsResponse.code() in 400..499) {
                    // Success here keeps WorkManager from rerunning the job, so a 404, for
                    // example, is dropped rather than retried.
                    Result.success()
                } else {
                    Result.retry()
                }
            }


        } catch (e: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("restore.worker.fetch.ids: failed to fetch ids", e)
            }

            return Result.retry()
        }
    }

    companion object {
        const val TAG = "InitialRestoreSync"
        fun syncIds(context: Context) {

            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val fetchIds: OneTimeWorkRequest.Builder = OneTimeWorkRequest.Builder(InitialRestoreSync::class.java)
            fetchIds.addTag(TAG)
            fetchIds.setConstraints(constraints)
            // With linear backoff, each retry waits ten seconds more than the last: 10 s, then 20
            // s, then 30 s.
            fetchIds.setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)

            WorkManager.getInstance(context)
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, fetchIds.build())

            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.debug("restore.worker.fetch.ids: enqueueUniqueWork  fetch ids")
            }

        }
    }
}
