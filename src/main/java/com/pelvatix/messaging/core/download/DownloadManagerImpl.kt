/*
 * Executes download items taken from the injected download queue: execute passes each item to the
 * download task, stores the resulting local URI through updateDB, and maps the outcome to a
 * SyncResult for the base SyncTask. Failures with a 4xx status end the item permanently, while
 * other failures are retried until the retry count passes the limit. Message downloads that end
 * permanently are marked failed in the conversation store. The item currently downloading is kept
 * in a volatile field so cancelMessage can abort it and also drop its queued entries.
 * createTaskScope and stop manage an IO coroutine scope that is built again after each stop.
 */
package com.pelvatix.messaging.core.download

import android.net.Uri
import com.pelvatix.messaging.common.ApiError
import com.pelvatix.messaging.common.AppUtil
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.dao.ConversationDao
import com.pelvatix.messaging.core.entity.DownloadQueueEntity
import com.pelvatix.messaging.core.sync.task.SyncResult
import com.pelvatix.messaging.core.sync.task.SyncTask
import com.pelvatix.messaging.core.sync.task.SyncTaskQueue
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import org.koin.core.component.inject

class DownloadManagerImpl :
    SyncTask<DownloadItem>( "dm"), DownloadManager {

    private val conversationDao by inject<ConversationDao>()
    private val downloadQueue by inject<DownloadQueue>()
    private val downloadTask by inject<DownloadTask>()

    private var currentItem : DownloadQueueEntity? = null
    /**
     * Holds an item only while downloadMedia runs in execute; volatile so cancelMessage reads the
     * current value from whatever thread it is called on.
     */
    @Volatile
    private var currentDownload : DownloadItem? = null
    private val name = CoroutineName("DownloadManager")
    private var downloadScope : CoroutineScope? = null
    override val queue: SyncTaskQueue<DownloadItem>
        get() = downloadQueue

    /**
     * Logs uncaught exceptions from coroutines launched in the download scope.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        if (VZMLogger.IS_ERROR_ENABLED) {
            VZMLogger.debug("dm.exception: ${exception.message}", exception)
        }
    }

    override suspend fun execute(item: DownloadItem): SyncResult {

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("dm.${item.referenceId}: downloading $item ")
        }

        currentDownload = item
        // The finally block clears currentDownload even when downloadMedia throws or is cancelled,
        // so cancelMessage never matches a finished download.
        val result = try {
            downloadTask.downloadMedia(item)
        } finally {
            currentDownload = null
        }
        return when(result) {
            is ResultSuccess -> {
                updateDB(item, result.value)
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("dm.${item.referenceId}: dequeued")
                }
                SyncResult.SUCCESS
            }
            is ResultFailure -> {
                // The failure reason is cast to ApiError; a 4xx status such as 404 means the
                // request itself was rejected, so a retry would get the same answer.
                val failure = result.reason as ApiError
                if (failure.statusCode in HTTP_ERROR_CODE_RANGE) {
                    if (VZMLogger.IS_DEBUG_ENABLED) {
                        VZMLogger.debug("dm.${item.referenceId}: s3 error dequeued.")
                    }
                    // Only message downloads have a status to mark as failed; avatar, background
                    // and profile downloads end with no status change.
                    if (item.type.isMessage) {
                        conversationDao.setMessageStatusFailed(item.referenceId)
                    }
                    SyncResult.PERMANENT_FAILURE
                } else  {
                    // With MAX_RETRY at 3, items with retryCount 0 through 3 return RETRY and an
                    // item at 4 fails permanently; the count itself comes from the item as the
                    // queue supplies it.
                    if (item.retryCount <= MAX_RETRY ) {
                        if (VZMLogger.IS_DEBUG_ENABLED) {
                            VZMLogger.debug("dm.${item.referenceId}: Download failed. updated retry count")
                        }
                        SyncResult.RETRY
                    } else {
                        if (VZMLogger.IS_DEBUG_ENABLED) {
                            VZMLogger.debug("dm.${item.referenceId}: Download failed. Retry exceeded.")
                        }
                        if (item.type.isMessage) {
                            conversationDao.setMessageStatusFailed(item.referenceId)
                        }
                        SyncResult.PERMANENT_FAILURE
                    }
                }
            }
        }
    }

    /**
     * Writes the local URI into the record for the item's type, with avatars and backgrounds also
     * storing a checksum of the URL bytes; profile pictures write nothing and return true, and any
     * other type is treated as a message download.
     */
    private fun updateDB(item: DownloadItem, uri: Uri) : Boolean {
        return when(item.type) {
            DownloadType.ConversationAvatar -> {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("dm.${item.referenceId}: CA save to db")
                }
                return conversationDao.updateAvatar(item.referenceId, uri,
                    AppUtil.computeCheckSum(item.url.toByteArray()))
            }
            DownloadType.ConversationBackground -> {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("dm.${item.referenceId}: CB save to db")
                }
                conversationDao.updateBackground(item.referenceId, uri,
                    AppUtil.computeCheckSum(item.url.toByteArray()))
            }
            DownloadType.ProfilePicture -> {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("dm.${item.referenceId}: PP save to db")
                }
                true
            }
            else -> {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("dm.${item.referenceId}: save to db")
                }
                conversationDao.setMessageStatusDownloaded(item.referenceId, uri)
            }
        }
    }

    /**
     * Aborts the running download only if it belongs to this message, then removes the message's
     * queued entries; returns true only when at least one queue entry was removed.
     */
    override fun cancelMessage(messageId: Long): Boolean {
        val active = currentDownload
        if (currentItem?.referenceId == messageId ||
            (active != null && active.type.isMessage && active.referenceId == messageId)) {
            downloadTask.cancel()
        }
        return downloadQueue.dequeueByMessageId(messageId) > 0L
    }

    /**
     * Reuses the scope while it is active and builds a new one after stop has set it to null or it
     * has been cancelled.
     */
    override fun createTaskScope(): CoroutineScope {
        if (downloadScope == null || downloadScope?.isActive == false) {
            downloadScope = CoroutineScope(Dispatchers.IO + name + handler)
        }
        return downloadScope!!
    }

    /**
     * Cancels the base task, the running download and the scope, then clears the scope so the next
     * createTaskScope starts fresh.
     */
    override suspend fun stop(): Boolean {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("dm.init.stop: Cancelling Job isActive=${downloadScope?.isActive}")
        }
        super.cancel()
        cancel()
        downloadTask.cancel()
        downloadScope?.cancel()
        downloadScope = null
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("dm.init.stop: Job Cancelled. isCompleted=${downloadScope?.isActive}")
        }
        return true
    }

    companion object {
        private const val MAX_RETRY = 3
        /**
         * Inclusive range, so both 400 and 499 count as permanent failures.
         */
        private val HTTP_ERROR_CODE_RANGE = 400..499
    }
}
