/*
 * Download work that also lets a single message's downloads be cancelled.
 */
package com.pelvatix.messaging.core.download

import com.pelvatix.messaging.core.sync.task.BaseTask

interface DownloadManager : BaseTask {
    fun cancelMessage(messageId: Long) : Boolean
}
