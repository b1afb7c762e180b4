/*
 * Cancels all WorkManager jobs that carry any of three fixed tags, and first logs the call when
 * debug logging is enabled.
 */
package com.pelvatix.messaging.core

import android.content.Context
import androidx.work.WorkManager
import com.pelvatix.messaging.common.log.VZMLogger
import org.koin.core.component.KoinComponent

class ScheduleManager(private val context: Context) : KoinComponent {

    /**
     * Cancellation only reaches work that was enqueued with these exact tag strings.
     */
    companion object {
        private const val MUTE_SYNC = "MuteSync"
        private const val INITIAL_RESTORE = "InitialRestoreSync"
        private const val SYNC_ADMIN_CONFIG = "SyncAdminConfig"
    }


    fun cancelAllWork() {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sm.worker.cancel: cancelAllWork() ")
        }
        // Each tag is cancelled with its own call, so a job with none of these tags keeps running.
        WorkManager.getInstance(context).run {
            cancelAllWorkByTag(MUTE_SYNC)
            cancelAllWorkByTag(INITIAL_RESTORE)
            cancelAllWorkByTag(SYNC_ADMIN_CONFIG)
        }
    }


}
