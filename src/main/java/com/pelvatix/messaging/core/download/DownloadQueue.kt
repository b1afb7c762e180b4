/*
 * Stores pending downloads in an ObjectBox box and emits each newly enqueued item on a shared
 * flow. An entry counts as pending while its priority is zero or more, which is the only case
 * peekFirst and hasPendingItems look at. retryOnNextSession parks an entry at priority -1 and
 * raises its retry count, and rescheduleFailedItems later sets every negative priority back to
 * zero.
 */
package com.pelvatix.messaging.core.download

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.entity.DownloadQueueEntity
import com.pelvatix.messaging.core.entity.DownloadQueueEntity_
import com.pelvatix.messaging.core.sync.task.SyncTaskQueue
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.and
import io.objectbox.kotlin.equal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.component.KoinComponent

class DownloadQueue(boxStore: BoxStore) : KoinComponent, SyncTaskQueue<DownloadItem> {

    private val queue: Box<DownloadQueueEntity> = boxStore.boxFor(DownloadQueueEntity::class.java)
    private val events = MutableSharedFlow<DownloadItem>()

    /**
     * Matches both reference id and type, with the type compared by its enum ordinal, and returns
     * true when at least one row was removed.
     */
    fun dequeue(type: DownloadType, referenceId: Long): Boolean {
        return queue.query(
            (DownloadQueueEntity_.referenceId equal referenceId) and
                (DownloadQueueEntity_.type equal type.ordinal.toLong())
        ).build().remove() > 0
    }

    /**
     * Returns one stored entry with a non-negative priority as a DownloadItem, or null when none
     * is pending.
     */
    override fun peekFirst(): DownloadItem? {
        return queue.query(
            DownloadQueueEntity_.priority.greaterOrEqual(0)
        ).build().findFirst()?.let {
            DownloadItem(it.id, it.retryCount, it.type, it.referenceId, it.url, it.priority)
        }
    }

    override fun dequeue(id: Long): Boolean {
        return queue.remove(id)
    }

    /**
     * Matches the reference id alone, so entries of every type that share this id are removed.
     * Returns the removed count.
     */
    fun dequeueByMessageId(messageId: Long): Long {
        return queue.query(
            DownloadQueueEntity_.referenceId.equal(messageId)
        ).build().remove()
    }

    suspend fun enqueue(type: DownloadType, url: String, referenceId: Long): Long {
        // Id 0 makes ObjectBox assign a new id, which put returns and which the emitted item
        // reuses.
        val id = queue.put(DownloadQueueEntity(0, type, referenceId, url, 0, 0))
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("dm.queue$referenceId: type $type queued for downloading")
        }

        // The shared flow has no replay, so a subscriber that arrives later will not see this item
        // through subscribe.
        events.emit(DownloadItem(id, 0, type, referenceId, url, 0))

        return id
    }

    override fun hasPendingItems(): Boolean {
        return queue.query(
            DownloadQueueEntity_.priority.greaterOrEqual(0)
        ).build().count() > 0
    }

    /**
     * Example: two entries at priority -1 become 0, and the method returns 2.
     */
    override fun rescheduleFailedItems(): Int {
        val failedItems = queue.query(
            DownloadQueueEntity_.priority.less(0)
        ).build().find()

        failedItems.forEach { it.priority = 0; queue.put(it) }

        return failedItems.size
    }

    /**
     * Example: retryCount 1 becomes 2 and priority becomes -1, which hides the entry from
     * peekFirst until rescheduleFailedItems runs.
     */
    override fun retryOnNextSession(id: Long): Boolean {
        queue[id].apply {
            retryCount++
            priority = -1
        }.let { queue.put(it); return true }
    }

    override fun size(): Long = queue.count()
    /**
     * Each caller gets the same shared flow instance.
     */
    override fun subscribe(): Flow<DownloadItem> = events
}
