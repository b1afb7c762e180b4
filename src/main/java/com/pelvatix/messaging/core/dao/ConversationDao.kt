/*
 * Declares the conversation-level storage contract: adding and updating conversations, saving,
 * finding and deleting messages, applying sent, delivered and read receipts, and resolving user
 * profiles. Lookups return nullable entities, and updates report through a Boolean, an Int or a
 * dedicated result type such as DeleteMessageResult or DeleteConversationResult. Only saveMessage
 * and addMeetingInvite are suspend functions, so they must be called from a coroutine; the others
 * are plain functions.
 */
package com.pelvatix.messaging.core.dao

import android.net.Uri

import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.entity.MessageEntity
import com.pelvatix.messaging.core.entity.UserProfileEntity

interface ConversationDao {
    fun addConversation(entity: ConversationEntity): ConversationEntity
    fun updateConversation(exists: ConversationEntity): ConversationEntity
    /**
     * Suspending; the body, the nullable attachment list and the isDraft flag are passed together
     * for the given id, and the call returns a MessageEntity.
     */
    suspend fun saveMessage(
        id: Long,
        body: String,
        attachments: List<FileInfo>?,
        isDraft: Boolean
    ): MessageEntity

    fun updateOnlyConversation(exists: ConversationEntity): ConversationEntity
    fun isConversationExists(serverId: String): Boolean
    fun findMessageById(id: Long): MessageEntity?
    fun findUserProfileByBJId(id: Long): UserProfileEntity?
    fun findUserProfileByServerId(serverId: String): UserProfileEntity?
    fun markConversationAsRead(rowId: Long): SendResult
    fun updateConversationStatus(rowId: Long): ConversationEntity
    /**
     * Takes a server id and a time, and reports through an UnreadStatusUpdateResult rather than a
     * Boolean.
     */
    fun updateConversationUnReadStatus(
        serverId: String,
        time: Long
    ): UnreadStatusUpdateResult

    fun updateMessageSentReceipt(
        clientMsgId: String,
        sentMsgId: String,
        sentTime: Long
    ): Boolean

    fun updateMessageDeliveredReport(
        messageId: String,
        senderId: String,
        sentTime: Long
    ): Boolean

    fun findByServerId(serverId: String): ConversationEntity?
    fun updateConversationReadReceipt(
        serverId: String,
        senderId: String,
        time: Long
    ): Boolean

    fun findById(id: Long): ConversationEntity?
    fun updateAvatar(rowId: Long, uri: Uri, urlChecksum: Long): Boolean
    fun updateBackground(rowId: Long, uri: Uri, urlChecksum: Long): Boolean
    /**
     * Takes both a server id and a client message id, and returns null when neither finds a
     * message.
     */
    fun findMessageByServerIdOrClientMsgId(serverId: String, clientMsgId: String): MessageEntity?
    fun deleteMessageByServerId(msgId: String): Boolean
    fun setMessageStatus(
        clientMessageId: String,
        status: MessageStatus
    ): Boolean

    fun findMessageByClientMsgId(clientMsgId: String): MessageEntity?
    fun deleteMessage(chatId: Long, rowId: Long): DeleteMessageResult
    fun deleteConversation(rowId: Long): DeleteConversationResult

    /**
     * Only conversationId, title, meetingId and link must be given; passcode, descriptions,
     * startTime and endTime default to null.
     */
    suspend fun addMeetingInvite(
        conversationId: Long,
        title: String,
        meetingId: String,
        link: String,
        passcode: String? = null,
        descriptions: String? = null,
        startTime: Long? = null,
        endTime: Long? = null
    ): MessageEntity

    fun getOrCreateProfile(subscriberId: String, bjUserId: Long): UserProfileEntity

    fun getSentMessageStatus(msg: MessageEntity): MessageStatus
    /**
     * Attachments default to null, so a caller can pass only a new body.
     */
    fun updateDraftMessage(
        entity: MessageEntity,
        body: String,
        attachments: List<FileInfo>? = null
    ): MessageEntity

    fun findIdByServerId(groupId: String): Long
    fun setMessageStatusDownloaded(rowId: Long, uri: Uri): Boolean
    fun setMessageStatusFailed(rowId: Long): Boolean
    fun getUnreadMessageCount(): Long
    /**
     * Takes a list of string ids and returns an Int instead of a Boolean; unmute has the same
     * shape.
     */
    fun mute(ids: List<String>): Int
    fun unmute(mutedIds: List<String>): Int
    fun find1x1ChatByBJUserId(bjUserId: Long): ConversationEntity?
}
