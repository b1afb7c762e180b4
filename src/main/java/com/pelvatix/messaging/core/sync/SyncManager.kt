/*
 * Applies server sync payloads from the MQTT and delta-sync channels to the local conversation
 * store. Each entry point tags the payload with its channel and checks a shared set of type-and-id
 * keys. It skips payloads already recorded; otherwise it runs process, which dispatches on payload
 * type to the DAO, conversation manager, mute, profile, typing and restore-queue collaborators.
 * The key is recorded only when process returns true. Message payloads become RestoreMessage
 * objects through toGroupMessage, and conversations unknown locally are restored on demand or
 * queued for a full restore.
 */
package com.pelvatix.messaging.core.sync

import com.fasterxml.jackson.databind.ObjectMapper
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.FileManager
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.api.models.MediaPayload
import com.pelvatix.messaging.core.api.models.MediaType
import com.pelvatix.messaging.core.api.models.PayloadType
import com.pelvatix.messaging.core.api.models.PayloadType.*
import com.pelvatix.messaging.core.api.models.SyncChannel
import com.pelvatix.messaging.core.api.models.SyncMediaItemData
import com.pelvatix.messaging.core.api.models.SyncObject
import com.pelvatix.messaging.core.api.models.SyncPayload
import com.pelvatix.messaging.core.common.MessageReport
import com.pelvatix.messaging.core.common.MessageSyncSource
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.core.common.OttUtil.decode
import com.pelvatix.messaging.core.dao.ConversationDao
import com.pelvatix.messaging.core.gc.GroupMessageReport
import com.pelvatix.messaging.core.gc.RestoreAttachment
import com.pelvatix.messaging.core.gc.RestoreConversation
import com.pelvatix.messaging.core.gc.RestoreMessage
import com.pelvatix.messaging.core.ott.group.GroupApiManager
import com.pelvatix.messaging.core.repo.ConversationManager
import com.pelvatix.messaging.core.restore.RestoreAction
import com.pelvatix.messaging.core.restore.RestoreQueue
import com.pelvatix.messaging.core.restore.RestoreStatus
import com.pelvatix.messaging.core.subscriber.SubscriberProfileManager
import com.pelvatix.messaging.core.sync.DomainModelMapper.Companion.getCreateGroupConversation
import com.pelvatix.messaging.core.sync.DomainModelMapper.Companion.getRemoveMemberFromChannel
import com.pelvatix.messaging.core.sync.DomainModelMapper.Companion.getSubscriberUpdate
import com.pelvatix.messaging.core.typing.TypingIndicatorHandler
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Every collaborator is resolved lazily through Koin injection, so nothing is looked up until the
 * first payload needs it.
 */
internal class SyncManager : KoinComponent {
    private val manger: ConversationManager by inject()
    private val restoreQueue: RestoreQueue by inject()
    private val appManager: AppManager by inject()
    private val muteManager: MuteManager by inject()
    private val dao: ConversationDao by inject()
    /**
     * This mapper, qualified as "vzmSdk", parses each media item's raw data string into
     * SyncMediaItemData while attachments are built.
     */
    private val objectMapper: ObjectMapper by inject(named("vzmSdk"))
    private val fileMgr: FileManager by inject()
    private val typingManager: TypingIndicatorHandler by inject()
    private val groupApiManager: GroupApiManager by inject()
    private val domainModelMapper: DomainModelMapper by inject()
    private val profileManager: SubscriberProfileManager by inject()

    // Keys of payloads already processed, as "<type ordinal>-<id>"
    private val inMemoryCache = hashSetOf<String>()

    /**
     * Saves a text, media or meeting message into its group conversation, found by groupId. It
     * always returns true, even when the on-demand restore fails and the conversation is only
     * queued, so the caller still records the payload as processed.
     */
    private suspend fun handleMessagePayload(channel: SyncChannel, item: SyncPayload): Boolean {
        VZMLogger.d { "sync.process.${item.data.id}: $channel Processing Message $item" }
        val serverId = item.data.groupId!!
        val rowId = dao.findIdByServerId(serverId)
        // Any positive row id means the conversation exists locally; zero or less means it does
        // not.
        return if (rowId > 0) {
            VZMLogger.d { "sync.process.${item.data.id}: $channel chat found." }

            val msg = toGroupMessage(channel, item)
            val localRowId = manger.addMessage(rowId, msg)
            VZMLogger.d { "sync.process.${item.data.id}: Msg added rowId = $localRowId" }
            true
        } else {
            VZMLogger.d { "sync.process.${rowId}: chat not found. OnDemand restore fired." }
            // OnDemand restore of the unknown conversation
            when (val res = groupApiManager.restoreConversation(serverId)) {
                is ResultSuccess -> {
                    // save the restored conversation together with this message
                    val msg = toGroupMessage(channel, item)
                    val conversation: RestoreConversation = res.value
                    // Only this single message is saved with the restored conversation, so it is
                    // marked as partially restored rather than complete.
                    conversation.restore = RestoreStatus.PARTIALLY_RESTORED
                    val localRowId = manger.save(conversation, listOf(msg))
                    VZMLogger.d { "sync.process.${rowId}: OnDemand restore!! saved chat & message  msg. rowId = $localRowId" }
                }
                is ResultFailure -> {
                    // restore failed, queue a full restore
                    if (VZMLogger.IS_INFO_ENABLED) {
                        VZMLogger.warn("sync.process.${rowId}: OnDemand restore failed. ${res.reason.statusCode}|${res.reason.statusMessage}")
                        VZMLogger.info("sync.process.${rowId}: $serverId item queued for restore !!!")
                    }
                    // The full restore is queued under the server group id, not the local row id,
                    // because no local row exists yet.
                    restoreQueue.enqueue(
                        listOf(serverId),
                        RestoreAction.FULL_CONVERSATION
                    )
                }
            }
            true
        }
    }

    /**
     * For the user's own read event, the conversation's unread status is updated up to
     * timeOfLastMsgSeen. For another subscriber, that subscriber's read receipt is stored instead.
     * Either way, the DAO or manager result is returned unchanged.
     */
    private suspend fun handleReadConversationEvent(payload: SyncPayload): Boolean {
        val senderId = payload.data.senderId!!
        val channelId = payload.data.groupId!!
        val readTime = payload.data.timeOfLastMsgSeen!!
        val result = when {
            isMySenderId(senderId) -> {
                manger.updateConversationUnReadStatus(channelId, readTime)
            }
            else -> {
                // other subscriber
                dao.updateConversationReadReceipt(channelId, senderId, readTime)
            }
        }
        return result
    }

    /**
     * The subscriber id is fetched on every call, and toGroupMessage calls this once per
     * recipient.
     */
    private suspend fun isMySenderId(senderId: String): Boolean {
        return appManager.getSubscriberId() == senderId
    }

    /**
     * Returns whether the payload counts as handled. Branches that do not return early fall
     * through to the final true, which includes ForceLogoffEvent and sent receipts without a
     * clientMsgId. MsgDeliveryFailedEvent and unlisted types return false, so their keys are never
     * recorded and a repeat is processed again.
     */
    private suspend fun process(channel: SyncChannel, item: SyncPayload): Boolean {

        VZMLogger.d { "sync.process.${item.data.id}: $channel Processing $item" }
        when (item.type) {
            TextMessage, MediaMessage, MeetingInvite -> {
                return handleMessagePayload(channel, item)
            }
            CreateGroupEvent -> {
                val conversation = getCreateGroupConversation(item)
                manger.save(conversation, emptyList())
            }
            GroupUpdateEvent -> {

                val serverId = item.data.groupId!!
                val rowId = dao.findIdByServerId(serverId)
                if (rowId > 0) {
                    val channelUpdate = domainModelMapper.getChannelUpdate(item)
                    manger.update(channelUpdate)
                } else {
                    VZMLogger.d { "sync.process.${rowId}: Conv not found. Queued for restore !!!" }
                    restoreQueue.enqueue(
                        listOf(serverId),
                        RestoreAction.FULL_CONVERSATION
                    )
                    // Returning false leaves the key unrecorded, so a later copy of this update
                    // from either channel is tried again and applied once the restored
                    // conversation exists.
                    return false
                }
            }
            RemoveFromGroupEvent -> {
                val channelUpdate = getRemoveMemberFromChannel(item)
                return manger.removeMemberFromChannel(channelUpdate)
            }
            SubscriberUpdateEvent -> {
                val senderId = item.data.senderId!!
                // The user's own subscriber update carries the muted groups and their update time.
                // Another subscriber's update only changes that profile's active state, with a
                // missing status passed as 0. That branch returns false even after applying it,
                // and also when no profile is present.
                return if (isMySenderId(senderId = senderId)) {
                    val update = getSubscriberUpdate(item)
                    muteManager.handleMutedList(update.updatedTime, update.mutedGroups)
                    true
                } else {
                    val profile = item.data.profile ?: return false
                    profileManager.activateOrDeactivateUser(
                        profile.id,
                        profile.status ?: 0
                    )
                    return false
                }

            }
            SentReceiptEvent -> {
                val localRefId = item.data.clientMsgId
                // A receipt without clientMsgId is ignored, but it still reaches the final true
                // and is marked processed.
                if (null != localRefId) {
                    // group msg sent success
                    val messageId = item.data.sentMsgId!!
                    val msgTimeStamp = item.data.sentMsgTime!!
                    dao.updateMessageSentReceipt(localRefId, messageId, msgTimeStamp)
                }
            }
            MsgDeliveryFailedEvent -> {
                return false
            }
            MsgDeletedEvent, PurgeMessageEvent -> {
                // Each listed id is deleted one by one; a null list deletes nothing and still
                // counts as handled.
                item.data.messageIds?.forEach { messageId ->
                    manger.handleMsgDeletedEvent(messageId)
                }
            }
            ReadConversationEvent -> {
                return handleReadConversationEvent(item)
            }
            ForceLogoffEvent -> {
                // no local handling
            }
            MsgDeliveredEvent -> {
                // Only the first message id is used, and the subscriber id taken from senderId is
                // passed as the recipient of the delivery report.
                val msgId = item.data.messageIds!![0]
                val bjId = item.data.senderId!!
                return dao.updateMessageDeliveredReport(msgId, bjId, item.data.createdTime)
            }
            TypingIndicatorEvent -> {
                val channelSid = item.data.groupId!!
                val savedChannel = dao.findByServerId(channelSid)
                // Typing is shown only when both the channel and the sender's profile are already
                // stored locally; otherwise the event is dropped but still returns true.
                if (null != savedChannel) {
                    val subscriberId = item.data.senderId!!
                    val savedSubscriber = dao.findUserProfileByServerId(subscriberId)
                    if (null != savedSubscriber) {
                        typingManager.handleTyping(
                            true,
                            savedChannel.id,
                            savedSubscriber.bjUserId,
                            item.data.createdTime
                        )
                    }
                }
            }
            else -> {
                VZMLogger.d { "sync.process.${item.data.id}: ${item.type} not implemented " }
                return false
            }
        }

        return true
    }


    /**
     * Any channel other than MQTT, RESTORE or DELTA_SYNC is recorded as a LOCAL source.
     */
    private fun syncChannelToSource(channel: SyncChannel): MessageSyncSource {
        return when (channel) {
            SyncChannel.MQTT -> MessageSyncSource.MQTT
            SyncChannel.RESTORE -> MessageSyncSource.RESTORE
            SyncChannel.DELTA_SYNC -> MessageSyncSource.SYNC
            else -> MessageSyncSource.LOCAL
        }
    }

    /**
     * Builds the stored message form of a payload. Recipients exclude the current user, and read
     * is set to sentByMe so the user's own messages never arrive unread. Text, subject and meeting
     * link are decoded only when present.
     */
    private suspend fun toGroupMessage(
        channel: SyncChannel,
        payload: SyncPayload
    ): RestoreMessage {
        val data: SyncObject = payload.data
        val sentByMe = isMySenderId(data.senderId!!)
        val recps = data.recipients!!.filter { bjId -> !isMySenderId(bjId) }
        val text = data.text?.let { decode(it) }
        val subject = data.subject?.let { decode(it) }
        val meetingLink = data.meetingLink?.let { decode(it) }

        val selfId = runBlocking { appManager.getSubscriberId() }
        var mentionedSelf: Boolean = false

        // "HERE" marks the user as mentioned regardless of the list. "LIST" marks them only if
        // their id appears in mentioned. Any other value, or no mentionedType at all, leaves it
        // false.
        data.mentionedType?.let { mentionedType ->
            when (mentionedType) {
                "HERE" -> {
                    mentionedSelf = true
                }
                "LIST" -> {
                    mentionedSelf = data.mentioned?.contains(selfId) ?: false
                }
                else -> {
                    mentionedSelf = false
                }
            }
        }

        val msg = RestoreMessage(
            id = data.id!!,
            type = toMessageType(payload.type),
            sender = data.senderId!!,
            inBound = !sentByMe,
            syncSource = syncChannelToSource(channel),
            groupId = data.groupId!!,
            recipients = recps,
            read = sentByMe,
            createdTime = data.createdTime,
            clientMsgId = data.clientMsgId!!,
            text = text,
            subject = subject,
            meetingId = data.meetingId,
            meetingLink = meetingLink,
            meetingPasscode = data.meetingPasscode,
            meetingStartTime = data.meetingStartTime,
            meetingEndTime = data.meetingEndTime,
            isMyselfMentioned = mentionedSelf
        )
        // Outgoing messages get one SENT report per remaining recipient at the creation time. For
        // example, recipients [self, A, B] become [A, B], which gives two reports.
        if (sentByMe) {
            val reports =
                recps.map { bjId -> GroupMessageReport(bjId, data.createdTime, MessageReport.SENT) }
            msg.reports = reports
        }
        VZMLogger.d { "msg.up mediaMsg = ${msg.reports?.size} ${recps.size} " }
        // Attachments are built only for media messages; text and meeting payloads keep none even
        // if media is present.
        if (msg.type == MessageType.MediaMessage) {
            VZMLogger.d { "toGroupMessage() mediaMsg = $msg" }
            val attachments = mutableListOf<RestoreAttachment>()
            data.media?.forEach { item: MediaPayload ->
                val media = objectMapper.readValue(item.data, SyncMediaItemData::class.java)
                when (item.type) {
                    MediaType.IMAGE, MediaType.VIDEO -> {
                        VZMLogger.d { "saveMediaThumbnail data ${media.thumbnail}" }
                        // Only images and videos get a thumbnail saved under the message's
                        // clientMsgId; other media types keep whatever thumbnailUri the parsed
                        // data carried.
                        media.thumbnailUri =
                            fileMgr.saveMediaThumbnail(
                                media.thumbnail,
                                msg.clientMsgId,
                            )
                    }
                    else -> {}
                }

                // Size, mime type and url must be present or the `!!` throws and the whole payload
                // fails. A missing file name becomes "unknown-" followed by the current epoch
                // milliseconds.
                attachments += RestoreAttachment(
                    updatedTime = data.createdTime,
                    size = media.size?.toLong()!!,
                    mimeType = media.mimeType!!,
                    fileName = media.fileName ?: "unknown-${System.currentTimeMillis()}",
                    serverImgUrl = media.url!!,
                    thumbnailUri = media.thumbnailUri,
                    duration = media.duration?.toLong(),
                    height = media.height,
                    width = media.width
                )
            }
            msg.attachments = attachments
        }

        return msg
    }

    /**
     * Five payload types map directly to message types; any other type maps to UNKNOWN.
     */
    private fun toMessageType(type: PayloadType): MessageType {
        return when (type) {
            SmsMessage -> MessageType.SmsMessage
            MmsMessage -> MessageType.MmsMessage
            TextMessage -> MessageType.TextMessage
            MediaMessage -> MessageType.MediaMessage
            MeetingInvite -> MessageType.MeetingInvite
            else -> MessageType.UNKNOWN
        }
    }

    /**
     * Deletes the stored message by its server id, without consulting or updating the
     * processed-key set.
     */
    fun deleteMessageById(id: String) {
        VZMLogger.d { "sync.process.${id}.del: -> Delete messages" }
        dao.deleteMessageByServerId(id)
    }

    /**
     * Keys pair the enum ordinal with the id, for example ordinal 3 with id "m1" gives "3-m1".
     * They depend on enum declaration order, and nothing removes entries, so the set grows for the
     * life of this instance.
     */
    fun enqueue(type: PayloadType, id: String) {
        val key = "${type.ordinal}-${id}"
        VZMLogger.debug("enqueue.process.${id}: $type hash= $key")
        inMemoryCache.add(key)
    }


    suspend fun handleDeltaSyncMessages(payload: SyncPayload) {
        VZMLogger.d { "sync.process.${payload.data.id}: -> data = $payload" }
        val channel = SyncChannel.DELTA_SYNC
        payload.syncChannel = channel
        // The key check comes first, so a payload already applied from MQTT is not applied a
        // second time by delta sync.
        if (isExists(payload.type, payload.data.id)) {
            VZMLogger.d { "sync.process.${payload.data.id}:   ${payload.type} Already processed by mqtt" }
        } else {
            val success: Boolean = process(channel, payload)
            // Only a successful process records the key; failures remain eligible when the same
            // payload arrives again.
            if (success) {
                enqueue(payload.type, payload.data.id)
            }
        }
    }

    /**
     * Follows the same flow as delta sync with the MQTT channel, and shares the same key set so
     * either channel suppresses the other's duplicates.
     */
    suspend fun handleMqttMessages(payload: SyncPayload) {
        VZMLogger.d { "mqtt.process.${payload.data.id}: -> data = $payload" }
        val channel = SyncChannel.MQTT
        payload.syncChannel = channel
        if (isExists(payload.type, payload.data.id)) {
            VZMLogger.d { "mqtt.process.${payload.data.id}:   ${payload.type} Already processed by mqtt" }
        } else {
            val success: Boolean = process(channel, payload)
            if (success) {
                enqueue(payload.type, payload.data.id)
            }
        }
    }

    /**
     * Builds the key exactly as enqueue does, so a lookup matches only the same payload type and
     * id.
     */
    fun isExists(type: PayloadType, id: String): Boolean {
        val key = "${type.ordinal}-${id}"
        VZMLogger.debug("exists.process.${id}: $type hash= $key")
        return inMemoryCache.contains(key)
    }


}
