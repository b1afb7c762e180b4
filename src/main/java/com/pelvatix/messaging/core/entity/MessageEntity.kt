/*
 * Defines the stored form of a message for ObjectBox: scalar fields hold the content, meeting
 * details and timestamps, and each enum field is saved as an Int through its converter. Links to
 * reports, attachments, recipients, the conversation and the sender are ToMany/ToOne wrappers tied
 * to this instance through the generated MessageEntity_ metadata. Because serverId is @Unique,
 * putting a second entity with the same non-null serverId fails.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.core.common.MessageSyncSource
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.core.common.UnreadStatus

import io.objectbox.BoxStore
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Unique
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

/**
 * An id of 0 marks a new object, and ObjectBox assigns the real id on the first put.
 */
@Entity
data class MessageEntity(
    @Id var id: Long = 0,
    @Unique var serverId: String? = null,
    @Convert(converter = MessageTypeConverter::class, dbType = Int::class)
    var type: MessageType? = null,
    var clientMsgId: String? = null,
    @Convert(converter = UnreadStatusConverter::class, dbType = Int::class)
    var read: UnreadStatus? = null,
    @Convert(converter = MessageStatusConverter::class, dbType = Int::class)
    var status: MessageStatus? = null,
    var time: Long? = null,
    var createdTime: Long? = null,
    var updatedTime: Long? = null,
    var subject: String? = null,
    var text: String? = null,
    var inbound: Boolean? = null,
    var meetingId: String? = null,
    var meetingLink: String? = null,
    var meetingPasscode: String? = null,
    var meetingStartTime: Long? = null,
    var meetingEndTime: Long? = null,
    var draft: Boolean? = null,
    var eventIds: List<String>? = null,
    var eventData: String? = null,
    var hasLinks: Boolean = false
) {
    /**
     * Declared in the body rather than the constructor, so it is left out of the data class's
     * equals, hashCode, copy and toString, like the relations below.
     */
    @Convert(converter = MessageSyncSourceConverter::class, dbType = Int::class)
    var syncSource: MessageSyncSource? = null

    // Relations are set up by ObjectBox when the entity is constructed.
    @JvmField var reports: ToMany<MessageReportEntity> = ToMany(this, MessageEntity_.reports)

    /**
     * The attachments are persisted only when the message is put with this relation changed.
     */
    @JvmField var attachments: ToMany<AttachmentEntity> = ToMany(this, MessageEntity_.attachments)

    @JvmField var to: ToMany<UserProfileEntity> = ToMany(this, MessageEntity_.to)

    /**
     * Holds at most one conversation, and a message with no conversation has a target id of 0.
     */
    @JvmField var conversation: ToOne<ConversationEntity> = ToOne(this, MessageEntity_.conversation)

    @JvmField var from: ToOne<UserProfileEntity> = ToOne(this, MessageEntity_.from)

    /**
     * Not persisted; ObjectBox fills this when the entity is put or read, so the relation fields
     * above can load their targets.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
