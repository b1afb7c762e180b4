/*
 * Implements MessageDao on ObjectBox, with one box for messages and one for attachments, both
 * taken from the same BoxStore. Each update reads an entity by id, changes one field, writes it
 * back with put, and returns true only when it wrote. A missing id only logs and returns false.
 * Message status may only move to a later MessageStatus ordinal unless the caller forces the
 * change.
 */
package com.pelvatix.messaging.core.dao


import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.core.entity.AttachmentEntity
import com.pelvatix.messaging.core.entity.MessageEntity
import com.pelvatix.messaging.core.entity.MessageEntity_

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.boxFor

class MessageDaoImpl(
    boxStore: BoxStore,
) : MessageDao {

    private val msgDb: Box<MessageEntity> = boxStore.boxFor()
    private val attachmentDb: Box<AttachmentEntity> = boxStore.boxFor()

    /**
     * Returns the created time of the first message of the conversation when ordered by time.
     */
    override fun getLastMessageTime(conversationId: Long): Long? {
        // The order is ascending by time, so findFirst gives the earliest message. Its createdTime
        // is returned, not the time field used for sorting, and the result is null when the
        // conversation has no messages.
        val query = msgDb.query(MessageEntity_.conversationId.equal(conversationId))
            .order(MessageEntity_.time)
            .build()

        val lastMsg = query.findFirst()
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("dao.msg.o: getLastMsgTime()=${lastMsg?.createdTime}.")
        return lastMsg?.createdTime
    }

    override fun setMessageStatus(messageId: Long, status: MessageStatus, force: Boolean) : Boolean {
        val message: MessageEntity? = msgDb[messageId]
        var allowUpdate = false
        if (message != null) {
            // The status only moves forward unless the update is forced.
            val msgStatus = message.status!!
            val oldStatus = msgStatus.ordinal
            val newStatus = status.ordinal
            // For example, an old ordinal of 2 and a new ordinal of 1 is refused unless forced.
            // Equal ordinals are refused too, so re-setting the same status returns false without
            // force.
            allowUpdate = newStatus > oldStatus || force
            if (allowUpdate) {
                message.status = status
                msgDb.put(message)
                if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("dao.msg.up.${messageId}: status updated to ${"forced=$force, status = ${msgStatus} -> $status, "}")
            } else {
                if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("dao.msg.up.${messageId}: status update ignored. ${"forced=$force, status = ${msgStatus} -> $status, "}")
            }
        } else {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(
                "dao.msg.up." + messageId + ": status update failed. no msg found"
            )
        }

        // True only when the status was written; false both for an unknown id and for a refused
        // backward or equal change.
        return allowUpdate
    }

    override fun updateAttachmentDownloadUrl(attachmentId: Long, url: String): Boolean {
        // Box.get returns null for an id with no stored attachment, which leads to the false
        // branch.
        val attachmentEntity = attachmentDb.get(attachmentId)
        return if (attachmentEntity != null) {
            attachmentEntity.serverImgUrl = url
            attachmentDb.put(attachmentEntity)
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("dao.att.up." + attachmentId + ": download url updated.")
            true
        } else {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("dao.att.up." + attachmentId + ": download update failed.")
            false
        }
    }

    override fun updateThumbnail(attachmentId: Long, filePath: String): Boolean {
        // Same pattern as updateAttachmentDownloadUrl, but it stores the path in thumbnailUri.
        val attachmentEntity = attachmentDb.get(attachmentId)
        return if (attachmentEntity != null) {
            attachmentEntity.thumbnailUri = filePath
            attachmentDb.put(attachmentEntity)
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("dao.att.up." + attachmentId + ": thumbnail updated.")
            true
        } else {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("dao.att.up." + attachmentId + ": thumbnail update failed.")
            false
        }
    }

}
