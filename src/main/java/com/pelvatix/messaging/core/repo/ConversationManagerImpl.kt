/*
 * Keeps the local ObjectBox store of conversations, messages, attachments and user profiles in
 * step with server data and user actions. Incoming direct conversations, channels and restore
 * batches go through the save and update overloads: each looks a conversation up by server id,
 * then either builds and inserts a new entity or applies changes only when the incoming server
 * update time is strictly newer. Messages are then stored one at a time by addMessage, which skips
 * known messages, saves attachments, queues media downloads, sends delivery acknowledgments and
 * raises notifications. User actions such as deleting, marking read, muting 1x1 chats and
 * requesting history change the store through the DAOs, then queue the matching event on the send
 * or restore queue and clear notifications through the SDK callback. Only the two list-based save
 * overloads hold the shared mutex around their lookup and insert; the other entry points do not
 * take it.
 */
package com.pelvatix.messaging.core.repo

import android.util.Patterns
import androidx.annotation.VisibleForTesting
import com.pelvatix.messaging.common.log.VZMLogger.IS_DEBUG_ENABLED
import com.pelvatix.messaging.common.log.VZMLogger.IS_INFO_ENABLED
import com.pelvatix.messaging.common.log.VZMLogger.debug
import com.pelvatix.messaging.common.log.VZMLogger.info
import com.pelvatix.messaging.core.CredentialManager
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.core.common.MessageSyncSource
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.core.common.UnreadStatus
import com.pelvatix.messaging.core.dao.ConversationDao
import com.pelvatix.messaging.core.dao.DeleteConversationResult
import com.pelvatix.messaging.core.dao.DeleteStatus.MSG_NOT_FOUND
import com.pelvatix.messaging.core.dao.DeleteStatus.SERVER_ID_NOT_FOUND
import com.pelvatix.messaging.core.dao.DeleteStatus.SUCCESS
import com.pelvatix.messaging.core.dao.MessageDao
import com.pelvatix.messaging.core.dao.SendResult
import com.pelvatix.messaging.core.db.DatabaseEventManager
import com.pelvatix.messaging.core.download.DownloadManager
import com.pelvatix.messaging.core.download.DownloadQueue
import com.pelvatix.messaging.core.download.DownloadType.ConversationAvatar
import com.pelvatix.messaging.core.download.DownloadType.ConversationBackground
import com.pelvatix.messaging.core.download.DownloadType.MessageMedia
import com.pelvatix.messaging.core.entity.AttachmentEntity
import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.entity.MessageEntity
import com.pelvatix.messaging.core.entity.MessageReportEntity
import com.pelvatix.messaging.core.entity.UserProfileEntity
import com.pelvatix.messaging.core.entity.UserProfileEntity_
import com.pelvatix.messaging.core.gc.AddChannel
import com.pelvatix.messaging.core.gc.AddDirectConversation
import com.pelvatix.messaging.core.gc.DirectConversation
import com.pelvatix.messaging.core.gc.RestoreAttachment
import com.pelvatix.messaging.core.gc.RestoreConversation
import com.pelvatix.messaging.core.gc.RestoreMessage
import com.pelvatix.messaging.core.gc.UpdateChannel
import com.pelvatix.messaging.core.queue.SendItemType.CONVERSATION_READ
import com.pelvatix.messaging.core.queue.SendItemType.DELIVERY_ACK
import com.pelvatix.messaging.core.queue.SendItemType.MESSAGE_DELETE
import com.pelvatix.messaging.core.queue.SendItemType.PurgeMessageEvent
import com.pelvatix.messaging.core.queue.SendQueue
import com.pelvatix.messaging.core.queue.SyncData
import com.pelvatix.messaging.core.restore.RestoreQueue
import com.pelvatix.messaging.core.restore.RestoreStatus
import com.pelvatix.messaging.core.sync.MuteManager
import com.pelvatix.messaging.core.upload.UploadManager
import com.pelvatix.messaging.sdk.api.MessagingSdkCallBack
import com.pelvatix.messaging.sdk.api.NotificationType
import com.pelvatix.messaging.sdk.api.SdkSettings
import com.pelvatix.messaging.ui.model.DeleteMessageType
import com.pelvatix.messaging.ui.model.DeleteMessageType.DELETE_FOR_ALL
import com.pelvatix.messaging.ui.model.DeleteMessageType.DELETE_FROM_LOCAL
import io.objectbox.BoxStore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class ConversationManagerImpl(boxStore: BoxStore) : KoinComponent, ConversationManager {

    /**
     * Raw boxes used for direct puts and queries next to the injected DAOs; put returns the
     * assigned row id, which the code writes back into each entity's id before related rows
     * reference it.
     */
    private val conversationStore = boxStore.boxFor(ConversationEntity::class.java)
    private val contactStore = boxStore.boxFor(UserProfileEntity::class.java)
    private val dao: ConversationDao by inject()
    private val messageStore = boxStore.boxFor(MessageEntity::class.java)
    private val attachmentStore = boxStore.boxFor(AttachmentEntity::class.java)

    private val messageDao: MessageDao by inject()
    private val mapper: CoreEntityMapper by inject()
    private val downloadQueue: DownloadQueue by inject()
    private val restoreQueue: RestoreQueue by inject()
    private val credentialManager: CredentialManager by inject()

    /**
     * Created unlocked and held only by save(DirectConversation, ...) and
     * save(RestoreConversation, ...); a Mutex is not reentrant, so code running inside the lock
     * must not call either of those overloads again.
     */
    private val conversationMutex = Mutex(false)
    private val muteManager: MuteManager by inject()
    private val app: MessagingSdkCallBack by inject(named("vzmSdk"))
    private val sendQueue: SendQueue by inject()

    private val uploadManager: UploadManager by inject()
    private val downloadManager: DownloadManager by inject()
    private val sdkSetting: SdkSettings by inject(named("vzmSdk"))
    private val databaseEventManager: DatabaseEventManager by inject()

    private suspend fun addConversation(
        data: AddDirectConversation,
        messages: List<RestoreMessage>
    ): Conversation {
        if (IS_DEBUG_ENABLED) debug("dm.save.${data.serverId}: Add Conversation $data")

        // toConversationEntity always sets mute to false, so the real value from MuteManager,
        // keyed by server id, is applied here before insert.
        val conversation = toConversationEntity(data)

        conversation.mute = muteManager.isMute(conversation.serverId)

        // The entity returned by dao.addConversation supplies the row id that the avatar download
        // and all message rows are attached to.
        conversation.run(dao::addConversation).also { entity ->
            if (entity.avatar != null) downloadQueue.enqueue(ConversationAvatar, conversation.avatar!!, entity.id)

            // Runs only with messages; saveConversation puts the entity again, queues its
            // downloads, adds each message and refreshes the conversation status.
            if (messages.isNotEmpty()) {
                saveConversation(entity, messages)
            }
        }.let { entity -> return mapper.to(entity) }
    }

    /**
     * Applies a channel snapshot only when its updatedTime is strictly newer than the stored
     * serverUpdatedTime; otherwise nothing is written, but the entity is still mapped and
     * returned. Example: stored 1000, incoming 1000 leaves everything as is; incoming 1001
     * overwrites name, description and background.
     */
    private fun updateConversation(
        entity: ConversationEntity,
        data: AddChannel
    ): Conversation {
        if (data.updatedTime > entity.serverUpdatedTime) {
            if (IS_DEBUG_ENABLED) debug("channel.up.${data.serverId}: Update Conversation $data")
            entity.serverUpdatedTime = data.updatedTime
            entity.name = data.name
            entity.description = data.description
            // The avatar is replaced only when its checksum changes, as in update().
            if (entity.avatarUrlChecksum != data.avatarUrlChecksum) {
                entity.avatar = data.localAvatarUri ?: data.avatarUrl
                entity.avatarUrlChecksum = data.avatarUrlChecksum
            }
            // Unlike the avatar, background and its checksum are overwritten with whatever the
            // snapshot carries.
            entity.background = data.backgroundUrl
            entity.backgroundUrlChecksum = data.backgroundUrlChecksum
            dao.updateConversation(entity)
        } else {
            if (IS_DEBUG_ENABLED) debug("channel.up.${data.serverId}: Already up to date. ")
        }
        return mapper.to(entity)
    }

    /**
     * Restore path for direct conversations; returns true both when the server id already exists,
     * in which case nothing is changed and the messages are dropped, and after the conversation is
     * created.
     */
    override suspend fun save(
        conversation: DirectConversation,
        messages: List<RestoreMessage>
    ) = conversationMutex.withLock {
        val repoEntity = dao.findByServerId(conversation.id)
        if (repoEntity != null) return@withLock true

        // Unlike toConversationEntity, members are not filtered for the current user and are not
        // created when missing: every member id must already exist as a stored profile, or the !!
        // throws.
        val chatEntity = ConversationEntity(
            type = ConversationType.DIRECT_MESSAGING,
            serverId = conversation.id,
            serverCreatedTime = conversation.createdTime,
            time = conversation.updatedTime,
            serverUpdatedTime = conversation.updatedTime
        ).apply {
            restored = conversation.restore
            conversation.members.forEach {
                val profileEntity = findContactByServerId(it)!!
                members.add(profileEntity)
            }
        }.apply {
            // Stored before any message so that each message's conversation relation can point at
            // a saved row.
            id = conversationStore.put(this)
        }

        // Only types that MessageType.isMessage accepts are stored; anything else is logged and
        // dropped.
        messages.forEach { message ->
            if (MessageType.isMessage(message.type)) {
                addMessage(chatEntity, message)
            } else {
                debug("msg.id:${message.groupId} ignored add message")
            }
        }
        // Runs once after the batch, in addition to the per-message refresh that addMessage does
        // itself.
        dao.updateConversationStatus(chatEntity.id)

        return@withLock true
    }

    /**
     * Builds an unsaved entity with an empty snippet, zero unread and mute false; members come
     * from getMembers, which drops the current user and creates any missing profile.
     */
    @VisibleForTesting
    internal fun toConversationEntity(data: AddDirectConversation) = ConversationEntity(
        type = data.type,
        serverId = data.serverId,
        serverCreatedTime = data.createdTime,
        time = data.updatedTime,
        serverUpdatedTime = data.updatedTime
    ).apply {
        snippet = ""
        mute = false
        unread = 0
        restored = data.restore
        members.addAll(getMembers(data.members))
    }

    private suspend fun addConversation(
        data: AddChannel,
        messages: List<RestoreMessage>
    ): Conversation {
        val conversation = toConversationEntity(data)

        val isMute = muteManager.isMute(conversation.serverId)
        conversation.mute = isMute
        // The enum ordinal is stored in notificationType, the field getNotificationType reads back
        // for channels.
        conversation.notificationType =
            (if (isMute) NotificationType.SILENT else NotificationType.NEW_MESSAGE).ordinal


        conversation.run(dao::addConversation).also { entity ->
            if (entity.avatar != null) downloadQueue.enqueue(ConversationAvatar, conversation.avatar!!, entity.id)

            // Event messages carried in the channel data are stored before the restored messages;
            // each non-empty list goes through saveConversation separately.
            data.eventMessages?.let {
                if (it.isNotEmpty()) saveConversation(entity, it)
            }


            if (messages.isNotEmpty()) {
                saveConversation(entity, messages)
            }
        }.run {
            return mapper.to(this)
        }
    }

    /**
     * Besides the common fields, copies name, description, avatar (the local URI is preferred over
     * the server URL) and background with their checksums, then resolves the creator and admins to
     * profiles.
     */
    @VisibleForTesting
    internal fun toConversationEntity(data: AddChannel) = ConversationEntity(
        type = data.type,
        serverId = data.serverId,
        serverCreatedTime = data.createdTime,
        time = data.updatedTime,
        serverUpdatedTime = data.updatedTime
    ).apply {
        snippet = ""
        mute = false
        unread = 0
        restored = data.restore
        name = data.name
        description = data.description
        avatar = data.localAvatarUri ?: data.avatarUrl
        avatarUrlChecksum = data.avatarUrlChecksum
        background = data.backgroundUrl
        backgroundUrlChecksum = data.backgroundUrlChecksum
        members.addAll(getMembers(data.members))
        // With a safe-call assignment the right side is evaluated only when creator is non-null,
        // so no creator profile is looked up or created otherwise.
        creator?.target = dao.getOrCreateProfile(data.creator.subscriberId, data.creator.bjUserId)

        // Null admin entries are skipped; unlike members, the current user may be stored as an
        // admin, and finding them marks the channel editable.
        data.admin.filterNotNull().forEach {
            dao.getOrCreateProfile(it.subscriberId, it.bjUserId).let { adminProfile ->
                admins.add(adminProfile)
                if (isMySenderId(it.subscriberId)) {
                    isEditableChannel = true
                }
            }
        }
    }

    /**
     * Only serverUpdatedTime is copied from a direct snapshot; when it is newer the entity is
     * written through dao.updateConversation, otherwise it is left unchanged and still returned
     * mapped.
     */
    private fun updateConversation(
        entity: ConversationEntity,
        data: AddDirectConversation
    ): Conversation {
        // Update the conversation only if serverTime is greater.
        if (data.updatedTime > entity.serverUpdatedTime) {
            if (IS_DEBUG_ENABLED) debug("dm.up.${data.serverId}: Update Conversation $data")

            entity.serverUpdatedTime = data.updatedTime

            dao.updateConversation(entity)

        } else {
            if (IS_DEBUG_ENABLED) debug("dm.up.${data.serverId}: Already up to date. ")
        }

        return mapper.to(entity)
    }

    /**
     * Returns the local row id of either the newly added conversation or the existing one.
     * isChannel selects which payload is read, and that payload must be non-null or the !! throws.
     * The messages list is used only when the conversation is new; for an existing one it is
     * ignored.
     */
    override suspend fun save(
        group: RestoreConversation,
        messages: List<RestoreMessage>
    ): Long {
        return conversationMutex.withLock {
            val conversation = dao.findByServerId(group.id)
            return@withLock if (conversation == null) {
                val added = if (group.isChannel()) {
                    addConversation(group.channel!!, messages)
                } else {
                    addConversation(group.directConversation!!, messages)
                }

                added.id
            } else {
                if (group.isChannel()) {
                    updateConversation(conversation, group.channel!!)
                } else {
                    updateConversation(conversation, group.directConversation!!)
                }
                conversation.id
            }
        }
    }

    /**
     * Not under conversationMutex. A new channel is added with its own eventMessages as the
     * message list; an existing one is updated by timestamp. In the also block the lambda
     * parameter named dao is the returned Conversation and shadows the dao field.
     */
    override suspend fun save(data: AddChannel): Conversation {
        // ${data.serverId} - Group Id
        if (IS_DEBUG_ENABLED) debug("channel.save.${data.serverId}: Save Conversation $data")
        return when (val conversation = dao.findByServerId(data.serverId)) {
            null ->
                addConversation(data, data.eventMessages ?: emptyList())
            else ->
                updateConversation(conversation, data)
        }.also { dao ->
            if (IS_INFO_ENABLED) info("channel.save.${data.serverId}: Saved ${dao.id}")
        }
    }

    /**
     * Not under conversationMutex; a new direct conversation is added with no messages, an
     * existing one only has its server time advanced.
     */
    override suspend fun save(data: AddDirectConversation): Conversation {
        // ${data.serverId} - Group Id
        if (IS_DEBUG_ENABLED) debug("dm.save.${data.serverId}: Save Conversation $data")
        val conversation = dao.findByServerId(data.serverId)
        if (IS_DEBUG_ENABLED) debug("dm.save.${data.serverId}: Lookup up id=${conversation?.id}")
        return when (conversation) {
            null -> addConversation(data, emptyList())
            else -> updateConversation(conversation, data)
        }.also {
            if (IS_DEBUG_ENABLED) debug("dm.save.${data.serverId}: Saved ${it.id}")
        }
    }

    /**
     * Appends messages to an existing conversation only; an unknown server id does nothing. Unlike
     * the restore path, messages are not filtered by type here.
     */
    override suspend fun save(serverId: String, messages: List<RestoreMessage>) {
        dao.findByServerId(serverId)?.let { entity ->
            messages.forEach { addMessage(entity, it) }
        }
    }

    /**
     * Returns the first stored profile whose serverId equals the given id, or null; the query is
     * built anew on every call.
     */
    private fun findContactByServerId(serverId: String): UserProfileEntity? {
        return contactStore.query(UserProfileEntity_.serverId.equal(serverId)).build().findFirst()
    }

    /**
     * Maps every member except the current user to a stored profile, creating missing ones;
     * isMySenderId blocks on the credential lookup once per member.
     */
    private fun getMembers(members: Set<UserProfile>): List<UserProfileEntity> = members.mapNotNull {
        if (!isMySenderId(it.subscriberId)) dao.getOrCreateProfile(
            it.subscriberId,
            it.bjUserId
        ) else null
    }

    private fun getNotificationType(
        conversation: ConversationEntity,
        msg: RestoreMessage
    ): NotificationType {
        // Muted conversations, and messages whose sync source isSyncSource rejects, are always
        // silent, whatever the type.
        return if (conversation.mute == true || !MessageSyncSource.isSyncSource(msg.syncSource)) {
            NotificationType.SILENT
        } else {
            // Channels follow the stored setting: null or 0 gives NEW_MESSAGE, 1 gives
            // ONLY_MYSELF_MENTIONED when the user is mentioned and SILENT otherwise, and any other
            // value gives SILENT. Example: an unmuted channel with setting 1 and a message without
            // a mention yields SILENT. Direct conversations always get NEW_MESSAGE.
            if (conversation.type.isChannel()) {
                when (conversation.notificationType ?: 0) {
                    0 -> NotificationType.NEW_MESSAGE // New Message switch is true
                    1 -> // Only Mentions switch is true
                        if (msg.isMyselfMentioned) NotificationType.ONLY_MYSELF_MENTIONED else NotificationType.SILENT

                    else -> NotificationType.SILENT
                }
            } else {
                NotificationType.NEW_MESSAGE
            }
        }
    }

    private fun handleNotification(
        entity: MessageEntity,
        conversation: ConversationEntity,
        msg: RestoreMessage
    ) {
        // A null message type makes the let return null, which is not equal to false, so no
        // notification is published; only unread, non-event messages reach the callback.
        if (entity.read == UnreadStatus.UNREAD && entity.type?.let { MessageType.isEventMessage(it) } == false) {
            val type = getNotificationType(conversation, msg)
            val data = mapper.toNotificationMessage(entity, conversation)
            if (IS_DEBUG_ENABLED) debug("msg.${msg.id}.add: publish notification -> type= $type, data = $data")
            app.handleNewMessageNotification(type, data)
        }
    }

    /**
     * Runs the suspending credential lookup inside runBlocking, so it blocks the calling thread
     * until the subscriber id is returned, including when it is called from suspend functions.
     */
    private fun isMySenderId(senderId: String): Boolean = runBlocking {
        credentialManager.getSubscriberId() == senderId
    }

    /**
     * Puts the entity to get or keep its id, queues avatar and background downloads against that
     * id, adds every message in order, refreshes the conversation status once more and returns the
     * row id.
     */
    private suspend fun saveConversation(entity: ConversationEntity, messages: List<RestoreMessage>): Long {
        entity.id = conversationStore.put(entity).also { id ->
            entity.avatar?.let { avatar -> downloadQueue.enqueue(ConversationAvatar, avatar, id) }
            entity.background?.let { background -> downloadQueue.enqueue(ConversationBackground, background, id) }
        }

        for (message in messages) addMessage(entity, message)

        dao.updateConversationStatus(entity.id)

        return entity.id
    }

    /**
     * Returns the stored message row id, or -1 when no conversation has that local id.
     */
    override suspend fun addMessage(id: Long, msg: RestoreMessage) =
        conversationStore.get(id)?.let { addMessage(it, msg).id } ?: -1L

    /**
     * Messages already known by server id or client message id are not inserted again. A matched
     * local copy without a server id is promoted instead: for example an outgoing message saved
     * with clientMsgId c1 and restored with id s1 gets serverId s1, status SENT, and created and
     * updated times from the restored message. Any other match is returned unchanged.
     */
    @VisibleForTesting
    internal suspend fun addMessage(conversation: ConversationEntity, msg: RestoreMessage): MessageEntity {

        val existing = dao.findMessageByServerIdOrClientMsgId(msg.id, msg.clientMsgId)


        if (existing != null) {
            if (IS_DEBUG_ENABLED) debug("msg.${msg.id}: Message Already Exists. rowId = ${existing.id}")
            if (existing.serverId == null) {
                existing.serverId = msg.id
                existing.createdTime = msg.createdTime
                existing.updatedTime = msg.createdTime
                existing.status = MessageStatus.SENT
                messageStore.put(existing)
            }
            return existing
        }

        return buildMessageEntity(msg, conversation).apply {
            // The first put assigns the id that buildAttachmentEntity writes into each
            // attachment's msgId; the second put stores the attachment links added below.
            id = messageStore.put(this)
            msg.attachments?.let {
                for (restoreAttachment in it) {
                    val entity = buildAttachmentEntity(msg, this, restoreAttachment)
                    entity.id = attachmentStore.put(entity)
                    attachments.add(entity)
                }
            }
            id = messageStore.put(this)

            // The conversation status is refreshed after every new message, not only at the end of
            // a batch.
            dao.updateConversationStatus(conversation.id)
        }.also { entity ->

            if (IS_DEBUG_ENABLED) debug("msg.${msg.id}.add: restoreMessage = $msg")

            for (attachment in entity.attachments) {
                // Each attachment must carry a server URL; a null one throws here, after the
                // message and its attachments are already stored.
                val serverImgUrl = attachment.serverImgUrl!!
                downloadQueue.enqueue(MessageMedia, serverImgUrl, attachment.id)
            }

            if (IS_DEBUG_ENABLED) debug("msg.${msg.id}.add: restoreMessage = $msg")

            // Only inbound messages from a sync source get a delivery acknowledgment and a
            // notification. The acknowledgment names every conversation member as a recipient and
            // carries only this message's server id.
            if (msg.inBound && MessageSyncSource.isSyncSource(msg.syncSource)) {
                val groupId = msg.groupId
                val recipients = conversation.members.map { it.serverId }
                val data = SyncData(
                    groupId = groupId,
                    recipients = recipients,
                    time = null,
                    ids = listOf(msg.id)
                )

                // Send Delivery Acknowledgment
                sendQueue.enqueue(DELIVERY_ACK, entity.id, data)

                if (IS_DEBUG_ENABLED) debug("msg.${msg.id}.add: restoreMessage = $msg")

                handleNotification(entity, conversation, msg)
            }

            if (IS_DEBUG_ENABLED) debug("msg.${msg.id}.add: Added (${entity.id}/${msg.text})")
        }
    }

    /**
     * An existing profile is returned as stored, without applying the fields from src; only
     * unknown subscriber ids are inserted. The result has one entry per input, in input order.
     */
    override fun addOrUpdateProfile(src: List<UserProfile>) = src.map { it ->
        findContactByServerId(it.subscriberId)?.let {
            mapper.toUserProfile(it)
        } ?: mapper.toContactEntity(it).let { entity ->
            entity.id = contactStore.put(entity)
            mapper.toUserProfile(entity)
        }
    }

    /**
     * Same lookup-or-insert as addOrUpdateProfile, but it returns the entities; map is used here
     * only for the add calls into the list being built.
     */
    override fun addOrUpdateProfiles(src: List<UserProfile>) =
        ArrayList<UserProfileEntity>().apply {
            src.map { profile ->
                val entity = findContactByServerId(profile.subscriberId)
                if (entity == null) {
                    mapper.toContactEntity(profile).let {
                        it.id = contactStore.put(it)
                        add(it)
                    }
                } else {
                    add(entity)
                }
            }
        }

    /**
     * The message must already be stored, because msgId is taken from entity.id; createdTime comes
     * from the message and title from the attachment's file name.
     */
    @VisibleForTesting
    internal fun buildAttachmentEntity(
        msg: RestoreMessage,
        entity: MessageEntity,
        attachment: RestoreAttachment
    ): AttachmentEntity {
        return AttachmentEntity(
            msgId = entity.id,
            createdTime = msg.createdTime,
            updatedTime = attachment.updatedTime,
            size = attachment.size,
            mimeType = attachment.mimeType,
            serverImgUrl = attachment.serverImgUrl,
            thumbnailUri = attachment.thumbnailUri,
            duration = attachment.duration,
            height = attachment.height,
            width = attachment.width,
            title = attachment.fileName
        )
    }

    @VisibleForTesting
    internal fun buildMessageEntity(
        msg: RestoreMessage,
        conversation: ConversationEntity
    ) = MessageEntity().apply {
        this.conversation.target = conversation
        this.type = msg.type
        this.serverId = msg.id
        this.subject = msg.subject
        this.text = msg.text
        this.clientMsgId = msg.clientMsgId
        this.inbound = msg.inBound
        this.eventData = msg.eventData
        this.eventIds = msg.eventIds

        // Inbound messages are unread only when not already read and not an event message; media
        // messages start as DOWNLOADING, all others as RECEIVED.
        if (msg.inBound) {
            this.read = if (!msg.read && !MessageType.isEventMessage(msg.type)) UnreadStatus.UNREAD else UnreadStatus.READ
            if (msg.type == MessageType.MediaMessage) {
                this.status = MessageStatus.DOWNLOADING
            } else {
                this.status = MessageStatus.RECEIVED
            }
        } else {
            this.read = UnreadStatus.READ
            msg.reports?.forEach {
                this.reports.add(MessageReportEntity().apply {
                    // Every reported address must already exist as a profile, or the !! throws.
                    this.address.target = findContactByServerId(it.id)!!
                    this.report = it.status
                    this.time = it.time
                })
            }
            // Runs after the reports loop, so the entity passed in already holds its reports.
            this.status = dao.getSentMessageStatus(this)
        }

        // All three timestamps take the message creation time.
        this.time = msg.createdTime
        this.createdTime = msg.createdTime
        this.updatedTime = msg.createdTime
        this.syncSource = msg.syncSource

        this.subject = msg.subject
        this.text = msg.text

        // A sender with no stored profile leaves the relation empty, while every recipient must
        // exist or the !! on the next line throws.
        this.from.target = findContactByServerId(msg.sender)

        this.to.addAll(msg.recipients.map { findContactByServerId(it)!! })

        this.meetingId = msg.meetingId
        this.meetingLink = msg.meetingLink
        this.meetingPasscode = msg.meetingPasscode
        this.meetingStartTime = msg.meetingStartTime
        this.meetingEndTime = msg.meetingEndTime

        // True when any part of the text matches Android's web URL pattern; null text gives false.
        this.hasLinks = msg.text?.let { Patterns.WEB_URL.matcher(it).find() } ?: false
    }

    override suspend fun deleteConversation(id: Long): DeleteConversationResult {
        val result = dao.deleteConversation(id)
        // Any status other than SUCCESS is returned as is, without publishing a delete event or
        // clearing notifications.
        if (result.status != SUCCESS) return result
        databaseEventManager.publishChatEntityDelete(id)
        result.unReadMessageIds?.let { app.clearNotifications(it) }
        return result
    }

    /**
     * The local delete runs first for every delete type. An inbound result cancels the download;
     * anything else, including a null flag, cancels the upload and any queued send.
     * DELETE_FROM_LOCAL stops there; DELETE_FOR_ALL then queues PurgeMessageEvent, and other types
     * queue MESSAGE_DELETE. The result is true on every path that returns, even when the message
     * was not found.
     */
    override suspend fun deleteMessage(type: DeleteMessageType, chatId: Long, messageId: Long): Boolean {
        val result = dao.deleteMessage(chatId, messageId)
        if (IS_DEBUG_ENABLED) debug("msg.del.$chatId.$messageId: deleteMessage result = $result")
        if (result.isInbound == true) {
            downloadManager.cancelMessage(messageId)
        } else {
            uploadManager.cancelMessage(messageId)
            sendQueue.cancel(messageId)
        }
        if (type == DELETE_FROM_LOCAL) return true
        val itemType = if (type == DELETE_FOR_ALL) PurgeMessageEvent else MESSAGE_DELETE
        when (result.status) {
            SUCCESS -> sendQueue.enqueue(itemType, messageId, result.queueData!!)
            SERVER_ID_NOT_FOUND -> {
                // Without a server id, the event waits keyed by clientMsgId. This happens only
                // when isInbound is false or null.
                if (result.isInbound != true) {
                    sendQueue.enqueuePendingEvent(itemType, messageId, result.queueData!!, result.clientMsgId!!)
                }
            }
            MSG_NOT_FOUND -> {
                // just return
            }
        }
        return true
    }

    /**
     * The lookup uses only bjUserId; subscriberId appears only in the logs. Returns true even when
     * no conversation matches.
     */
    override fun enableOrDisable1x1Chat(subscriberId: String, bjUserId: Long, disabled: Boolean): Boolean {
        val repoEntity = dao.find1x1ChatByBJUserId(bjUserId)
        // The else pairs with the inner if (disabled), so both log lines stay behind
        // IS_DEBUG_ENABLED.
        if (IS_DEBUG_ENABLED) if (disabled) debug("sdk.pp.up.$subscriberId: Deactivate 1x1 conversation.")
        else debug("sdk.pp.up.$subscriberId: Activate 1x1 conversation.")
        if (repoEntity != null) {
            repoEntity.disabled = disabled
            dao.updateConversation(repoEntity)
        }
        return true
    }

    override fun findByServerId(serverId: String): ConversationEntity? {
        return dao.findByServerId(serverId)
    }

    /**
     * Returns the ids with no stored profile, in the set's iteration order.
     */
    override fun findMissingSubscriberId(subscriberIds: Set<String>): List<String> {
        val result = ArrayList<String>()
        subscriberIds.forEach { subscriberId ->
            if (findContactByServerId(subscriberId) == null) {
                result.add(subscriberId)
            }
        }
        return result
    }

    override fun handleMsgDeletedEvent(messageId: String): Boolean {
        if (IS_DEBUG_ENABLED) debug("msg.del.$messageId: handleMsgDeletedEvent")
        return dao.deleteMessageByServerId(messageId)
    }

    override suspend fun markConversationAsRead(id: Long): SendResult {
        val sendResult = dao.markConversationAsRead(id)
        // When the DAO marked nothing, no read event is queued and no notification is cleared.
        if ((sendResult.count) <= 0L) return sendResult

        if (IS_DEBUG_ENABLED) debug("channel.$id: markConversationAsRead ${sdkSetting.sendReceiptsEnabled()}")

        // The DAO's recipients are used only when read receipts are enabled, and the current
        // subscriber id is appended in every case. Example: receipts off with recipients [a, b]
        // sends the read event to the user's own id only.
        val recipients: MutableList<String> =
            if (sdkSetting.sendReceiptsEnabled()) sendResult.recipients.toMutableList() else mutableListOf()

        val subscriberId = credentialManager.getSubscriberId()
        recipients.add(subscriberId)
        val syncData = SyncData(
            groupId = sendResult.groupId,
            recipients = recipients,
            time = sendResult.lastMessageTime
        )
        sendQueue.enqueue(CONVERSATION_READ, id, syncData)

        app.clearNotifications(sendResult.messageIds)
        return sendResult
    }

    /**
     * Applies only when the conversation exists and the group update time is strictly newer.
     * Members are removed in list order; when the current user is among them, the whole
     * conversation is deleted and true is returned at once, skipping any later removals, the time
     * update and the event messages.
     */
    override suspend fun removeMemberFromChannel(data: UpdateChannel): Boolean {
        // ${data.serverId} - Group Id
        if (IS_DEBUG_ENABLED) debug("channel.up.${data.serverId}: Update removeMemberFromChannel $data")

        dao.findByServerId(data.serverId).let { conversation ->
            if (conversation != null && conversation.serverUpdatedTime < data.groupUpdatedTime) {
                data.membersRemoved?.forEach { subscriberId ->
                    // Remove subscriberId from members list
                    val member = conversation.members.find { membr -> membr.serverId == subscriberId }
                    if (member != null) conversation.members.remove(member)
                    if (isMySenderId(subscriberId)) {
                        // Remove me from the conversation
                        deleteConversation(conversation.id)
                        return true
                    }
                }
                conversation.serverUpdatedTime = data.groupUpdatedTime
                data.eventMessages?.forEach { addMessage(conversation, it) }
                dao.updateConversation(conversation)
                if (IS_DEBUG_ENABLED) debug("channel.up.${data.serverId}: removeMemberFromChannel $data")
                return true
            }
        }
        if (IS_DEBUG_ENABLED) debug("channel.up.${data.serverId}: removeMemberFromChannel Failed.")
        return false
    }

    /**
     * Queues an on-demand restore from the newest stored message time, or 0 when there is none,
     * and marks the conversation QUEUED. Returns false when the conversation is missing, already
     * restored, or its restore is already in progress.
     */
    override suspend fun restoreMessages(id: Long): Boolean {
        dao.findById(id).let {
            if (IS_DEBUG_ENABLED) debug("restoreMessages.conv.${it?.id}: ${it?.restored}")
            if (it != null && !it.restored.isRestored()) {
                if (it.restored.isRestoreInProgress) {
                    if (IS_DEBUG_ENABLED) debug("restoreMessages.conv.${it.id}: ${it.restored.isRestoreInProgress}")
                } else {

                    if (IS_DEBUG_ENABLED) debug("restoreMessages.conv ${it.id} queued for restore")

                    val lastMessageTime = messageDao.getLastMessageTime(it.id) ?: 0L

                    it.serverId.let { serverId ->
                        restoreQueue.enqueueOnDemand(serverId, lastMessageTime)
                        it.restored = RestoreStatus.QUEUED
                        dao.updateOnlyConversation(it)
                        return true
                    }
                }

            }
        }
        return false
    }

    override fun setMessageStatus(messageId: Long, status: MessageStatus, force: Boolean): Boolean {
        return messageDao.setMessageStatus(messageId, status, force)
    }

    /**
     * Returns null only when the channel is unknown; otherwise returns the mapped conversation
     * whether or not the update was newer. Only fields present in the update are applied.
     */
    override suspend fun update(data: UpdateChannel): Conversation? {
        // ${data.serverId} - Group Id
        if (IS_DEBUG_ENABLED) debug("channel.up.${data.serverId}: Update Conversation $data")
        dao.findByServerId(data.serverId).let { conversation ->
            if (conversation == null) {
                if (IS_DEBUG_ENABLED) debug("channel.up.${data.serverId}: Conversation not found.")
                return null
            }
            if (conversation.serverUpdatedTime < data.groupUpdatedTime) {
                conversation.serverUpdatedTime = data.groupUpdatedTime

                data.name?.let { conversation.name = it }

                data.description?.let { conversation.description = it }

                data.avatarUrl?.let { avatarUrl ->
                    val checksum = data.avatarUrlChecksum
                    if (conversation.avatarUrlChecksum != checksum) {
                        conversation.avatar = data.localAvatarUri ?: avatarUrl
                        conversation.avatarUrlChecksum = checksum
                    }
                }

                // A background is replaced whenever a URL is sent, with no checksum comparison.
                data.backgroundUrl?.let {
                    conversation.background = it
                    conversation.backgroundUrlChecksum = data.backgroundUrlChecksum
                }

                // The current user being added re-enables the channel instead of being added as a
                // member; every other added member is resolved or created as a profile.
                data.membersAdded?.forEach {
                    if (isMySenderId(it.subscriberId)) {
                        conversation.disabled = false
                    } else
                        conversation.members.add(dao.getOrCreateProfile(it.subscriberId, it.bjUserId))
                }

                data.eventMessages?.forEach { addMessage(conversation, it) }

                dao.updateConversation(conversation)
            } else {
                if (IS_DEBUG_ENABLED) debug("channel.up.${data.serverId}: Changes are already done.")
            }
            return mapper.to(conversation)
        }
    }

    override fun updateAttachmentServerUrl(attachmentId: Long, downloadUrl: String): Boolean {
        return messageDao.updateAttachmentDownloadUrl(attachmentId, downloadUrl)
    }

    /**
     * Returns true only when the DAO reports unread message ids, whose notifications are then
     * cleared.
     */
    override fun updateConversationUnReadStatus(serverId: String, time: Long): Boolean {
        val result = dao.updateConversationUnReadStatus(serverId, time)
        if (!result.unreadMessageIds.isNullOrEmpty()) {
            app.clearNotifications(result.unreadMessageIds)
            return true
        }
        return false
    }

    /**
     * An unknown server id is ignored; only the conversation row is written, through
     * updateOnlyConversation.
     */
    override suspend fun updateRestoreStatus(serverId: String, status: RestoreStatus) {
        dao.findByServerId(serverId)?.let {
            it.restored = status
            dao.updateOnlyConversation(it)
        }
    }

    override fun updateThumbnail(attachmentId: Long, filePath: String): Boolean {
        return messageDao.updateThumbnail(attachmentId, filePath)
    }
}
