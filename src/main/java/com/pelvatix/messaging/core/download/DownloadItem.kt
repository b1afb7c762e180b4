/*
 * Describes one media download job, carrying the target URL, download type, referenced record and
 * ordering priority.
 */
package com.pelvatix.messaging.core.download

import com.pelvatix.messaging.core.sync.task.SyncTaskItem

data class DownloadItem(
    override val id: Long,
    override val retryCount : Int,
    val type: DownloadType,
    val referenceId: Long,
    val url:String,
    val priority:Int = 0
) : SyncTaskItem
