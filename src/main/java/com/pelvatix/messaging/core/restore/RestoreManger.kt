package com.pelvatix.messaging.core.restore

import com.pelvatix.messaging.core.sync.task.BaseTask

/**
 * Starts restoring backed up messages
 */
interface RestoreManger : BaseTask {

    /**
     * @param ids conversations which are pending for restore
     */
    suspend fun restore(ids : List<String>, restoreType : RestoreAction)
}
