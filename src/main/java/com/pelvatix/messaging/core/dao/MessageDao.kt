/*
 * Declares message-level operations: the time lookup for a conversation, status changes that a
 * force flag can push through, and updates to an attachment's download URL and thumbnail.
 */
package com.pelvatix.messaging.core.dao

import com.pelvatix.messaging.core.common.MessageStatus

interface MessageDao {

    fun getLastMessageTime(conversationId: Long): Long?

    fun setMessageStatus(messageId: Long, status: MessageStatus, force: Boolean = false): Boolean

    fun updateAttachmentDownloadUrl(attachmentId: Long, url: String): Boolean
    fun updateThumbnail(attachmentId: Long, filePath: String): Boolean
}
