/*
 * Declares the repository operations for conversations, messages, attachments and user profiles.
 * The suspend members can only be called from a coroutine or another suspend function. The other
 * members can be called from any code. Several save overloads are told apart only by their
 * parameter types and have different return types.
 */
package com.pelvatix.messaging.core.repo

import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.core.dao.DeleteConversationResult
import com.pelvatix.messaging.core.dao.SendResult
import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.entity.UserProfileEntity
import com.pelvatix.messaging.core.gc.AddChannel
import com.pelvatix.messaging.core.gc.AddDirectConversation
import com.pelvatix.messaging.core.gc.DirectConversation
import com.pelvatix.messaging.core.gc.RestoreConversation
import com.pelvatix.messaging.core.gc.RestoreMessage
import com.pelvatix.messaging.core.gc.UpdateChannel
import com.pelvatix.messaging.core.restore.RestoreStatus
import com.pelvatix.messaging.ui.model.DeleteMessageType

interface ConversationManager {
    /**
     * Callers that leave out force pass false.
     */
    fun setMessageStatus(
        messageId: Long,
        status: MessageStatus,
        force: Boolean = false
    ): Boolean

    suspend fun markConversationAsRead(id: Long): SendResult
    fun updateConversationUnReadStatus(serverId: String, time: Long): Boolean
    suspend fun updateRestoreStatus(serverId: String, status: RestoreStatus)
    /**
     * This overload and the AddChannel one both return the saved Conversation.
     */
    suspend fun save(data: AddDirectConversation): Conversation

    suspend fun save(data: AddChannel): Conversation
    /**
     * Unlike save, update returns a nullable Conversation, so callers must handle null.
     */
    suspend fun update(data: UpdateChannel): Conversation?
    suspend fun removeMemberFromChannel(
        data: UpdateChannel
    ): Boolean

    /**
     * Restoring by server id returns nothing, so callers get no result to check.
     */
    suspend fun save(
        serverId: String,
        messages: List<RestoreMessage>
    )

    /**
     * The direct-conversation restore returns a Boolean, while the group overload below returns a
     * Long.
     */
    suspend fun save(
        conversation: DirectConversation,
        messages: List<RestoreMessage>
    ): Boolean

    suspend fun save(
        group: RestoreConversation,
        messages: List<RestoreMessage>
    ): Long

    suspend fun restoreMessages(id: Long): Boolean

    /**
     * The result is nullable, so callers must handle a null id.
     */
    suspend fun addMessage(id: Long, msg: RestoreMessage): Long?

    fun updateThumbnail(attachmentId: Long, filePath: String): Boolean

    fun updateAttachmentServerUrl(attachmentId: Long, downloadUrl: String): Boolean

    /**
     * Both profile methods take the same input: this one returns entities, the one below returns
     * UserProfile models.
     */
    fun addOrUpdateProfiles(src: List<UserProfile>): List<UserProfileEntity>

    fun addOrUpdateProfile(src: List<UserProfile>): List<UserProfile>

    fun enableOrDisable1x1Chat(
        subscriberId: String,
        bjUserId: Long,
        disable: Boolean
    ): Boolean

    suspend fun deleteConversation(id: Long): DeleteConversationResult

    suspend fun deleteMessage(
        type: DeleteMessageType,
        chatId: Long,
        messageId: Long
    ): Boolean

    /**
     * The lookup is nullable; callers must handle a missing conversation.
     */
    fun findByServerId(serverId: String): ConversationEntity?

    fun findMissingSubscriberId(subscriberIds: Set<String>): List<String>

    /**
     * The message id is a String here, while the other message methods take a Long id.
     */
    fun handleMsgDeletedEvent(messageId: String): Boolean
}
