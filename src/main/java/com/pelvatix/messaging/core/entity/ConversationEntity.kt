/*
 * Maps one conversation to an ObjectBox row with a local id, and serverId is unique so each server
 * conversation has at most one row. The type and restored enums are stored as Int through
 * converters. Users and messages are linked through ToOne and ToMany relations, which ObjectBox
 * resolves through the box store it puts into __boxStore.
 */
package com.pelvatix.messaging.core.entity

import io.objectbox.BoxStore
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.restore.RestoreStatus
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Unique
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

@Entity
data class ConversationEntity(
        @Id var id: Long = 0,
        @Convert(converter = ConversationTypeConverter::class, dbType = Int::class)
        var type: ConversationType,
        @Unique var serverId: String,
        var time: Long,
        var serverCreatedTime: Long,
        var serverUpdatedTime: Long,
        var unread: Long = 0,
        var name: String? = null,
        var avatar: String? = null,
        var avatarUrlChecksum: Long? = null,
        var background: String? = null,
        var backgroundUrlChecksum: Long? = null,
        var snippet: String? = null,
        var mute: Boolean? = null,
        var disabled: Boolean? = null,
        @Convert(converter = RestoreStatusConverter::class, dbType = Int::class) var restored: RestoreStatus = RestoreStatus.UNKNOWN,
        var description: String? = null,
        var notificationType: Int? = null,
        var isEditableChannel: Boolean? = false

) {

    // No-argument constructor required by ObjectBox
    constructor() : this(0, ConversationType.DIRECT_MESSAGING, "", 0, 0, 0)

    /**
     * Unlike lastMessage, this stays null until assigned, so callers must null-check it before
     * reading its target.
     */
    var draftMessage: ToOne<MessageEntity>? = null

    /**
     * admins, members and lastMessage are bound to their relations here, as ObjectBox's build
     * plugin would do in the constructor. draftMessage and creator are nullable instead.
     */
    @JvmField var admins: ToMany<UserProfileEntity> = ToMany(this, ConversationEntity_.admins)

    /**
     * This is a separate relation from admins, so adding a user to admins does not add them to
     * members.
     */
    @JvmField var members: ToMany<UserProfileEntity> = ToMany(this, ConversationEntity_.members)

    var creator: ToOne<UserProfileEntity>? = null

    /**
     * Because this is always bound, reading target needs no null check on the relation, though
     * target itself is null when no message is linked.
     */
    @JvmField var lastMessage: ToOne<MessageEntity> = ToOne(this, ConversationEntity_.lastMessage)

    /**
     * ObjectBox sets this when the entity is put or read, so the relations above can load their
     * targets. The transient marker keeps it out of the stored properties.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
