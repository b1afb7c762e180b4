/*
 * Stores and updates conversations, messages, delivery reports, attachments and user profiles in
 * ObjectBox, and returns the sync data callers need to send local changes to the server. Most
 * message writes end in updateConversationStatus, which recounts unread messages and repoints the
 * conversation's last message and snippet, so the conversation row follows its messages. Outbound
 * messages gain one report per member in updateMessageSentReceipt; delivered and read receipts
 * later upgrade those reports, and getSentMessageStatus folds them into the message status.
 * Read-marking paths and message creation run inside boxStore transactions so flags and counters
 * change together. Attachment files are copied in through FileManager on save and deleted from
 * disk when their message is deleted.
 */
package com.pelvatix.messaging.core.dao

import android.net.Uri
import android.os.SystemClock
import android.util.Patterns
import com.pelvatix.messaging.common.log.VZMLogger as mlog
import com.pelvatix.messaging.common.media.ContentType
import com.pelvatix.messaging.common.media.FileManager
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.common.util.FileUtils
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.common.MessageReport
import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.core.common.MessageSyncSource
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.core.common.UnreadStatus
import com.pelvatix.messaging.core.entity.AttachmentEntity
import com.pelvatix.messaging.core.entity.AttachmentEntity_
import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.entity.ConversationEntity_
import com.pelvatix.messaging.core.entity.MessageEntity
import com.pelvatix.messaging.core.entity.MessageEntity_
import com.pelvatix.messaging.core.entity.MessageReportEntity
import com.pelvatix.messaging.core.entity.UserProfileEntity
import com.pelvatix.messaging.core.entity.UserProfileEntity_
import com.pelvatix.messaging.core.queue.SyncData
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.LazyList
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * All boxes come from the one BoxStore passed in, so a runInTx block covers every entity type used
 * here.
 */
internal class ConversationDaoImpl(private val boxStore: BoxStore) : ConversationDao, KoinComponent {

    companion object {
        /**
         * Inclusive upper bound of the random number embedded in generated clientMsgId values;
         * (0..1000).random() picks one of 1001 values.
         */
        private const val ROW_ID_MAX_LENGTH = 1000
    }

    private val db: Box<ConversationEntity> = boxStore.boxFor(ConversationEntity::class.java)
    private val msgDb: Box<MessageEntity> = boxStore.boxFor(MessageEntity::class.java)
    private val msgReportDb: Box<MessageReportEntity> = boxStore.boxFor(MessageReportEntity::class.java)
    private val contactStore: Box<UserProfileEntity> = boxStore.boxFor(UserProfileEntity::class.java)
    private val attachDb: Box<AttachmentEntity> = boxStore.boxFor(AttachmentEntity::class.java)

    /**
     * Resolved lazily through Koin on first use; supplies this device's prefix and the current
     * user's subscriber id.
     */
    private val appManager: AppManager by inject()
    /**
     * Copies picked files into app storage and builds thumbnails for image and video attachments.
     */
    private val fileMgr: FileManager by inject()


    /**
     * Counts unread messages of one conversation in either direction; UnreadStatus is stored by
     * ordinal, so the query compares against UNREAD.ordinal. Used to refresh
     * ConversationEntity.unread.
     */
    private fun getUnreadMessageCount(conversationID: Long): Long {
        val query = msgDb.query(
            MessageEntity_.conversationId.equal(conversationID)
                .and(MessageEntity_.read.equal(UnreadStatus.UNREAD.ordinal.toLong()))
        ).build()

        val count = query.count()
        return count
    }
    /**
     * Total across all conversations, limited to inbound messages, unlike the per-conversation
     * count above, which also counts outbound ones.
     */
    override fun getUnreadMessageCount(): Long {
        return msgDb.query(
            MessageEntity_.read.equal(UnreadStatus.UNREAD.ordinal.toLong()).and(MessageEntity_.inbound.equal(true))
        ).build().count()
    }
    private fun findBySubscriberId(subscriberId: String): UserProfileEntity? =
        contactStore.query(UserProfileEntity_.serverId.equal(subscriberId)).build().findFirst()

    private fun findContactByServerId(serverId: String): UserProfileEntity? =
        contactStore.query(UserProfileEntity_.serverId.equal(serverId)).build().findFirst()

    /**
     * An epochMillis of 0 means no time bound, so every unread inbound message of the conversation
     * matches. Otherwise only messages whose updatedTime is at or before epochMillis match; for
     * example 1000 picks messages updated at 1000 or earlier. The lazy list loads entities when
     * they are accessed.
     */
    private fun findConversationUnreadMessage(conversationId: Long, epochMillis: Long): LazyList<MessageEntity> {
        val conversationCondition = MessageEntity_.conversationId.equal(conversationId)
        val readCondition = MessageEntity_.read.equal(UnreadStatus.UNREAD.ordinal.toLong())
        val inboundCondition = MessageEntity_.inbound.equal(true)

        val query = msgDb.query(
            if (epochMillis != 0L) {
                // Include the epochMillis condition if it's non-zero
                conversationCondition.and(readCondition)
                    .and(MessageEntity_.updatedTime.lessOrEqual(epochMillis))
                    .and(inboundCondition)
            } else {
                // Exclude the epochMillis condition if it's zero
                conversationCondition.and(readCondition)
                    .and(inboundCondition)
            }
        ).build()

        return query.findLazy()
    }

    private fun findMessageByServerId(messageId: String): MessageEntity? =
        msgDb.query(
            MessageEntity_.serverId.equal(messageId)
        ).build()
            .findFirst()

    /**
     * Outbound messages created at or before the receipt time whose status is declared before READ
     * in MessageStatus, meaning those a read receipt at epochMillis can still advance.
     */
    private fun findSentMessageByReadTime(
        conversationId: Long,
        epochMillis: Long
    ): LazyList<MessageEntity> {
        return msgDb.query(
            MessageEntity_.conversationId.equal(conversationId)
                .and(
                    MessageEntity_.createdTime.lessOrEqual(epochMillis)
                        .and(
                            MessageEntity_.inbound.equal(false).and(
                                MessageEntity_.status.less(
                                    MessageStatus.READ.ordinal.toLong()
                                )
                            )
                        )
                )
        ).build().findLazy()
    }

    /**
     * Matches an outbound message by its server id or by the client id carried after the last
     * underscore of that server id; the or binds first, so the inbound check applies to both
     * branches.
     */
    private fun findSentMessageByServerId(messageId: String): MessageEntity? {
        val clientMessageId = getClientMsgIdFromMsgId(messageId)
        return msgDb.query(
            MessageEntity_.serverId.equal(messageId)
                .or(MessageEntity_.clientMsgId.equal(clientMessageId))
                .and(MessageEntity_.inbound.equal(false))
        ).build().findFirst()
    }

    /**
     * Builds ids such as 42OO17P1A for row 42, random value 17 and device prefix P1. Callers pass
     * the id returned by the first put, so the row must be stored before this id is made.
     */
    private fun generateClientMsgId(messageId: Long, devicePrefix: String): String {
        return "${messageId}OO${(0..ROW_ID_MAX_LENGTH).random()}${devicePrefix}A"
    }

    /**
     * Returns the text after the last underscore, so x_42OO17P1A gives 42OO17P1A; with no
     * underscore lastIndexOf is -1 and the whole string is returned.
     */
    private fun getClientMsgIdFromMsgId(msgId: String): String {
        return msgId.substring(msgId.lastIndexOf('_') + 1)
    }

    /**
     * Picks the latest message by the time field, not createdTime; drafts are included because
     * nothing filters them out.
     */
    private fun getLastMessage(conversationId: Long): MessageEntity? {
        return msgDb.query(
            MessageEntity_.conversationId.equal(conversationId)
        ).order(MessageEntity_.time, QueryBuilder.DESCENDING)
            .build()
            .findFirst()
    }

    /**
     * Flips every matching unread inbound message to READ in one batch put and returns them so
     * callers can read counts, ids and times. The conversation's unread counter is left alone;
     * callers run updateUnReadCount afterwards.
     */
    private fun markConversationMessagesRead(
        conversationId: Long,
        lastUpdated: Long
    ): LazyList<MessageEntity> {
        val result = findConversationUnreadMessage(conversationId, lastUpdated)
        mlog.debug { "msg.up.$conversationId: Unread message found ${result.size}" }
        msgDb.put(result.map { it.apply { read = UnreadStatus.READ } })
        return result
    }

    /**
     * Recomputes only the unread counter. The id must exist: for an unknown id db.get yields null
     * and the property assignment throws.
     */
    private fun updateUnReadCount(unreadConversationId: Long): ConversationEntity {
        val conversation = db.get(unreadConversationId)
        conversation.unread = getUnreadMessageCount(unreadConversationId)
        db.put(conversation)
        return conversation
    }

    /**
     * put assigns the id for a new entity; the status refresh then fills unread, last message and
     * snippet from any messages already linked to that id.
     */
    override fun addConversation(entity: ConversationEntity): ConversationEntity {
        entity.id = db.put(entity)
        updateConversationStatus(entity.id)
        return entity
    }

    override suspend fun addMeetingInvite(
        conversationId: Long,
        title: String,
        meetingId: String,
        link: String,
        passcode: String?,
        descriptions: String?,
        startTime: Long?,
        endTime: Long?
    ): MessageEntity {
        // AppManager values are fetched before runInTx, whose body is a plain Runnable and cannot
        // suspend.
        val deviceId = appManager.getDevicePrefix()
        val subscriberId = appManager.getMySubscriberId()
        val message = MessageEntity()
        mlog.warn { "msg.add.$conversationId.$meetingId: Add Meeting Invite" }
        // The conversation must exist; the !! throws inside the transaction, which ObjectBox then
        // rolls back.
        boxStore.runInTx {
            val conversation = findById(conversationId)!!
            message.conversation.target = conversation
            message.type = MessageType.MeetingInvite
            message.subject = title
            message.text = descriptions
            message.meetingLink = link
            message.meetingId = meetingId
            message.meetingPasscode = passcode
            message.meetingStartTime = startTime
            message.meetingEndTime = endTime
            // Empty until the row id exists; the real client id is derived from that id a few
            // lines below.
            message.clientMsgId = ""
            message.inbound = false
            message.read = UnreadStatus.READ
            message.status = MessageStatus.SENDING
            message.time = System.currentTimeMillis()
            message.syncSource = MessageSyncSource.LOCAL
            message.subject = title
            message.text = link
            message.from.target = findContactByServerId(subscriberId)
            // Every conversation member becomes a recipient of the invite.
            message.to.addAll(conversation.members)
            message.id = msgDb.put(message)
            message.id = msgDb.put(message)
            // The row id is now known, so the client id can embed it; the following put stores it.
            message.clientMsgId = generateClientMsgId(message.id, deviceId)
            msgDb.put(message)
            // Refreshes unread count, last message and snippet inside the same transaction.
            updateConversationStatus(conversation.id)
            mlog.debug { "msg.$meetingId.add: Meeting msg added (${message.id}/$meetingId)" }
        }
        return message
    }

    /**
     * The server-side identifiers are collected before anything is removed, because they are read
     * from the conversation and its last message, which are gone afterwards.
     */
    override fun deleteConversation(rowId: Long): DeleteConversationResult {
        return db.get(rowId)?.let { c ->
            val conversationServerId = c.serverId
            val memberList: MutableList<String?> = c.members.map { it.serverId }.toMutableList()
            // Null when the conversation has no last message or that message has no createdTime.
            val eventTimestamp = c.lastMessage.target?.createdTime
            val syncData = SyncData(
                groupId = conversationServerId,
                recipients = memberList.filterNotNull(),
                time = eventTimestamp
            )
            val query = msgDb.query(MessageEntity_.conversationId.equal(rowId)).build()
            // Each message goes through deleteMessage, so its attachment rows and files are
            // removed and the conversation status is refreshed after each removal.
            query.find().forEach { deleteMessage(rowId, it.id) }
            // Removes whatever message rows still match the conversation id; the count is only
            // logged.
            val count = query.remove()
            mlog.debug { "conv.msg.del.$rowId: count = $count" }
            // The returned syncData carries the group's server id, member server ids and last
            // message time for the caller to send.
            db.remove(rowId)
            DeleteConversationResult(
                status = DeleteStatus.SUCCESS,
                rowId = rowId,
                syncData = syncData
            )
        } ?: DeleteConversationResult(
            status = DeleteStatus.MSG_NOT_FOUND,
            rowId = rowId
        )
    }

    /**
     * chatId is used only for the status refresh after removal; the conversation used for sync
     * data comes from the message's own relation.
     */
    override fun deleteMessage(chatId: Long, rowId: Long): DeleteMessageResult {
        val messageEntity = msgDb.get(rowId)
        return if (messageEntity != null) {
            val conversation = messageEntity.conversation.target
            val conversationServerId = conversation.serverId
            val recipients = conversation.members.map { it.serverId }.toMutableList()
            // True when the message was still UNREAD at deletion; returned as isUnread.
            val localOnlyMessage = messageEntity.read == UnreadStatus.UNREAD
            // The sync payload names the message by server id; a message with no server id yields
            // an empty id list and SERVER_ID_NOT_FOUND.
            val status = messageEntity.serverId?.let {
                listOf(it)
            } ?: emptyList()
            val messageStatus = if (messageEntity.serverId == null) {
                DeleteStatus.SERVER_ID_NOT_FOUND
            } else {
                DeleteStatus.SUCCESS
            }
            // File paths are gathered while the attachment relation can still be loaded, before
            // the rows are removed below.
            val attach = mutableListOf<String>()
            messageEntity.attachments.forEach {
                val attachmentFilePath = it.localImgUrl
                if (attachmentFilePath != null) {
                    attach += attachmentFilePath
                }
                val thumbnailFilePath = it.thumbnailUri
                if (thumbnailFilePath != null) {
                    attach += thumbnailFilePath
                }
            }
            // Attachment rows are removed by a msgId query; the count is only logged.
            val attachmentCount =
                attachDb.query(AttachmentEntity_.msgId.equal(rowId)).build()
                    .remove()
            FileUtils.deleteFiles(attach)
            // The conversation status is refreshed only when a row was actually removed.
            if (msgDb.remove(rowId)) {
                updateConversationStatus(chatId)
            }
            // runBlocking blocks the calling thread until AppManager returns the current user's
            // subscriber id, which is appended to the recipients.
            recipients.add(runBlocking { (appManager.getMySubscriberId()) })
            val syncData = SyncData(
                groupId = conversationServerId,
                recipients = recipients,
                ids = status
            )

            // A null inbound flag is reported as outbound.
            val isInbox: Boolean = messageEntity.inbound ?: false
            mlog.debug { "msg.del.$rowId: Message Deleted(a = $attachmentCount,files=${attach.size})" }
            DeleteMessageResult(
                status = messageStatus,
                rowId = rowId,
                isInbound = isInbox,
                queueData = syncData,
                isUnread = localOnlyMessage,
                clientMsgId = messageEntity.clientMsgId
            )

        } else DeleteMessageResult(
            status = DeleteStatus.MSG_NOT_FOUND,
            rowId = rowId,
        )
    }

    /**
     * Removes only the message row, with no attachment or file cleanup, then refreshes its
     * conversation; false when no message has that server id.
     */
    override fun deleteMessageByServerId(msgId: String): Boolean {
        return findMessageByServerId(msgId)?.let{
            val result = msgDb.remove(it.id)
            updateConversationStatus((it.conversation.target as ConversationEntity).id)
            result
         } ?: false
    }

    /**
     * The member check runs as an in-memory filter over every direct-messaging conversation, so
     * cost grows with the number of such conversations; the first match is returned.
     */
    override fun find1x1ChatByBJUserId(bjUserId: Long): ConversationEntity? {
        mlog.info { "findConversationByContact bjUserId $bjUserId" }
        return db.query(
            ConversationEntity_.type.equal(ConversationType.DIRECT_MESSAGING.ordinal.toLong())
        ).filter {
            it.members.any { contact -> contact.bjUserId == bjUserId }
        }.build().find().firstOrNull()
    }

    override fun findById(id: Long): ConversationEntity? = db[id]

    override fun findByServerId(serverId: String): ConversationEntity? {
        return db.query(ConversationEntity_.serverId.equal(serverId)).build().findFirst()
    }

    /**
     * -1 signals that no conversation has this server id.
     */
    override fun findIdByServerId(groupId: String): Long {
        return findByServerId(groupId)?.id ?: -1L
    }

    override fun findMessageByClientMsgId(clientMsgId: String): MessageEntity? =
        msgDb.query(
            MessageEntity_.clientMsgId.equal(clientMsgId)
        ).build()
            .findFirst()

    override fun findMessageById(id: Long): MessageEntity? =
        msgDb.get(id)

    /**
     * Either id may match; if they match different rows, findFirst returns just one of them.
     */
    override fun findMessageByServerIdOrClientMsgId(
        serverId: String,
        clientMsgId: String
    ): MessageEntity? =
        msgDb.query(
            MessageEntity_.serverId.equal(serverId)
                .or(MessageEntity_.clientMsgId.equal(clientMsgId))
        ).build()
            .findFirst()

    override fun findUserProfileByBJId(id: Long): UserProfileEntity? =
        contactStore.query(
            UserProfileEntity_.bjUserId.equal(id)
        ).build().findFirst()

    override fun findUserProfileByServerId(serverId: String): UserProfileEntity? =
        findContactByServerId(serverId)

    /**
     * The profile is looked up by server id only; bjUserId is used only when a new profile is
     * created, and an existing profile keeps its stored value.
     */
    override fun getOrCreateProfile(subscriberId: String, bjUserId: Long): UserProfileEntity =
        contactStore.query(UserProfileEntity_.serverId.equal(subscriberId)).build()
            .findFirst()
            ?: UserProfileEntity(serverId = subscriberId, bjUserId = bjUserId).apply {
                id = contactStore.put(this)
            }

    /**
     * Derives a candidate status from the reports, then accepts it only if it is declared later in
     * MessageStatus than the current one. Example: 3 members with 1 READ and 2 DELIVERED reports
     * gives READ_BY_SOME, since read checks come first; 0 READ and 3 DELIVERED gives DELIVERED. A
     * null current status counts as SENT.
     */
    override fun getSentMessageStatus(msg: MessageEntity): MessageStatus {
        var newStatus = msg.status ?: MessageStatus.SENT
        val membersSize =
            (msg.conversation.target as ConversationEntity).members.size
        val deliveredReport =
            msg.reports.filter { it.report == MessageReport.DELIVERED }.size
        val readReport = msg.reports.filter { it.report == MessageReport.READ }.size
        val newEntry = when {
            // With no members no report count can reach the member count, so the candidate stays
            // SENT.
            membersSize == 0 -> MessageStatus.SENT
            readReport == membersSize -> MessageStatus.READ
            readReport > 0 -> MessageStatus.READ_BY_SOME
            deliveredReport == membersSize -> MessageStatus.DELIVERED
            deliveredReport > 0 -> MessageStatus.DELIVERED_TO_SOME
            else -> MessageStatus.SENT
        }

        // An equal or earlier candidate leaves the status unchanged and is only logged, so the
        // status never moves back in declaration order.
        newStatus = when {
            newEntry.ordinal > newStatus.ordinal -> newEntry
            else -> {
                mlog.debug {
                    "msg.up.${msg.id}: Failed to update " +
                            "(${newStatus}->${newEntry})"
                }
                newStatus
            }
        }
        return newStatus
    }

    override fun isConversationExists(serverId: String): Boolean =
        db.query(ConversationEntity_.serverId.equal(serverId)).build()
            .count() > 0L

    /**
     * Marks every unread inbound message read, since a time bound of 0 means no limit, and reports
     * what changed; all result fields keep their defaults when nothing was unread.
     */
    override fun markConversationAsRead(rowId: Long): SendResult {
        var count = 0L
        var lastUpdated = 0L
        var conversationServerId = ""
        val read = arrayListOf<String>()
        val msgIds = arrayListOf<Long>()
        boxStore.runInTx {
            // takeIf skips the counter update and the result fields when no message was unread.
            markConversationMessagesRead(rowId, 0).takeIf { it.isNotEmpty() }?.let { messages ->
                count = messages.size.toLong()
                // lastUpdated is the newest createdTime among the messages just marked; each must
                // have createdTime set, or !! throws and the transaction rolls back.
                lastUpdated = messages.maxBy { it.createdTime!! }.createdTime ?: 0L
                val conversation = updateUnReadCount(rowId)
                conversationServerId = conversation.serverId
                // Server ids of members are returned as the recipients of the read receipt.
                read.addAll(conversation.members.map { it.serverId })
                msgIds.addAll(messages.map { it.id })
            }
        }

        return SendResult(rowId, count, lastUpdated, conversationServerId, msgIds, read)
    }

    /**
     * Unknown server ids are skipped; the return counts only conversations found and stored.
     */
    override fun mute(ids: List<String>): Int {
        var updatedCount = 0
        ids.forEach { id ->
            findByServerId(id)?.also {
                it.mute = true
                db.put(it)
                updatedCount++
            }
        }
        mlog.info { "dao.mute:$updatedCount conversation muted." }
        return updatedCount
    }

    /**
     * Creates an outbound message for conversation id, copying attachments into local storage, and
     * links it as the conversation draft when isDraft is set.
     */
    override suspend fun saveMessage(
        id: Long,
        body: String,
        attachments: List<FileInfo>?,
        isDraft: Boolean
    ): MessageEntity {
        var start = 0L
        // start is taken only when debug logging is on; otherwise it stays 0.
        if (mlog.IS_DEBUG_ENABLED) {
            mlog.debug { "dao.msg.up.$id: Save messages text = $body, uris = $attachments" }
            start = SystemClock.uptimeMillis()
        }

        val entity = MessageEntity().apply {
            // The sender profile is looked up before the transaction starts.
            from.target = findBySubscriberId(appManager.getMySubscriberId())
        }
        val deviceId = appManager.getDevicePrefix()

        boxStore.runInTx {
            // The conversation must exist, or !! throws and the transaction rolls back.
            val conversation = findById(id)!!
            entity.run {
                text = body
                // Any attachment makes it a media message, even when body text is present.
                type =
                    if (attachments.isNullOrEmpty()) MessageType.TextMessage else MessageType.MediaMessage
                time = System.currentTimeMillis()
                createdTime = System.currentTimeMillis()
                syncSource = MessageSyncSource.LOCAL
                status = MessageStatus.SENDING
                read = UnreadStatus.READ
                to.addAll(conversation.members)
                this.inbound = false
                this.draft = isDraft
                // Blank text skips the URL match; otherwise one WEB_URL hit anywhere in the text
                // sets hasLinks.
                this.hasLinks =
                    if (this.text.isNullOrBlank()) false else Patterns.WEB_URL.matcher(text).find()
                this.conversation.target = conversation
            }

            if (isDraft) {
                // When draftMessage is null nothing is linked, and only the conversation time
                // changes.
                conversation.draftMessage?.target = entity
                conversation.time = System.currentTimeMillis()
                db.put(conversation)
            }
            // The first put yields the row id that attachments store as msgId and that the client
            // id embeds.
            val rowId = msgDb.put(entity)
            attachments?.forEach { attachment ->
                val internalFilePath = fileMgr.copyFileToLocalDirectory(attachment)
                // Thumbnails are made only for image or video MIME types; any other type, a uri
                // without a path or a null updateThumbnail result stores an empty string.
                val thumbFilePath =
                    when {
                        ContentType.isImageType(attachment.mimeType) || ContentType.isVideoType(
                            attachment.mimeType
                        ) -> {
                            attachment.uri.path?.let { path ->
                                fileMgr.updateThumbnail(
                                    path,
                                    "Local-${System.currentTimeMillis()}", ""
                                ) ?: ""
                            } ?: ""
                        }
                        else -> {
                            ""
                        }
                    }
                entity.attachments.add(
                    AttachmentEntity(
                        msgId = rowId,
                        createdTime = System.currentTimeMillis(),
                        updatedTime = System.currentTimeMillis(),
                        size = attachment.size,
                        mimeType = attachment.mimeType,
                        localImgUrl = internalFilePath.path,
                        thumbnailUri = thumbFilePath,
                        duration = attachment.duration,
                        height = attachment.height,
                        width = attachment.width,
                        title = attachment.fileName
                    )
                )
            }

            // The second put stores the client id and the attachments added to the relation.
            entity.clientMsgId = generateClientMsgId(rowId, deviceId)
            msgDb.put(entity)
            // The last message and snippet now point at this message unless another message has a
            // later time.
            updateConversationStatus(conversation.id)
        }

        if (mlog.IS_INFO_ENABLED) {
            mlog.info("dao.msg.add.$id: Message saved. rowId = ${entity.id} clientMsgId = ${entity.clientMsgId} attachmentSize = ${entity.attachments.size}")
            mlog.debug("dao.msg.add.$id: ${entity.id} -> ${SystemClock.uptimeMillis() - start} ms")
        }

        return entity
    }

    /**
     * Looks the message up by client id; true only when a row was written.
     */
    override fun setMessageStatus(clientMessageId: String, status: MessageStatus): Boolean {
        findMessageByClientMsgId(clientMessageId)?.apply {
            // Only messages at or before SENDING are updated, and they take the passed status.
            // A null stored status throws.
            if (this.status!!.ordinal <= MessageStatus.SENDING.ordinal) {
                this.status = status
                msgDb.put(this)
                return true
            }
        }
        return false
    }

    /**
     * rowId here is an attachment id. Stores the downloaded uri, refreshes the thumbnail for image
     * or video types, then marks an inbound parent message RECEIVED. Returns true once the
     * attachment exists, even if its message is missing.
     */
    override fun setMessageStatusDownloaded(rowId: Long, uri: Uri): Boolean {
        val attachmentEntity = attachDb.get(rowId)
        attachmentEntity?.let {
            it.localImgUrl = uri.toString()
            when {
                ContentType.isVideoType(it.mimeType) || ContentType.isImageType(it.mimeType) -> {
                    it.thumbnailUri = fileMgr.updateThumbnail(
                        uri.toString(),
                        rowId.toString(),
                        it.thumbnailUri
                    )
                }
            }
            attachDb.put(it)
            msgDb.get(it.msgId)?.apply {
                // inbound == false is tested rather than !inbound, so a null inbound flag takes
                // the RECEIVED branch; an outbound message keeps its status.
                status = if (inbound == false) {
                    status
                } else {
                    MessageStatus.RECEIVED
                }
                msgDb.put(this)
            }
            return true
        }
        return false
    }

    /**
     * rowId is an attachment id; the failure is recorded on the message that owns it. False when
     * either row is missing.
     */
    override fun setMessageStatusFailed(rowId: Long): Boolean {
        attachDb.get(rowId)?.let { it ->
            msgDb.get(it.msgId)?.apply {
                status = MessageStatus.FAILED
                msgDb.put(this)
                mlog.debug { "dao.msg.up.${this.id}: updating msg status to failed" }
                return true
            }
        }
        return false
    }


    /**
     * Same pattern as mute: unknown ids are skipped and only found conversations are counted.
     */
    override fun unmute(mutedIds: List<String>): Int {
        var updatedCount = 0
        mutedIds.forEach { id ->
            findByServerId(id)?.also {
                it.mute = false
                db.put(it)
                updatedCount++
            }
        }
        mlog.info { "dao.mute:$updatedCount conversation unmute." }
        return updatedCount
    }

    /**
     * The checksum is stored next to the uri; returns false for an unknown row id.
     */
    override fun updateAvatar(rowId: Long, uri: Uri, urlChecksum: Long): Boolean {
        findById(rowId)?.let {
            it.avatar = uri.toString()
            it.avatarUrlChecksum = urlChecksum
            db.put(it)
            return true
        }
        return false
    }

    /**
     * Same pattern as updateAvatar, applied to the background image.
     */
    override fun updateBackground(rowId: Long, uri: Uri, urlChecksum: Long): Boolean {
        findById(rowId)?.let {
            it.background = uri.toString()
            it.backgroundUrlChecksum = urlChecksum
            db.put(it)
            return true
        }
        return false
    }

    /**
     * Same as addConversation: put, then refresh derived fields, so any unread, lastMessage or
     * snippet the caller set is overwritten.
     */
    override fun updateConversation(exists: ConversationEntity): ConversationEntity {
        exists.id = db.put(exists)
        updateConversationStatus(exists.id)
        return exists
    }

    /**
     * Applies a read receipt from senderId to every outbound message created up to time. Only the
     * sender's existing report is upgraded; a message with no report for that sender still has its
     * status recomputed. Returns true whenever the conversation exists, even when no message
     * matches.
     */
    override fun updateConversationReadReceipt(
        serverId: String,
        senderId: String,
        time: Long
    ): Boolean {
        findByServerId(serverId)?.also { conversation ->
            val msgList = findSentMessageByReadTime(conversation.id, time)
            mlog.debug { "msg.up.$serverId: ${msgList.size} message found." }
            msgList.forEach { msg ->
                val report = msg.reports.firstOrNull {
                    // Reports are matched by profile server id; each report's address must point
                    // at a UserProfileEntity or the cast throws.
                    senderId == (it.address.target as UserProfileEntity).serverId
                }
                report?.apply {
                    this.time = time
                    this.report = MessageReport.READ
                    msgReportDb.put(this)
                }
                mlog.debug { "msg.up.$serverId: ReadReceipts  ->  ${msg.reports}" }
                msg.status = getSentMessageStatus(msg)
                msgDb.put(msg)
            }
            if (msgList.isNotEmpty())
                // The unread counter is refreshed only when at least one message matched.
                updateUnReadCount(conversation.id)
            mlog.debug { "msg.up.$serverId: ${msgList.size} READ Status Updated." }
            return true
        } ?: run {
            mlog.debug { "msg.up.$serverId: Conversation not found" }
        }
        return false
    }

    /**
     * The row must exist, or !! throws. unread counts both directions; with no messages left the
     * last-message link is cleared by setting targetId to 0, which ObjectBox treats as no target,
     * and the snippet becomes null.
     */
    override fun updateConversationStatus(rowId: Long): ConversationEntity {
        val conversationEntry = db.get(rowId)!!
        val unreadMessageCount = getUnreadMessageCount(rowId)
        val lastMessage = getLastMessage(rowId)

        conversationEntry.unread = unreadMessageCount
        if (lastMessage != null) {
            conversationEntry.lastMessage.targetId = lastMessage.id
            conversationEntry.snippet = lastMessage.text
            // createdTime may be null; the conversation then keeps its previous time.
            conversationEntry.time = lastMessage.createdTime ?: conversationEntry.time
        } else {
            conversationEntry.lastMessage.targetId = 0
            conversationEntry.snippet = null
        }
        db.put(conversationEntry)
        return conversationEntry
    }

    /**
     * time bounds the updatedTime of messages to mark, with 0 meaning every unread inbound
     * message; rowId stays -1 when no conversation has this server id.
     */
    override fun updateConversationUnReadStatus(
        serverId: String,
        time: Long
    ): UnreadStatusUpdateResult {
        var unreadMessageIds = arrayListOf<Long>()
        var rowId = -1L
        boxStore.runInTx {
            findByServerId(serverId)?.also { conversation ->
                val messages = markConversationMessagesRead(conversation.id, time)
                if (messages.isNotEmpty()) {
                    updateUnReadCount(conversation.id)
                }
                unreadMessageIds.addAll(messages.map { it.id })
                mlog.debug {
                    "msg.up.$serverId: ${messages.size} READ Status Updated."
                }
                rowId = conversation.id
            } ?: run {
                mlog.debug { "msg.up.$serverId: Conversation not found" }
            }
        }
        return UnreadStatusUpdateResult(rowId, unreadMessageIds)
    }

    /**
     * An empty body with no attachments deletes the draft and restores the conversation's time,
     * last message and snippet from the latest remaining message; otherwise the draft is rewritten
     * in place with the current time.
     */
    override fun updateDraftMessage(
        entity: MessageEntity,
        body: String,
        attachments: List<FileInfo>?
    ): MessageEntity {
        val conversation =
            findById((entity.conversation.target as ConversationEntity).id)
        conversation!!.run {
            if (body.isEmpty() && attachments.isNullOrEmpty()) {
                msgDb.remove(entity)
                this.draftMessage?.target = null
                getLastMessage(id)?.apply {
                    // Inside apply, this is the latest message, which must have a time or !!
                    // throws; conversation refers to the outer local.
                    conversation.time = this.time!!
                    conversation.lastMessage.targetId = this.id
                    conversation.snippet = this.text
                }
                // When no message remains, the conversation keeps its previous time, last message
                // and snippet; only the draft link is cleared.
                db.put(this)
            } else {
                val currentTime = System.currentTimeMillis()
                entity.time = currentTime
                entity.text = body
                entity.type =
                    if (attachments.isNullOrEmpty()) MessageType.TextMessage else MessageType.MediaMessage
                // The draft holds the attachments given now, stored as saveMessage stores them, in
                // place of those it held before.
                entity.attachments.clear()
                attachments?.forEach { attachment ->
                    val thumbFilePath =
                        if (ContentType.isImageType(attachment.mimeType) || ContentType.isVideoType(attachment.mimeType)) {
                            attachment.uri.path?.let { path ->
                                fileMgr.updateThumbnail(path, "Local-${System.currentTimeMillis()}", "") ?: ""
                            } ?: ""
                        } else {
                            ""
                        }
                    entity.attachments.add(
                        AttachmentEntity(
                            msgId = entity.id,
                            createdTime = currentTime,
                            updatedTime = currentTime,
                            size = attachment.size,
                            mimeType = attachment.mimeType,
                            localImgUrl = fileMgr.copyFileToLocalDirectory(attachment).path,
                            thumbnailUri = thumbFilePath,
                            duration = attachment.duration,
                            height = attachment.height,
                            width = attachment.width,
                            title = attachment.fileName
                        )
                    )
                }
                // One put stores the text, the type and the rebuilt attachment relation.
                msgDb.put(entity)
                conversation.time = currentTime
                db.put(this)
            }

        }
        return entity
    }

    /**
     * Upgrades the sender's report on an outbound message to DELIVERED and recomputes the message
     * status. Returns false when the message is missing, the sender has no report, or the report
     * already sits at or past DELIVERED in MessageReport order.
     */
    override fun updateMessageDeliveredReport(
        messageId: String,
        senderId: String,
        sentTime: Long
    ): Boolean {
        findSentMessageByServerId(messageId).let { entity ->
            mlog.debug { "dao.msg.up.$messageId: Message lookup = $entity" }
            mlog.debug { "dao.msg.up.$messageId: Message Reports= ${entity?.reports?.size}" }
            entity?.also { msg ->
                if (msg.serverId == null)
                    msg.serverId = messageId
                val reportToUpdate: MessageReportEntity? =
                    msg.reports.firstOrNull {
                        senderId == (it.address.target as UserProfileEntity).serverId
                    }

                if (reportToUpdate != null && reportToUpdate.report.ordinal < MessageReport.DELIVERED.ordinal) {
                    reportToUpdate.report = MessageReport.DELIVERED
                    reportToUpdate.time = sentTime
                    msgReportDb.put(reportToUpdate)

                    mlog.debug { "do.msg.up.$messageId: DeliveredReport ${msg.id} ->  ${msg.reports}" }

                    msg.status = getSentMessageStatus(msg)
                    msgDb.put(msg)
                    return true
                }
                mlog.debug { "do.msg.up.$messageId: DeliveredReport discarded , oldState = ${reportToUpdate?.report}" }
                return false
            }
            mlog.debug { "dao.msg.up.$messageId: Msg not found. DeliveredReport update failed" }

        }

        return false
    }

    /**
     * Records the server acknowledgement: the server id and all three timestamps take sentTime,
     * and one SENT report per conversation member is added. Delivered and read receipts later look
     * these reports up by sender.
     */
    override fun updateMessageSentReceipt(clientMsgId: String, sentMsgId: String, sentTime: Long): Boolean {
        findMessageByClientMsgId(clientMsgId)?.apply {
            serverId = sentMsgId
            this.time = sentTime
            createdTime = sentTime
            updatedTime = sentTime

            (conversation.target as ConversationEntity).members.forEach { client ->
                reports.add(MessageReportEntity().apply {
                    address.target = client
                    report = MessageReport.SENT
                    this.time = sentTime
                })
            }

            mlog.info { "dao.msg.up.$clientMsgId: SentReceipt ${this.id} ->  ${this.reports}" }
            status = getSentMessageStatus(this)
            msgDb.put(this)
            // targetId is used directly, so the conversation entity does not have to be loaded
            // here.
            updateConversationStatus(this.conversation.targetId)
            return true
        }
        return false
    }

    /**
     * Stores the entity without refreshing unread, last message or snippet, unlike
     * updateConversation.
     */
    override fun updateOnlyConversation(entity: ConversationEntity): ConversationEntity {
        entity.id = db.put(entity)
        return entity

    }
}
