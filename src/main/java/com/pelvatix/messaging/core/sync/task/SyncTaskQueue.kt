package com.pelvatix.messaging.core.sync.task

import kotlinx.coroutines.flow.Flow

/**
 * peekFirst must not remove the item; SyncTask removes it through dequeue only after SUCCESS or
 * PERMANENT_FAILURE.
 */
interface SyncTaskQueue<T : SyncTaskItem> {

    // returns the total size of the queue
    fun size() : Long

    // returns true if there are pending items in the queue
    fun hasPendingItems() : Boolean

    // peek first and returns the item. return null if nothing.
    fun peekFirst() : T?

    // remove the item from the queue
    fun dequeue(id: Long) : Boolean

    // retry on next session
    fun retryOnNextSession(id: Long) : Boolean

    // reschedule the failed items for the next session. returns number of failed items rescheduled.
    fun rescheduleFailedItems() : Int

    // subscribe on queue addition or updates.
    fun subscribe(): Flow<T>

}
