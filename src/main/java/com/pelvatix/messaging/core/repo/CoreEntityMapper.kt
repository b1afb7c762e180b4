/*
 * Converts between stored entities and the models used elsewhere: UserProfileEntity, SyncProfile
 * and SyncProfiles become UserProfile, a ConversationEntity becomes a Conversation, a UserProfile
 * goes back to a UserProfileEntity, and a message with its conversation becomes a
 * NotificationMessage. MapStruct generates the bodies of the abstract methods, and the concrete
 * ones are written by hand. postConversation runs after the generated conversation mapping and
 * uses the toUserProfile overloads to fill the relations that mapping skips.
 */
package com.pelvatix.messaging.core.repo

import com.pelvatix.messaging.core.api.models.SyncProfile
import com.pelvatix.messaging.core.api.models.SyncProfiles
import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.entity.MessageEntity
import com.pelvatix.messaging.core.entity.UserProfileEntity
import com.pelvatix.messaging.sdk.api.NotificationMessage
import com.pelvatix.messaging.sdk.api.contact.IContact
import org.mapstruct.AfterMapping
import org.mapstruct.Mapper
import org.mapstruct.Mapping
import org.mapstruct.MappingTarget
import org.mapstruct.Mappings
import org.mapstruct.ReportingPolicy

@Mapper(
    unmappedSourcePolicy = ReportingPolicy.IGNORE
)
internal abstract class CoreEntityMapper() {

    /**
     * Apart from serverId feeding subscriberId, the generated code copies properties by matching
     * name.
     */
    @Mapping(source = "serverId", target = "subscriberId")
    abstract fun toUserProfile(src: UserProfileEntity): UserProfile

    fun toUserProfile(src: SyncProfile): UserProfile {
        return UserProfile(
            src.id,
            src.bjUser.userId,
            src.bjUser.firstName,
            src.bjUser.lastName,
            src.status
        )
    }

    /**
     * When profile is null, the fallback keeps only the id, puts -1L where the SyncProfile
     * overload puts bjUser.userId, sets status to 0 and leaves the name fields at their defaults.
     */
    fun toUserProfile(src: SyncProfiles): UserProfile {
        return src.profile?.let {
            toUserProfile(it)
        } ?: run {
            val userProfile = UserProfile(
                src.id, -1L, status = 0
            )
            userProfile
        }
    }

    /**
     * Members, admins and creator are skipped here because they are relations that need the
     * toUserProfile conversion, which postConversation applies afterwards.
     */
    @Mapping(source = "members", target = "members", ignore = true)
    @Mapping(source = "admins", target = "admins", ignore = true)
    @Mapping(source = "creator", target = "creator", ignore = true)
    @Mapping(source = "serverCreatedTime", target = "createdTime")
    @Mapping(source = "serverUpdatedTime", target = "updatedTime")
    @Mapping(source = "avatar", target = "avatarUrl")
    abstract fun to(src: ConversationEntity): Conversation


    @AfterMapping
    fun postConversation(
        @MappingTarget target: Conversation,
        src: ConversationEntity
    )
    : Conversation {

        // The creator is set only when both the relation and its target are non-null; otherwise
        // target.creator keeps whatever the generated code left.
        src.creator?.target?.let {
            target.creator = toUserProfile(it)
        }

        // Both lists are replaced outright, so an empty relation yields an empty list rather than
        // keeping older values.
        target.members = src.members.map { toUserProfile(it) }
        target.admins = src.admins.map { toUserProfile(it) }
        return target
    }

    /**
     * Returns the same instance unchanged, so an IContact passes through without being copied.
     */
    fun to(src: IContact): IContact {
        return src
    }

    /**
     * Reverse of the profile mapping: id is left at the entity's default, and subscriberId goes
     * back into serverId.
     */
    @Mapping(target = "id", ignore = true)
    @Mapping(source = "subscriberId", target = "serverId")
    abstract fun toContactEntity(src: UserProfile): UserProfileEntity


    /**
     * chatId, chatType and the recipient list come from the conversation argument, while the chat
     * name is read through the message's own conversation relation.
     */
    fun toNotificationMessage(entity: MessageEntity, conversation: ConversationEntity): NotificationMessage {
        var uri: String? = null
        var mimeType: String? = null
        var title: String? = null
        // Only the first attachment is used; with no attachments, uri, mimeType and title stay
        // null.
        if (entity.attachments.isNotEmpty()) {
            uri = entity.attachments[0].thumbnailUri
            mimeType = entity.attachments[0].mimeType
            title = entity.attachments[0].title
        }
        // A null type or time on the message throws a NullPointerException here, so both must be
        // set before a notification is built.
        return NotificationMessage(id = entity.id, chatId = conversation.id, chatType = conversation.type,
            messageType = entity.type!!,
            from = entity.from.target.bjUserId, entity.time!!, entity.text,
            uri, mimeType, entity.conversation.target.name, title, conversation.members.map { it.bjUserId })
    }

}
