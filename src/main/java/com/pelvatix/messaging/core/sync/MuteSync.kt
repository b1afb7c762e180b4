/*
 * Runs the mute snapshot sync as a WorkManager background job through the injected MuteManager.
 * The worker syncs once, and on a conflict fetches the private profile before one more sync.
 * Failures map to retry and every other result to success. The companion schedules the job as
 * unique work under its tag.
 */
package com.pelvatix.messaging.core.sync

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
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class MuteSync(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams), KoinComponent {

    private val manger: MuteManager by inject()

    override suspend fun doWork(): Result {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("worker.mute.sync: doWork() ")
        }
        var status = manger.syncSnapshot()
        // On conflict, refresh the private profile and then sync the snapshot again
        if (status == MuteSyncResult.CONFLICT) {
            status = manger.getPrivateProfile()
            // A failed profile fetch retries the whole job; SUCCESS or CONFLICT from it leads to
            // the second sync.
            if (status == MuteSyncResult.IO_ERROR || status == MuteSyncResult.FAILED) {
                return Result.retry()
            } else {
                status = manger.syncSnapshot()
            }
        }
        return when (status) {
            MuteSyncResult.FAILED, MuteSyncResult.IO_ERROR -> Result.retry()
            // A second CONFLICT is not retried and ends the job as success.
            MuteSyncResult.SUCCESS, MuteSyncResult.CONFLICT -> Result.success()
        }
    }

    companion object {

        const val TAG = "MuteSync"

        fun sync(context: Context) {
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val work = OneTimeWorkRequest.Builder(MuteSync::class.java)
                .addTag(TAG)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .setInitialDelay(1L, TimeUnit.SECONDS)
                .build()
            // REPLACE cancels any pending job with the same tag, so repeated calls leave one run,
            // delayed one second, needing a network connection, and retried with linear backoff
            // starting at ten seconds.
            WorkManager.getInstance(context).enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, work)
        }

    }
}
