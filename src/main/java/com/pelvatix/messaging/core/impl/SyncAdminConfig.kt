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
import com.pelvatix.messaging.core.ams.AmsApi
import com.pelvatix.messaging.core.api.models.ServerChatSettings
import com.pelvatix.messaging.core.api.models.ServerFileSharingSettings
import com.pelvatix.messaging.core.datastore.getSdkChatSettings
import com.pelvatix.messaging.core.datastore.getSdkFileSharing
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * WorkManager worker that fetches the admin config through AmsApi and stores its chat and file
 * sharing parts in the SDK's data stores; the companion's schedule is the entry point that
 * enqueues it.
 */
internal class SyncAdminConfig(
    private val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * Resolved lazily through Koin on first use in doWork, so an AmsApi binding must be registered
     * before the work runs.
     */
    private val api: AmsApi by inject()

    /**
     * Overwrites every stored chat field. A null Boolean becomes false and a null day count
     * becomes 0, so a field the server omits clears the stored value instead of keeping it.
     */
    private suspend fun save(chatSettings: ServerChatSettings) {
        getSdkChatSettings(context).updateData {
            it.toBuilder().run {
                editSentMessage = chatSettings.editSentMessage == true
                editSentMsgUptoDays = chatSettings.editSentMsgUptoDays ?: 0
                deleteSentMessage = chatSettings.deleteSentMessage == true
                channelPassageNotifications = chatSettings.channelPassageNotifications == true
                searchMsgUptoDays = chatSettings.searchMsgUptoDays ?: 0
                storeMsgUptoDays = chatSettings.storeMsgUptoDays ?: 0
                enabled = chatSettings.enabled == true
                build()
            }
        }
    }

    /**
     * A null settings object turns file sharing off, sets the size to 0 and empties the allowed
     * types.
     */
    private suspend fun save(settings: ServerFileSharingSettings?) {
        getSdkFileSharing(context).updateData {
            it.toBuilder().run {
                if (settings != null) {
                    enabled = settings.enabled == true
                    // The server value is multiplied by 1024 twice, so 5 is stored as 5,242,880. A
                    // null size leaves the stored size unchanged.
                    settings.fileSize?.let { size ->
                        // Convert to bytes
                        fileSize = (size * BYTES * BYTES).toLong()
                    }
                    // The list is cleared first so the server's types replace the stored ones
                    // rather than being appended.
                    clearAllowedFileTypes()
                    addAllAllowedFileTypes(settings.allowedFileTypes)
                } else {
                    enabled = false
                    fileSize = 0L
                    clearAllowedFileTypes()
                }

                build()
            }

        }
    }

    /**
     * Possible outcomes: success after both saves, success for any 4xx code so it is not retried,
     * and retry for other failing codes and for IOException. Any other exception leaves doWork
     * uncaught.
     */
    override suspend fun doWork(): Result {

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.admin.config: Fetch the config.")
        }

        return try {

            val response = api.getUCaasConfig()

            if (response.isSuccessful) {

                val config = response.body()!!
                //Save new ucaas config
                save(config.chatSettings)

                // Chat settings are written first. If this second save throws, the new chat
                // settings stay stored.
                save(config.fileSharingSettings)


                if (VZMLogger.IS_INFO_ENABLED) {
                    VZMLogger.info("sdk.admin.config: New configuration saved")
                }

                Result.success()
            } else {

                if (VZMLogger.IS_WARN_ENABLED) {
                    VZMLogger.warn("sdk.admin.config: Failed to fetch config. ${response.code()} ")
                }

                // Client errors are not retried
                if (response.code() in 400..499) {
                    Result.success()
                } else {
                    // Covers every non-successful code outside 400 to 499, such as 503. The retry
                    // follows the backoff set in schedule.
                    Result.retry()
                }

            }
        } catch (e: IOException) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("sdk.admin.config: failed to fetch ids", e)
            }
            Result.retry()
        }
    }

    companion object {
        const val TAG = "SyncAdminConfig"
        /**
         * Multiplier applied twice when converting the server file size to bytes.
         */
        private const val BYTES = 1024
        fun schedule(context: Context) {


            val definition = OneTimeWorkRequest.Builder(SyncAdminConfig::class.java).run {
                addTag(TAG)
                setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                // Linear backoff from a 10-second base, so retries wait about 10, 20, then 30
                // seconds.
                setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
                build()
            }

            // REPLACE cancels any unfinished request with the same name, so repeated calls leave
            // only the newest one queued.
            WorkManager.getInstance(context).enqueueUniqueWork(
                TAG,
                ExistingWorkPolicy.REPLACE,
                definition
            )

            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.debug("sdk.admin.config: enqueueUniqueWork  fetch ids")
            }
        }
    }
}
