/*
 * Keeps pending conversation restores in an ObjectBox table and exposes them as a priority queue
 * of RestoreItem values. Entries with priority 0 or above are live, and peekFirst returns the
 * highest of them. A failed entry is parked at priority -1 by retryOnNextSession and made live
 * again at 0 by rescheduleFailedItems. Adding or bumping entries through enqueue or
 * enqueueOnDemand also emits an item to collectors of subscribe.
 */
package com.pelvatix.messaging.core.restore

import com.pelvatix.messaging.core.entity.RestoreQueueEntity
import com.pelvatix.messaging.core.entity.RestoreQueueEntity_
import com.pelvatix.messaging.core.sync.task.SyncTaskQueue

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Saves conversations pending restore in the db
 */
class RestoreQueue(boxStore: BoxStore) : SyncTaskQueue<RestoreItem>{
    private val box : Box<RestoreQueueEntity> = boxStore.boxFor(RestoreQueueEntity::class.java)
    /**
     * This flow has no replay or buffer, so emits made while nobody collects are dropped.
     */
    private val events = MutableSharedFlow<RestoreItem>()

    /**
     * On-demand entries get the current time in ms as priority, so they outrank default 0 entries
     * and a newer demand outranks an older one. The action bound of ordinal 2 admits all three
     * actions.
     */
    override fun peekFirst(): RestoreItem? {
        //highest priority item among the ones not marked as failed
        val nextRestoreQueue = box
            .query(RestoreQueueEntity_.action.lessOrEqual(RestoreAction.FULL_CONVERSATION.ordinal.toLong())
                .and(RestoreQueueEntity_.priority.greaterOrEqual(0)))
            .order(RestoreQueueEntity_.priority, QueryBuilder.DESCENDING).build().findFirst()
        return nextRestoreQueue?.toRestoreItem()
    }



    override fun dequeue(id: Long): Boolean {
        return box.remove(id)
    }

    /**
     * Counts only live entries, while size also counts parked failures.
     */
    override fun hasPendingItems(): Boolean {
        //0 and more as failure items are with priority < 0
        return box.query(RestoreQueueEntity_.priority.greaterOrEqual(0)).build().count() > 0
    }

    /**
     * Returns how many parked entries were made live again.
     */
    override fun rescheduleFailedItems(): Int {
        //failure items with priority < 0, make them 0 on new sessions to retry
        val failures = box.query(RestoreQueueEntity_.priority.less(0)).build().find()
        failures.forEach {
            it.priority = 0L
            box.put(it)
        }
        return failures.size
    }

    override fun retryOnNextSession(id: Long): Boolean {
        //If failure move out of the processing queue
        val item = box.get(id)
        item.retryCount = item.retryCount+1
        // Priority -1 hides the entry from peekFirst and hasPendingItems.
        item.priority = -1 //failures
        box.put(item)
        return true
    }

    override fun size(): Long  = box.count()

    override fun subscribe(): Flow<RestoreItem> {
        return events
    }

    /**
     * Moves an existing message restore of the group to the front of the queue,
     * or enqueues a new one
     */
    suspend fun enqueueOnDemand(groupId: String, lastTimeStamp : Long) {
        val nextRestoreQueue = box
            .query(RestoreQueueEntity_.serverId.equal(groupId).and(RestoreQueueEntity_.action
                .equal(RestoreAction.RESTORE_MESSAGES.ordinal.toLong())))
            .build().findFirst()
        if(nextRestoreQueue!=null){
            // Taking the current time as priority moves this entry ahead of every earlier
            // on-demand entry.
            nextRestoreQueue.priority = System.currentTimeMillis()
            nextRestoreQueue.lastMsgTime = lastTimeStamp
            box.put(nextRestoreQueue)
            events.emit(nextRestoreQueue.toRestoreItem())
        } else {
            enqueue(listOf(groupId), RestoreAction.RESTORE_MESSAGES, System.currentTimeMillis(), lastTimeStamp)
        }
    }

    suspend fun enqueue(ids : List<String>, action : RestoreAction, priority : Long = 0, lastTimeStamp: Long? = null){
        var last : RestoreQueueEntity? = null
        // Each id gets its own row, and the id that put assigns is written back onto the entity.
        ids.forEach {
            last = RestoreQueueEntity(action = action, serverId = it, priority = priority, retryCount = 0, lastMsgTime = lastTimeStamp)
            last?.id = box.put(last)
        }
        // One event covers the whole batch and describes only the last row stored.
        events.emit(last!!.toRestoreItem())
    }

    /**
     * Returns false when no entity has this id.
     */
    fun updateLastMessageTime(id: Long, time: Long): Boolean{
        val entity = box.get(id)
        entity?.let {
            entity.lastMsgTime = time
            box.put(it)
            return true
        }
        return false
    }


    private fun RestoreQueueEntity.toRestoreItem() = RestoreItem(id ,action, serverId, priority, retryCount, count, lastMsgTime)
}
