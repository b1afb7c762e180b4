/*
 * Connects the SDK chat interface to the core storage, network and queue layers. Every
 * collaborator is resolved lazily from Koin. Outgoing content follows one path: a message or
 * meeting invite is first written through the conversation DAO, and only then is the stored
 * message's id or first attachment handed to the send queue or upload queue, so storage always
 * comes before delivery. Direct chats are created remotely through the group API, saved locally by
 * the conversation manager, then mapped to SDK models using the contact and chat repositories. In
 * the send, draft and resend paths, exceptions are caught and returned as ChatError results
 * instead of being thrown.
 */
package com.pelvatix.messaging.sdk.impl

import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.core.dao.ConversationDao
import com.pelvatix.messaging.core.dao.DeleteStatus
import com.pelvatix.messaging.core.entity.AttachmentEntity
import com.pelvatix.messaging.core.mqtt.MqttManager
import com.pelvatix.messaging.core.ott.group.GroupApiManager
import com.pelvatix.messaging.core.queue.SendItemType
import com.pelvatix.messaging.core.queue.SendQueue
import com.pelvatix.messaging.core.repo.ConversationManager
import com.pelvatix.messaging.core.restore.RestoreQueue
import com.pelvatix.messaging.core.upload.UploadQueue
import com.pelvatix.messaging.core.upload.UploadType
import com.pelvatix.messaging.sdk.ChatError
import com.pelvatix.messaging.sdk.ChatManager
import com.pelvatix.messaging.sdk.api.SdkError
import com.pelvatix.messaging.sdk.api.SdkFailure
import com.pelvatix.messaging.sdk.api.SdkResult
import com.pelvatix.messaging.sdk.api.SdkSuccess
import com.pelvatix.messaging.sdk.api.SendMeetingInvite
import com.pelvatix.messaging.sdk.api.contact.SdkUserProfile
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.SdkEntityMapper
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.model.DeleteMessageType
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementation of chat services.
 *
 */
class ChatManagerImpl : ChatManager, KoinComponent {
    /**
     * Each dependency is injected lazily by Koin, so it is resolved on first access rather than at
     * construction, and a missing definition only shows up when a method that uses it runs.
     */
    private val dao: ConversationDao by inject()
    private val manager: ConversationManager by inject()
    private val mapper: SdkEntityMapper by inject()
    private val groupApi: GroupApiManager by inject()
    private val sendQueue: SendQueue by inject()
    private val contactRepository: ContactRepository by inject()
    private val uploadQueue: UploadQueue by inject()
    private val chatRepository: ChatRepository by inject()
    private val restoreQueue: RestoreQueue by inject()
    private val mqttManager: MqttManager by inject()

    override fun getUnreadMessageCount(): Long {
        return dao.getUnreadMessageCount()
    }

    /**
     * The profile is built only from the stored first and last name for the given id; when no
     * stored profile matches, the result is null and no other source is consulted.
     */
    override fun getUserProfile(bjUserId: Long): SdkUserProfile? {
        val p = dao.findUserProfileByBJId(bjUserId)?.let {
            SdkUserProfile(bjUserId, it.firstName, it.lastName)
        }
        // The debug check keeps the interpolated log string from being built when debug logging is
        // off.
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("dao.contact.$bjUserId: Lookup by BJ id p=$p")
        }
        return p
    }


    /**
     * Only DeleteStatus.SUCCESS maps to true; every other status the manager reports becomes
     * false.
     */
    override suspend fun delete(id: Long): Boolean {
        val deleted = manager.deleteConversation(id)
        return deleted.status == DeleteStatus.SUCCESS
    }

    /**
     * True only when the returned count is above zero, so a call that changes nothing yields false
     * without any error.
     */
    override suspend fun markAsRead(id: Long): Boolean {
        val b = manager.markConversationAsRead(id)
        return b.count > 0
    }

    /**
     * The chat is created on the server first and saved locally only on success, and the entity
     * returned by save, not the raw server model, is what gets mapped. A remote failure is copied
     * into ChatError with its status code and message unchanged, and nothing is stored.
     */
    override suspend fun createDirectChat(address: List<Long>): Result<Chat, ChatError> {
        return when (val response = groupApi.createDirectMessaging(address)) {
            is ResultSuccess -> {
                val model = response.value
                val conv = manager.save(model)
                ResultSuccess(mapper.toChat(conv, contactRepository, chatRepository))
            }
            is ResultFailure -> ResultFailure(
                reason = ChatError(response.reason.statusCode,  response.reason.statusMessage))
        }

    }

    override suspend fun createOrGetChatId(address: List<String>): Result<Chat, ChatError> {
        TODO("Not yet implemented")
    }

    /**
     * The message is stored before anything is queued, so a queued id always refers to a saved
     * message. If saving or enqueueing throws, the caller gets a ChatError with code 1500 and the
     * exception message, or a default text when that message is null.
     */
    override suspend fun sendMessage(
        chatId: Long,
        body: String,
        attachments: List<FileInfo>?
    ): Result<ChatMessage, ChatError> {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("conv.$chatId.msg.send.0: text = $body, files = ${attachments?.map { it.fileName }}")
        }
        try {
            // save message
            val msg = dao.saveMessage(chatId, body, attachments, false)
            // enqueue message for send or enqueue attachment for upload
            if (msg.attachments.isNotEmpty()) {
                // Only the first attachment goes to the upload queue, and the send-queue enqueue
                // is skipped whenever any attachment exists; a message with two files, for
                // example, queues one upload and no MESSAGE item.
                val attachment = msg.attachments.first()
                enqueueAttachment(attachment)
            } else {
                // Text-only messages go straight to the send queue by their stored id.
                sendQueue.enqueueMessage(SendItemType.MESSAGE, msg.id)
            }
            // return saved message to user
            return ResultSuccess(mapper.toChatMessage(msg, contactRepository))
        } catch (ex: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("msg.$chatId.send: failed. ${ex.message}", ex)
            }
            return ResultFailure(
                reason = ChatError(
                    1500,
                    ex.message ?: "Database internal error while saving message."
                )
            )
        }
    }

    /**
     * Queues the attachment as message media, keyed by both message id and attachment id. The
     * local file path and mime type must be non-null; otherwise the assertions throw, and the
     * callers' catch blocks turn that into a ChatError.
     */
    private suspend fun enqueueAttachment(attachment: AttachmentEntity) {
        uploadQueue.enqueue(
            type = UploadType.MessageMedia,
            msgId = attachment.msgId,
            attachmentId = attachment.id,
            sourceFile = attachment.localImgUrl!!,
            mimeType = attachment.mimeType!!
        )
    }


    /**
     * Has three outcomes: a success holding the updated or newly saved draft, null when there is
     * neither an existing draft nor any content, or a ChatError with code 1500 when storage
     * throws. An existing draft is always updated, even with an empty body and no attachments, so
     * clearing a draft also goes through this path.
     */
    override suspend fun saveDraftMessage(
        chatId: Long,
        body: String,
        attachments: List<FileInfo>?
    ): Result<ChatMessage, ChatError>? {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("msg.$chatId.draft: $body, $attachments")
        }
        try {
            // Find existing draft
            val draft = dao.findById(chatId)?.draftMessage?.target
            // The lookup reads the target of the conversation's draftMessage relation, so a
            // missing conversation and a conversation without a draft both fall through to the
            // else branch.
            if (draft != null) {
                // update message
                val msgEntity = dao.updateDraftMessage(draft, body, attachments)
                // return saved message to user
                return ResultSuccess(mapper.toChatMessage(msgEntity, contactRepository))
            } else {
                // Save new message only when draft has body or attachments
                if (!body.isNullOrEmpty() || !attachments.isNullOrEmpty()) {
                    // create new message
                    val msgEntity = dao.saveMessage(chatId, body, attachments, true)
                    // return saved message to user
                    return ResultSuccess(mapper.toChatMessage(msgEntity, contactRepository))
                }
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("msg.$chatId.draft: Discarded since body is empty and no existing draft")
                }
                // Null rather than a failure tells the caller that nothing was stored.
                return null
            }

        } catch (ex: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("msg.$chatId.draft: failed. ${ex.message}", ex)
            }
            return ResultFailure(
                reason = ChatError(
                    1500,
                    ex.message ?: " Database internal error while saving draft message."
                )
            )
        }
    }

    /**
     * Delegated straight to MQTT; nothing is written locally for typing events.
     */
    override suspend fun sendTypingEvent(id: Long) {
        mqttManager.sendTypingEvent(id)
    }

    /**
     * The conversation manager's boolean is returned unchanged.
     */
    override suspend fun deleteMessage(type: DeleteMessageType, chatId: Long, messageId: Long): Boolean {
        return manager.deleteMessage(type, chatId, messageId)
    }

    override suspend fun restoreMessages(id: Long): Boolean {
       return manager.restoreMessages(id)
    }

    /**
     * Resolves a target conversation for the invite, then stores and queues it through
     * addMeetingMessage, returning the new message id. A token invite uses its chat id directly
     * and passes only title, meeting id, link and passcode. A contact invite reuses an existing
     * one-to-one chat or creates one, and also carries description and start and end times.
     */
    override suspend fun sendMeetingInvite(invite: SendMeetingInvite): SdkResult<Long, SdkError> {
        return when (invite) {
            is SendMeetingInvite.TokenMeetingInvite -> {
                // token invite
                if (VZMLogger.IS_INFO_ENABLED) {
                    VZMLogger.info("conv.${invite.chatId}.msg.send: Sending Meeting invite(${invite.meetingId})")
                }
                addMeetingMessage(
                    conv = invite.chatId,
                    title = invite.title,
                    meetingId = invite.meetingId,
                    link = invite.link,
                    passcode = invite.passcode
                )
            }
            is SendMeetingInvite.ContactMeetingInvite -> {
                // Check if chat exists with given contact
                val contact = dao.find1x1ChatByBJUserId(invite.contact.id)
                // An existing one-to-one chat with this user id is reused, so repeated invites to
                // the same contact land in one conversation.
                if (contact != null) {
                    // send to the existing chat
                    if (VZMLogger.IS_INFO_ENABLED) {
                        VZMLogger.info("conv.${contact.id}.msg.send: Sending Meeting invite(${invite.meetingId})")
                    }
                    addMeetingMessage(
                        conv = contact.id,
                        title = invite.title,
                        meetingId = invite.meetingId,
                        link = invite.link,
                        passcode = invite.passcode,
                        desc = invite.description,
                        startTime = invite.startTime,
                        endTime = invite.endTime
                    )
                } else {
                    // Create a new conversation
                    when (val c =
                        createDirectChat(listOf(invite.contact.id))) {
                        is ResultSuccess -> {
                            // The id used is that of the Chat mapped from the newly saved local
                            // conversation.
                            val conv = c.value
                            if (VZMLogger.IS_INFO_ENABLED) {
                                VZMLogger.info("conv.${conv.id}.msg.send: New conversation. Sending Meeting invite(${invite.meetingId})")
                            }
                            addMeetingMessage(
                                conv = conv.id,
                                title = invite.title,
                                meetingId = invite.meetingId,
                                link = invite.link,
                                passcode = invite.passcode,
                                desc = invite.description,
                                startTime = invite.startTime,
                                endTime = invite.endTime
                            )
                        }
                        is ResultFailure -> {
                            // The error from createDirectChat is not forwarded; any failure
                            // becomes SdkError 1404 with a fixed text.
                            if (VZMLogger.IS_WARN_ENABLED) {
                                VZMLogger.warn("meeting.${invite.meetingId}: Send invite failed. ")
                            }
                            SdkFailure(
                                SdkError(
                                    1404,
                                    "Conversation not found"
                                )
                            )
                        }
                    }

                }
            }
            else -> {
                // Any other invite subtype yields SdkError 404 without touching storage.
                SdkFailure(SdkError(404, "unknown model"))
            }
        }

    }

    /**
     * Stores the invite as a message and enqueues it as an ordinary MESSAGE item. Nothing here
     * catches exceptions, so a storage failure propagates out of sendMeetingInvite. The optional
     * fields default to null, which is how token invites leave out description and times.
     */
    private suspend fun addMeetingMessage(
        conv: Long,
        title: String,
        meetingId: String,
        link: String,
        passcode: String? = null,
        desc: String? = null,
        startTime: Long? = null,
        endTime: Long? = null,
    ): SdkResult<Long, SdkError> {
        val msg =
            dao.addMeetingInvite(conv, title, meetingId, link, passcode, desc, startTime, endTime)
        sendQueue.enqueueMessage(SendItemType.MESSAGE, msg.id)
        return SdkSuccess(msg.id)
    }

    /**
     * Re-queues a message that is already stored, without saving it again. As in sendMessage, only
     * the first attachment is uploaded, and a message with attachments is not put on the send
     * queue directly. An id with no stored message yields a ChatError with code 1500.
     */
    override suspend fun resendMessage(msgId: Long): Result<ChatMessage, ChatError> {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("msg.$msgId.resend")
        }
        try {
            val msg = dao.findMessageById(msgId)
            if (msg != null) {
                if (msg.attachments.isNotEmpty()) {
                    // Enqueue attachment for upload
                    enqueueAttachment(msg.attachments[0])
                } else {
                    // enqueue for send
                    sendQueue.enqueueMessage(SendItemType.MESSAGE, msg.id)
                }
                // return message to caller
                return ResultSuccess(mapper.toChatMessage(msg, contactRepository))
            }
            return ResultFailure(
                reason = ChatError(
                    1500,
                    "msg.$msgId.resend: Database internal error while resending message."
                )
            )
        } catch (ex: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("msg.$msgId.resend: failed. ${ex.message}", ex)
            }
            return ResultFailure(
                reason = ChatError(
                    1500, ex.message
                        ?: " Database internal error while resending message."
                )
            )
        }
    }

    /**
     * Each debug map holds one key. An unknown id, or a stored item with a null server id, gives
     * an empty string rather than a missing entry.
     */
    override fun getChatDebugInfo(id: Long): Map<String, String> {
        val map = HashMap<String, String>()
        map[KEY_CHAT_SERVER_ID] = dao.findById(id)?.serverId ?: ""
        return map
    }

    override fun getMessageDebugInfo(id: Long): Map<String, String> {
        val map = HashMap<String, String>()
        map[KEY_MESSAGE_SERVER_ID] = dao.findMessageById(id)?.serverId ?: ""
        return map
    }
    /**
     * Keys for the single-entry maps returned by the two debug info methods.
     */
    companion object {
        const val KEY_CHAT_SERVER_ID = "chat_server_id"
        const val KEY_MESSAGE_SERVER_ID = "message_server_id"
    }

}
