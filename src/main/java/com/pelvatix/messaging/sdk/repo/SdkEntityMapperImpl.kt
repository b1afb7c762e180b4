/*
 * Turns stored conversations, messages, links and attachments, as well as core Conversation
 * models, into the SDK's UI models. Each overload builds its target through the constructor, and
 * fields without a source get a fixed false or null. ChatMessage and ChatMessageInfo receive the
 * same field-by-field mapping from a MessageEntity.
 */
package com.pelvatix.messaging.sdk.repo

import com.pelvatix.messaging.core.entity.AttachmentEntity
import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.entity.LinkEntity
import com.pelvatix.messaging.core.entity.MessageEntity
import com.pelvatix.messaging.core.repo.Conversation
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.repo.model.ChatMessageInfo
import com.pelvatix.messaging.sdk.repo.model.LinkDetail
import com.pelvatix.messaging.sdk.repo.model.MessageAttachment

/**
 * The mapper MapStruct generates from [SdkEntityMapper], written out: same-named properties are
 * copied through the target's constructor, the @Mapping renames applied, and ignored or unmatched
 * constructor values get MapStruct's defaults (false / 0 for primitives, null otherwise). A null
 * source value for a non-null primitive also becomes its default.
 */
internal class SdkEntityMapperImpl : SdkEntityMapper() {

    /**
     * pinned, locked and synced are fixed to false here, and failedMsgCount, draftChatMsg, lastMsg
     * and creator are left null. A null mute or disabled becomes false, and unread is converted
     * with toInt.
     */
    override fun to(src: ConversationEntity): Chat {
        return Chat(
            id = src.id,
            type = src.type,
            pinned = false,
            time = src.time,
            unread = src.unread.toInt(),
            mute = src.mute ?: false,
            restored = src.restored,
            locked = false,
            disabled = src.disabled ?: false,
            synced = false,
            failedMsgCount = null,
            draftChatMsg = null,
            background = src.background,
            avatar = src.avatar,
            name = src.name,
            snippet = src.snippet,
            lastMsg = null,
            creator = null,
            description = src.description,
            notificationType = src.notificationType,
            isEditableChannel = src.isEditableChannel
        )
    }

    /**
     * Differs from the entity overload: Conversation has no background or editable flag here, so
     * those stay null and disabled is false. avatarUrl becomes avatar, and mute is copied as is.
     */
    override fun to(src: Conversation): Chat {
        return Chat(
            id = src.id,
            type = src.type,
            pinned = false,
            time = src.time,
            unread = src.unread.toInt(),
            mute = src.mute,
            restored = src.restored,
            locked = false,
            disabled = false,
            synced = false,
            failedMsgCount = null,
            draftChatMsg = null,
            background = null,
            avatar = src.avatarUrl,
            name = src.name,
            snippet = src.snippet,
            lastMsg = null,
            creator = null,
            description = src.description,
            notificationType = src.notificationType,
            isEditableChannel = null
        )
    }

    /**
     * A null time becomes 0 and a null inbound becomes false, but type and status use !!, so a row
     * with either one null throws NullPointerException. read and locked are fixed false, and
     * thumbnailUri, attachment, reports and eventIds stay null.
     */
    override fun to(src: MessageEntity): ChatMessage {
        return ChatMessage(
            id = src.id,
            time = src.time ?: 0L,
            inbound = src.inbound ?: false,
            locked = false,
            read = false,
            type = src.type!!,
            status = src.status!!,
            subject = src.subject,
            text = src.text,
            thumbnailUri = null,
            attachment = null,
            reports = null,
            meetingId = src.meetingId,
            meetingPasscode = src.meetingPasscode,
            draft = src.draft,
            eventIds = null,
            eventData = src.eventData,
            hasLinks = src.hasLinks
        )
    }

    /**
     * imageUrl becomes image and contentType becomes type; siteName and error are not taken from
     * the entity and stay null.
     */
    override fun to(src: LinkEntity): LinkDetail {
        return LinkDetail(
            id = src.id,
            url = src.url,
            title = src.title,
            description = src.description,
            image = src.imageUrl,
            siteName = null,
            type = src.contentType,
            responseCode = src.responseCode,
            error = null,
            lastUpdate = src.lastUpdate,
            lastRead = src.lastRead,
            retryCount = src.retryCount,
            hasError = src.hasError
        )
    }

    /**
     * A null mimeType throws NullPointerException through !!, and a null updatedTime becomes 0;
     * local and fileName stay null.
     */
    override fun to(attachment: AttachmentEntity): MessageAttachment {
        return MessageAttachment(
            id = attachment.id,
            updatedTime = attachment.updatedTime ?: 0L,
            size = attachment.size,
            mimeType = attachment.mimeType!!,
            serverImgUrl = attachment.serverImgUrl,
            localImgUrl = attachment.localImgUrl,
            local = null,
            thumbnailUri = attachment.thumbnailUri,
            duration = attachment.duration,
            height = attachment.height,
            width = attachment.width,
            title = attachment.title,
            fileName = null,
            subTitle = attachment.subTitle
        )
    }

    /**
     * Uses the same field rules as the ChatMessage mapping above, including the !! on type and
     * status.
     */
    override fun toChatMessageInfo(src: MessageEntity): ChatMessageInfo {
        return ChatMessageInfo(
            id = src.id,
            time = src.time ?: 0L,
            inbound = src.inbound ?: false,
            locked = false,
            read = false,
            type = src.type!!,
            status = src.status!!,
            subject = src.subject,
            text = src.text,
            thumbnailUri = null,
            attachment = null,
            reports = null,
            meetingId = src.meetingId,
            meetingPasscode = src.meetingPasscode,
            draft = src.draft,
            eventIds = null,
            eventData = src.eventData,
            hasLinks = src.hasLinks
        )
    }
}
