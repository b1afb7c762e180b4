/*
 * Stores upload jobs as UploadQueueEntity rows in ObjectBox and returns them as UploadItem values.
 * enqueue saves a row linked to its attachment, then emits the item on a shared flow. Rows with
 * negative priority are deferred: peekFirst and hasPendingItems skip them until
 * rescheduleFailedItems resets them to 0.
 */
package com.pelvatix.messaging.core.upload

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.entity.UploadQueueEntity
import com.pelvatix.messaging.core.entity.UploadQueueEntity_
import com.pelvatix.messaging.core.sync.task.SyncTaskQueue

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.and
import io.objectbox.kotlin.equal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import org.koin.core.component.KoinComponent

class UploadQueue(boxStore: BoxStore) : KoinComponent, SyncTaskQueue<UploadItem> {

    private val queue: Box<UploadQueueEntity> = boxStore.boxFor(UploadQueueEntity::class.java)

    /**
     * Without replay, items emitted while nobody collects are lost, and emit suspends until
     * current collectors take them.
     */
    private val events = MutableSharedFlow<UploadItem>()

    /**
     * Matches the row id and the type's ordinal, so UploadType's order must stay stable; true when
     * at least one row was removed.
     */
    fun dequeue(type: UploadType, referenceId: Long) = queue.query(UploadQueueEntity_.id equal referenceId and (UploadQueueEntity_.type equal type.ordinal.toLong())).build().remove() > 0L

    override fun peekFirst(): UploadItem? {
        val item = queue
            .query(UploadQueueEntity_.priority.greaterOrEqual(0L))
            .build()
            .findFirst()

        if (VZMLogger.IS_DEBUG_ENABLED)
            VZMLogger.debug("um.queue.exe. peekFirst = $item, referenceId = ${item?.referenceId?.target}")

        // An orphaned row is removed and the search repeats, so each recursion shrinks the queue
        // until a valid row or none is left.
        item?.let {
            val mediaMessage = it.referenceId.target
            // in case the media message entity is null, then remove the entry from the queue and look for the other entries.
            return if (mediaMessage == null) {
                dequeue(it.id)
                peekFirst()
            } else {
                // Throws if the attachment lacks a local path or MIME type.
                UploadItem(it.id, it.type, it.messageId,
                    mediaMessage.id,
                    mediaMessage.localImgUrl!!,
                    mediaMessage.mimeType!!,
                    it.uploadUrlCreationTime,
                    it.downloadUrl,
                    it.uploadServerUrl,
                    it.isCancelled,
                    it.retryCount,
                    it.priority)
            }
        }

        return null
    }

    override fun dequeue(id: Long) = queue.remove(id)

    /**
     * Removes every row of the message regardless of type and returns how many.
     */
    fun dequeueByMessageId(msgId: Long) = queue.query(UploadQueueEntity_.messageId.equal(msgId)).build().remove()

    suspend fun enqueue(
        type: UploadType,
        msgId: Long,
        attachmentId: Long,
        sourceFile: String,
        mimeType: String
    ): Long {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("um.queue.msg.send.$msgId: enqueue attachmentId=$attachmentId")
        }

        val uploadQueueEntity = UploadQueueEntity(0, type, msgId)
        uploadQueueEntity.referenceId.targetId = attachmentId
        val uploadQueueId = queue.put(uploadQueueEntity)

        val uploadItem =
            UploadItem(uploadQueueId, type, msgId, attachmentId, sourceFile, mimeType)
        // Emitted after put, so subscribers get the stored id.
        events.emit(uploadItem)
        return uploadQueueId
    }

    override fun hasPendingItems(): Boolean {
        return queue.query(UploadQueueEntity_.priority.greaterOrEqual(0L)).build().count() > 0
    }

    override fun rescheduleFailedItems(): Int {
        // Reschedule items that were deferred to the next session
        val failedItems = queue.query(UploadQueueEntity_.priority.less(0L))
            .build()
            .find()

        // For example, with rows at -1, -1 and 3, the two negative rows become 0 and 2 is
        // returned.
        failedItems.forEach {
            it.priority = 0
            queue.put(it)
        }

        return failedItems.size
    }

    override fun retryOnNextSession(id: Long): Boolean {
        val item = queue.get(id)
        return item?.let {
            // For example, retryCount 2 becomes 3 and the row stays deferred until rescheduled;
            // true only if the row exists.
            it.retryCount = it.retryCount + 1
            it.priority = -1
            queue.put(it)
        } != null
    }

    override fun size() = queue.count()

    override fun subscribe() = events as Flow<UploadItem>

    fun updateUploadAndDownloadUrl(id: Long, uploadUrl: String, downloadUrl: String): Boolean {
        val entity = queue.get(id)
        return entity?.let {
            it.downloadUrl = downloadUrl
            it.uploadServerUrl = uploadUrl
            // Stamps the URL creation time in epoch milliseconds; false when the row is missing.
            it.uploadUrlCreationTime = System.currentTimeMillis()
            queue.put(it)
        }?.run {
            this > 0L
        } ?: false
    }
}
