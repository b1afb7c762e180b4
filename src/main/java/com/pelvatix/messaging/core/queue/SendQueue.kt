/*
 * Send-side queue contract: adds typed entries keyed by a reference id, keeps parked delete events
 * that are found by clientMsgId, and notifies a subscribed listener.
 */
package com.pelvatix.messaging.core.queue

interface SendQueue: SyncQueue<SendQueueItem> {
    suspend fun enqueueMessage(type: SendItemType, referenceId: Long): Long?
    suspend fun enqueue(type: SendItemType, referenceId: Long, data: SyncData): Long?
    suspend fun enqueuePendingEvent(type: SendItemType, referenceId: Long, data: SyncData, clientMsgId :String): Long?
    suspend fun hasAnyPendingDeleteEvents(msgId: String, clientMsgId :String ): Boolean
    suspend fun sendPendingDeleteEvents(msgId: String, clientMsgId :String ): Boolean
    suspend fun subscribe(listener: SendQueueListener)
    suspend fun unsubscribe()
}
