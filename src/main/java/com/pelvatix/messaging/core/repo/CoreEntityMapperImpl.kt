/*
 * Converts between stored entities and core repo models: profile entities to UserProfile and back,
 * and conversation entities to Conversation, which then goes through the base class's
 * postConversation.
 */
package com.pelvatix.messaging.core.repo

import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.entity.UserProfileEntity

/**
 * The mapper MapStruct generates from [CoreEntityMapper], written out: same-named properties are
 * copied, the @Mapping renames and ignores applied, and postConversation run after [to].
 */
internal class CoreEntityMapperImpl : CoreEntityMapper() {

    /**
     * The entity's serverId becomes subscriberId; toContactEntity below maps it back the same way.
     */
    override fun toUserProfile(src: UserProfileEntity): UserProfile {
        return UserProfile(
            subscriberId = src.serverId,
            bjUserId = src.bjUserId,
            firstName = src.firstName,
            lastName = src.lastName,
            status = src.status
        )
    }

    /**
     * The server times become createdTime and updatedTime, avatar becomes avatarUrl, and a null
     * mute becomes false.
     */
    override fun to(src: ConversationEntity): Conversation {
        val conversation = Conversation(
            id = src.id,
            type = src.type,
            serverId = src.serverId,
            createdTime = src.serverCreatedTime,
            updatedTime = src.serverUpdatedTime,
            time = src.time,
            unread = src.unread,
            mute = src.mute ?: false,
            restored = src.restored,
            name = src.name,
            avatarUrl = src.avatar,
            snippet = src.snippet,
            description = src.description,
            notificationType = src.notificationType
        )
        // Whatever postConversation returns is the result, so the base class has the last word on
        // the copied object.
        return postConversation(conversation, src)
    }

    override fun toContactEntity(src: UserProfile): UserProfileEntity {
        // Fields not set below keep the values that UserProfileEntity's constructor gives them.
        val entity = UserProfileEntity()
        entity.serverId = src.subscriberId
        entity.bjUserId = src.bjUserId
        entity.firstName = src.firstName
        entity.lastName = src.lastName
        entity.status = src.status
        return entity
    }
}
