/*
 * Keeps a persistent outgoing queue in an ObjectBox box and uses each row's priority as its state.
 * Rows at priority 0 or above are ready; peekFirst returns the oldest of them and leaves it queued
 * until dequeue or cancel removes it. retryOnNextSession parks a row at -1, and
 * rescheduleFailedItems moves rows in -5..-1 back to 0. Rows from enqueuePendingEvent wait at -6
 * until sendPendingDeleteEvents finds them by clientMsgId and makes them ready.
 */
package com.pelvatix.messaging.core.queue

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.api.models.PayloadType
import com.pelvatix.messaging.core.api.models.SendData
import com.pelvatix.messaging.core.api.models.SendPayload
import com.pelvatix.messaging.core.entity.SendQueueEntity
import com.pelvatix.messaging.core.entity.SendQueueEntity_
import io.objectbox.BoxStore
import org.koin.core.component.KoinComponent

internal class SendQueueImpl(boxStore: BoxStore): SendQueue, KoinComponent {
    private val box = boxStore.boxFor(SendQueueEntity::class.java)
    /**
     * Only one listener is held: subscribe replaces it and unsubscribe clears it, so while it is
     * null no one is notified.
     */
    private var listener: SendQueueListener? = null

    override fun peek(): SendQueueItem? {
        return peekFirst()
    }

    override fun peekFirst(): SendQueueItem? {
        // Negative priorities mark parked rows, so only ready rows are considered, and ordering by
        // id returns the oldest.
        val entity = box.query(SendQueueEntity_.priority.greaterOrEqual(0))
            .order(SendQueueEntity_.id)
            .build().findFirst()

        return entity?.let {
            SendQueueItem(
                id = entity.id,
                referenceId = entity.referenceId,
                type = entity.type,
                data = entity.data
            )
        }
    }

    /**
     * Acks, deletes and purges carry message ids, while read and delete-conversation events carry
     * the time instead; MESSAGE and TYPING get no payload.
     */
    private fun getPayload(type: SendItemType, data: SyncData): SendPayload? {
        return when (type) {
            SendItemType.DELIVERY_ACK -> SendPayload(
                PayloadType.MsgDeliveredEvent,
                SendData(groupId = data.groupId, recipients = data.recipients, messageIds = data.ids)
            )
            SendItemType.CONVERSATION_READ -> SendPayload(
                PayloadType.ReadConversationEvent,
                SendData(groupId = data.groupId, recipients = data.recipients, timeOfLastMsgSeen = data.time)
            )
            SendItemType.MESSAGE_DELETE -> SendPayload(
                PayloadType.MsgDeletedEvent,
                SendData(groupId = data.groupId, recipients = data.recipients, messageIds = data.ids)
            )
            SendItemType.PurgeMessageEvent -> SendPayload(
                PayloadType.PurgeMessageEvent,
                SendData(groupId = data.groupId, recipients = data.recipients, messageIds = data.ids)
            )
            SendItemType.CONVERSATION_DELETE -> SendPayload(
                PayloadType.DeleteConversationEvent,
                SendData(groupId = data.groupId, recipients = data.recipients, timeOfLastMsgSeen = data.time)
            )
            else -> null
        }
    }

    private suspend fun put(
        type: SendItemType,
        priority: Int,
        referenceId: Long,
        data: SyncData? = null,
        clientMsgId: String? = null
    ): Long {
        val payload = if (data != null) getPayload(type, data) else null
        // Id 0 lets ObjectBox assign a new row id; enqueueMessage passes no data, so its row
        // stores a null payload.
        val entity = SendQueueEntity(0,referenceId, type, priority, 0, payload,clientMsgId)
        val id = box.put(entity)
        listener?.onSendItemAdded(id)

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("queue.msg.send.$referenceId: Added rowId = $id")
        }
        return id
    }


    /**
     * cancel and dequeue both delete a row by id and report whether one existed.
     */
    override fun cancel(messageId: Long): Boolean {
        return box.remove(messageId)
    }

    override fun dequeue(id: Long): Boolean {
        return box.remove(id)
    }

    override suspend fun enqueue(type: SendItemType, referenceId: Long, data: SyncData): Long {
        return put(type, priority = 0, referenceId, data)
    }

    override suspend fun enqueueMessage(type: SendItemType, referenceId: Long): Long {
        return put(type, priority = 0, referenceId)
    }


    override suspend fun enqueuePendingEvent(type: SendItemType, referenceId: Long  , data: SyncData,clientMsgId :String): Long {
        // -6 lies below the -5..-1 range that rescheduleFailedItems resets, so the row stays
        // hidden from peek.
        return put(type, priority = -6, referenceId, data , clientMsgId)
    }


    override suspend fun hasAnyPendingDeleteEvents(msgId :  String, clientMsgId :String  ): Boolean {
       // Counts rows with this clientMsgId at any priority, parked or ready.
       val sendQueue = box.query(SendQueueEntity_.clientMsgId.equal(clientMsgId)).build().count()
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sync.check.del.${clientMsgId}: clientMsgId ${sendQueue}")
        }
        return sendQueue > 0
    }

    override fun hasPendingItems(): Boolean {
        return box.query(SendQueueEntity_.priority.greaterOrEqual(0)).build().count() > 0
    }

    override fun rescheduleFailedItems(): Int {
        val db = box
        // Selects priorities -5 to -1: a row parked at -1 returns to 0, while a -6 pending event
        // is left alone.
        val query = db.query(SendQueueEntity_.priority.less(0).and(SendQueueEntity_.priority.greaterOrEqual(-5))).build()
        val items = query.find()
        items.forEach {
            it.priority = 0
            db.put(it)
        }

        return items.size
    }

    override fun retryOnNextSession(id: Long): Boolean {
        val item = box[id]
        // retryCount grows by one on each call, and -1 keeps the row out of peek until
        // rescheduleFailedItems runs.
        item.retryCount++
        item.priority = -1
        box.put(item)

        return true
    }

    override suspend fun sendPendingDeleteEvents(msgId :  String, clientMsgId :String  ): Boolean {
        val entity = box.query(SendQueueEntity_.clientMsgId.equal(clientMsgId)).build().findFirst()
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sync.check.del.${clientMsgId}: clientMsgId count")
        }
        if (entity == null) {
            return false
        }

        val data = entity.data!!
        // The stored ids are replaced by the single msgId; priority 0 then makes the row visible
        // to peekFirst.
        data.data.messageIds = listOf(msgId)

        entity.priority = 0
        box.put(entity)
        // Passes the row id, as put does.
        listener?.onSendItemAdded(entity.id)

        return true
    }

    /**
     * Counts every row, including parked ones, unlike hasPendingItems.
     */
    override fun size(): Long {
        return box.count()
    }

    override suspend fun subscribe(listener: SendQueueListener) {
        this.listener = listener
    }

    override suspend fun unsubscribe() {
        this.listener = null
    }
}
