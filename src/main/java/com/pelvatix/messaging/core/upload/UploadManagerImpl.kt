/*
 * Runs queued uploads as a sync task. execute takes each UploadItem from the injected upload queue
 * and checks that file sharing is enabled. It then uploads through UploadTask and maps the outcome
 * to message statuses; on success it also hands the message to the send queue. As the task's
 * listener, it forwards progress to the shared media progress flow on its own coroutine scope.
 * start registers the listener before the base class starts, and stop tears down the task, the
 * upload and the scope.
 */
package com.pelvatix.messaging.core.upload

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.FileManager
import com.pelvatix.messaging.common.media.IMAGE_VIDEO_MIME_TYPE_LIST
import com.pelvatix.messaging.core.MediaProgressStateFlow
import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.core.queue.SendItemType
import com.pelvatix.messaging.core.queue.SendQueue
import com.pelvatix.messaging.core.repo.ConversationManager
import com.pelvatix.messaging.core.sync.task.SyncResult
import com.pelvatix.messaging.core.sync.task.SyncTask
import com.pelvatix.messaging.core.sync.task.SyncTaskQueue
import com.pelvatix.messaging.sdk.api.SdkFeature
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class UploadManagerImpl : SyncTask<UploadItem>("um"), UploadManager, UploadTaskListener {

    companion object {
        /**
         * Compared with <=, so an item with retryCount 3 is still retried while one with
         * retryCount 4 is marked failed.
         */
        private const val MAX_RETRY_COUNT = 3
    }

    private val uploadQueue by inject<UploadQueue>()

    private val sendQueue by inject<SendQueue>()

    private val uploadTask by inject<UploadTask>()

    private val manager by inject<ConversationManager>()

    private val fieManager by inject<FileManager>()

    private val features by inject<SdkFeature>(named("vzmSdk"))

    /**
     * Built lazily by createTaskScope and set to null by stop; while it is null, publishProgress
     * emits nothing.
     */
    private var uploadScope: CoroutineScope? = null

    private val name = CoroutineName("UploadManager")
    /**
     * Only logs; an uncaught failure in a launched child still cancels the scope's job, which is
     * why createTaskScope also checks isActive.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        VZMLogger.ifError {
            error("up.exception: ${exception.message}", exception)
        }
    }

    override val queue: SyncTaskQueue<UploadItem>
        get() = uploadQueue

    override suspend fun execute(item: UploadItem): SyncResult {
        VZMLogger.ifDebug {
            debug("um.msg.send.${item.messageId}: uploading ${item.sourceFilePath} ")
        }
        // A disabled feature gives a permanent failure, so the item is not retried.
        if (!features.isFileSharingEnabled()) {
            VZMLogger.ifDebug {
                debug("um.msg.send.${item.messageId}: file sharing disabled.")
            }
            manager.setMessageStatus(item.messageId, MessageStatus.FEATURE_DISABLED)
            return SyncResult.PERMANENT_FAILURE
        }

        // Only message media is marked UPLOADING here; other upload types keep their status until
        // the outcome is known.
        if (UploadType.MessageMedia == item.type) {
            manager.setMessageStatus(item.messageId, MessageStatus.UPLOADING)
        }

        when (uploadTask.upload(item)) {
            UploadTask.TaskResult.SUCCESS -> {
                createOrUpdateThumbnail(item)
                manager.setMessageStatus(item.messageId, MessageStatus.UPLOADED)
                manager.updateAttachmentServerUrl(item.attachmentId, item.downloadUrl!!)
                // The message is enqueued for sending only after its status and attachment server
                // URL are stored.
                sendQueue.enqueueMessage(SendItemType.MESSAGE, item.messageId)
                VZMLogger.ifDebug {
                    debug("um.msg.send.${item.messageId}: added to send queue. ")
                }
            }
            UploadTask.TaskResult.PERM_FAILURE -> {
                manager.setMessageStatus(item.messageId, MessageStatus.FAILED)
                return SyncResult.PERMANENT_FAILURE
            }
            else -> {
                if (item.retryCount <= MAX_RETRY_COUNT) {
                    manager.setMessageStatus(item.messageId, MessageStatus.SENDING)
                    return SyncResult.RETRY
                } else {
                    VZMLogger.ifDebug {
                        debug("um.msg.send.${item.messageId}: upload failed. Retry exceeded.")
                    }
                    manager.setMessageStatus(item.messageId, MessageStatus.FAILED)
                }
                // Also reached once retries are exhausted, after the message is marked FAILED.
                return SyncResult.PERMANENT_FAILURE
            }
        }
        return SyncResult.SUCCESS
    }

    private fun createOrUpdateThumbnail(item: UploadItem) {
        // Thumbnails are refreshed only for MIME types in the image/video list; other attachments
        // are left unchanged.
        if (IMAGE_VIDEO_MIME_TYPE_LIST.contains(item.mimeType)) {
            val thumbnailPath = fieManager.updateThumbnail(
                item.sourceFilePath,
                item.attachmentId.toString(),
                "",
            )
            // The log is written only when the conversation manager reports that the thumbnail
            // path was updated.
            if (manager.updateThumbnail(item.attachmentId, thumbnailPath)) {
                VZMLogger.ifDebug {
                    debug("um.send.${item.messageId}.${item.attachmentId}: updated thumbnail path to $thumbnailPath")
                }
            }
        }
    }

    override fun cancelMessage(messageId: Long): Boolean {
        VZMLogger.ifError { debug("up.del.cancel.$messageId: cancel current item") }
        // An in-flight upload is stopped only when it belongs to this message. The return value
        // counts only entries removed from the queue.
        if (uploadTask.isCurrentItem(messageId)) {
            uploadTask.cancelUpload(messageId)
        }
        return uploadQueue.dequeueByMessageId(messageId) > 0L
    }

    override fun createTaskScope(): CoroutineScope {
        // A new scope is created when none exists or when the previous one was cancelled.
        if (uploadScope == null || uploadScope?.isActive == false) {
            uploadScope = CoroutineScope(Dispatchers.IO + name + handler)
        }
        return checkNotNull(uploadScope)
    }

    override fun publishProgress(progress: FileTransferProgress) {
        // Progress is dropped when nothing collects the flow; otherwise it is emitted on the main
        // dispatcher.
        if (MediaProgressStateFlow.progressEvent.subscriptionCount.value > 0) {
            uploadScope?.launch(Dispatchers.Main) {
                MediaProgressStateFlow.progressEvent.emit(progress.copy())
            }
        }
    }

    override suspend fun start() {
        uploadTask.setUploadTaskListener(this)
        super.start()
    }

    override suspend fun stop(): Boolean {
        VZMLogger.ifDebug { debug("um.stop: Cancel Job isActive=${uploadScope?.isActive} ") }
        // Shutdown runs in order: this task, the active upload, then the scope.
        cancel()
        uploadTask.cancel()
        uploadScope?.cancel()
        // Clearing the scope makes the next createTaskScope build a fresh one.
        uploadScope = null
        return true
    }

    /**
     * The URLs are stored on the queued entry with the item's id; the result comes straight from
     * the queue.
     */
    override fun updateServerUrl(item: UploadItem, uploadUrl: String, downloadUrl: String): Boolean =
        uploadQueue.updateUploadAndDownloadUrl(item.id, uploadUrl, downloadUrl)
}
