package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.sdk.api.SdkError
import com.pelvatix.messaging.sdk.api.SdkResult
import com.pelvatix.messaging.sdk.api.SendMeetingInvite
import com.pelvatix.messaging.sdk.api.contact.SdkUserProfile
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.model.DeleteMessageType

/**
 * Manage chat related
 */
interface ChatManager {
    /**
     * Creating direct conversation with the contact
     * @param address contact ids (generally BJ-User-Id)
     * @return chat item
     * */
    suspend fun createDirectChat(address: List<Long>): Result<Chat, ChatError>

    /**
     * @param address contact ids
     * */
    suspend fun createOrGetChatId(address: List<String>): Result<Chat, ChatError>

    /**
     * Sending message
     * @param chatId to send the message
     * @param body message
     * @param attachments [FileInfo] any media files
     * @return ChatMessage
     * */
    suspend fun sendMessage(
        chatId: Long,
        body: String,
        attachments: List<FileInfo>? = null
    ): Result<ChatMessage, ChatError>?

    /**
     * Re-sending the message
     * @param msgId message id
     * @return new updated message
     * */
    suspend fun resendMessage(msgId: Long): Result<ChatMessage, ChatError>

    /**
     * Save message as draft
     * @param chatId conversation id
     * @param body message
     * @param attachments [FileInfo] draft attachments
     * @return ChatMessage saved Message
     * */
    suspend fun saveDraftMessage(
        chatId: Long,
        body: String,
        attachments: List<FileInfo>? = null
    ): Result<ChatMessage, ChatError>?

    /**
     * Permanently deleting the conversation
     * @param id conversation id
     * @return true for success
     * */
    suspend fun delete(id: Long): Boolean

    /**
     * Mar the conversation as read
     * @param id conversation id
     * @return true if marked as read success
     * */
    suspend fun markAsRead(id: Long): Boolean

    /**
     * Send typing event to the conversation
     */
    suspend fun sendTypingEvent(id: Long)

    /**
     * Delete message in the conversation
     * @param type [DeleteMessageType]
     * @param chatId conversation id
     * @param messageId message id
     * @return true if marked as delete
     * */

    suspend fun deleteMessage(
        type: DeleteMessageType,
        chatId: Long,
        messageId: Long
    ): Boolean

    /**
     * Recover message
     * @param id conversation id
     * @return true for success
     * */

    suspend fun restoreMessages(id: Long): Boolean


    /**
     * Sending meeting invite to channel or contacts
     * @param invite [SendMeetingInvite] like meeting details, members to send invite
     * @return meeting id of the invite
     * */
    suspend fun sendMeetingInvite(invite: SendMeetingInvite): SdkResult<Long, SdkError>

    /**
     * Get user profile by BJ User id
     * @param bjUserId
     * @return [SdkUserProfile]
     * */
    fun getUserProfile(bjUserId: Long): SdkUserProfile?

    /**
     * Get unread message count at provider/network level
     * */
    fun getUnreadMessageCount(): Long

    /**
     * Get debug information form message id
     * @param id  - message id
     * @return map of debug information
     * */
    fun getMessageDebugInfo(id: Long): Map<String, String>

    /**
     * Get debug information for chat id
     * @param id - chat conversation id
     * @return map of debug information
     * */
    fun getChatDebugInfo(id: Long): Map<String, String>
}
