/*
 * Converts stored conversation, message, link and attachment entities into the SDK's chat models
 * and search results. Each abstract `to` method is generated by MapStruct and copies matching
 * fields; its @Mappings mark the fields that need lookups as ignored. Hand-written wrappers such
 * as toChat and toChatMessage call the generated copy first and then fill those fields, resolving
 * users through ContactRepository and the latest message through ChatRepository. The search
 * helpers build ConversationInfo from a plain mapped Chat plus the raw member ids.
 */
package com.pelvatix.messaging.sdk.repo

import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.core.common.UnreadStatus
import com.pelvatix.messaging.core.entity.AttachmentEntity
import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.entity.LinkEntity
import com.pelvatix.messaging.core.entity.MessageEntity
import com.pelvatix.messaging.core.entity.UserProfileEntity
import com.pelvatix.messaging.core.repo.Conversation
import com.pelvatix.messaging.core.repo.UserProfile
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.search.AttachmentInfo
import com.pelvatix.messaging.sdk.api.search.ChannelSearchResult
import com.pelvatix.messaging.sdk.api.search.ConversationInfo
import com.pelvatix.messaging.sdk.api.search.FileSearchResult
import com.pelvatix.messaging.sdk.api.search.MessageSearchResult
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.repo.model.ChatMessageInfo
import com.pelvatix.messaging.sdk.repo.model.LinkDetail
import com.pelvatix.messaging.sdk.repo.model.MessageAttachment
import org.mapstruct.Mapper
import org.mapstruct.Mappings
import org.mapstruct.ReportingPolicy

/**
 * Source properties with no matching target are skipped without a MapStruct warning, so new entity
 * fields do not break the build.
 */
@Mapper(unmappedSourcePolicy = ReportingPolicy.IGNORE)
internal abstract class SdkEntityMapper {

    @Mappings(
        org.mapstruct.Mapping(target = "creator", ignore = true),
        org.mapstruct.Mapping(target = "members", ignore = true),
        org.mapstruct.Mapping(target = "managers", ignore = true),
    )
    /**
     * Creator, members and managers are left unset because they need ContactRepository; toChat
     * fills them after this copy.
     */
    abstract fun to(src: ConversationEntity): Chat

    /**
     * The generated copy must come first because the later assignments overwrite fields on the
     * object it returns. The creator is set only when the relation has a target; members and
     * admins become fresh ArrayLists, so an empty relation yields an empty list, not null. The
     * last message goes through toChatMessage, which maps its conversation with the plain `to`, so
     * that nested Chat has no members and does not query the last message again. The draft uses
     * only the generated message copy, so its sender, read flag and attachments stay unset.
     */
    fun toChat(
        src: ConversationEntity,
        repo: ContactRepository,
        chatRepository: ChatRepository
    ): Chat {
        val chat = to(src)
        src.creator?.target?.let {
            chat.creator = getContactByProfile(repo, it)
        }
        chat.members = src.members.mapTo(ArrayList()) {
            getContactByProfile(repo, it)
        }
        chat.managers = src.admins.mapTo(ArrayList())
        {
            getContactByProfile(repo, it)
        }
        chat.synced = src.restored.isRestored()
        chatRepository.getLastMessage(src.id)?.let { chat.lastMsg = toChatMessage(it, repo) }
        src.draftMessage?.target?.let { chat.draftChatMsg = to(it) }
        return chat
    }

    /**
     * Looks the contact up by bjUserId, then overwrites its status with the profile's status,
     * using 0 when the profile has none. The overload below does the same for UserProfile.
     */
    private fun getContactByProfile(
        repo: ContactRepository,
        profile: UserProfileEntity
    ): IContact {
        val contact = repo.getContactById(profile.bjUserId)
        contact.status = profile.status ?: 0
        return contact
    }

    private fun getContactByProfile(
        repo: ContactRepository,
        profile: UserProfile
    ): IContact {
        val contact = repo.getContactById(profile.bjUserId)
        contact.status = profile.status ?: 0
        return contact
    }

    @Mappings(
        org.mapstruct.Mapping(target = "pinned", ignore = true),
        org.mapstruct.Mapping(target = "locked", ignore = true),
        org.mapstruct.Mapping(target = "disabled", ignore = true),
        org.mapstruct.Mapping(target = "creator", ignore = true),
        org.mapstruct.Mapping(target = "members", ignore = true),
        org.mapstruct.Mapping(target = "managers", ignore = true),
        org.mapstruct.Mapping(target = "avatar", source = "avatarUrl"),
    )
    /**
     * Besides the contact fields, pinned, locked and disabled are left at their defaults, and
     * avatar is read from avatarUrl.
     */
    abstract fun to(src: Conversation): Chat

    /**
     * Unlike the entity version, admins may be null, and then managers is null rather than empty;
     * synced and the draft are not set here.
     */
    fun toChat(
        src: Conversation,
        repo: ContactRepository,
        chatRepository: ChatRepository
    ): Chat {
        val chat = to(src)
        src.creator?.let { chat.creator = getContactByProfile(repo, it) }
        chat.members = src.members.mapTo(ArrayList()) {
            getContactByProfile(repo, it)
        }
        chat.managers = src.admins?.mapTo(ArrayList()) {
            getContactByProfile(repo, it)
        }
        chatRepository.getLastMessage(src.id)?.let { chat.lastMsg = toChatMessage(it, repo) }
        return chat
    }

    @Mappings(
        org.mapstruct.Mapping(target = "chat", source = "conversation", ignore = true),
        org.mapstruct.Mapping(target = "read", source = "read", ignore = true),
        org.mapstruct.Mapping(target = "attachment", source = "attachments", ignore = true),
        org.mapstruct.Mapping(target = "sender", source = "from", ignore = true),
        org.mapstruct.Mapping(target = "reports", source = "reports", ignore = true),
        org.mapstruct.Mapping(target = "eventIds", source = "eventIds", ignore = true),
    )
    /**
     * The ignored targets need conversions that MapStruct cannot infer; toChatMessage assigns each
     * one.
     */
    abstract fun to(src: MessageEntity): ChatMessage


    @Mappings(
        org.mapstruct.Mapping(target = "image", source = "imageUrl"),
        org.mapstruct.Mapping(target = "siteName", ignore = true),
        org.mapstruct.Mapping(target = "type", source = "contentType"),
        org.mapstruct.Mapping(target = "error", ignore = true)
    )
    /**
     * Image comes from imageUrl and type from contentType; siteName and error keep their defaults.
     */
    abstract fun to(src: LinkEntity): LinkDetail


    abstract fun to(attachment: AttachmentEntity): MessageAttachment


    /**
     * Read is true only for UnreadStatus.READ, and any other status gives false. For meeting
     * invites the subject is replaced: a sender whose firstName is X gets "X's Meeting". A null
     * eventIds list stays null; otherwise each id is resolved with getContactBySubscriberId.
     */
    fun toChatMessage(
        src: MessageEntity,
        repo: ContactRepository
    ): ChatMessage {
        val chatMessage = to(src)
        chatMessage.chat = to(src.conversation.target)
        chatMessage.read = src.read == UnreadStatus.READ
        chatMessage.attachment = src.attachments.mapTo(ArrayList()) { to(it) }
        chatMessage.sender = toContact(src.from.target, repo)
        chatMessage.reports = src.reports.mapTo(ArrayList()) { it.report }
        if (src.type == MessageType.MeetingInvite) {
            chatMessage.subject = chatMessage.sender.firstName + "'s Meeting"
        }
        chatMessage.eventIds = src.eventIds?.mapTo(ArrayList()) {
            repo.getContactBySubscriberId(it)
        }
        return chatMessage
    }

    @Mappings(
        org.mapstruct.Mapping(target = "chat", ignore = true),
        org.mapstruct.Mapping(target = "read", ignore = true),
        org.mapstruct.Mapping(target = "attachment", ignore = true),
        org.mapstruct.Mapping(target = "sender", ignore = true),
        org.mapstruct.Mapping(target = "reports", ignore = true),
        org.mapstruct.Mapping(target = "eventIds", ignore = true),
        org.mapstruct.Mapping(target = "to", ignore = true),
        org.mapstruct.Mapping(target = "locked", ignore = true),
        org.mapstruct.Mapping(target = "thumbnailUri", ignore = true),
    )
    /**
     * Uses the same ignores as the ChatMessage copy, plus the recipients, locked and thumbnailUri.
     */
    abstract fun toChatMessageInfo(src: MessageEntity): ChatMessageInfo

    /**
     * Repeats the toChatMessage steps and also resolves each recipient in `to` into a contact, so
     * changes to one of these methods usually need the same change in the other.
     */
    fun toChatMessageInfo(
        src: MessageEntity,
        repo: ContactRepository
    ): ChatMessageInfo {
        val chatMessage = toChatMessageInfo(src)
        chatMessage.to = src.to.mapTo(ArrayList()) {
            toContact(it, repo)
        }
        chatMessage.chat = to(src.conversation.target)
        chatMessage.read = src.read == UnreadStatus.READ
        chatMessage.attachment = src.attachments.mapTo(ArrayList()) { to(it) }
        chatMessage.sender = toContact(src.from.target, repo)
        chatMessage.reports = src.reports.mapTo(ArrayList()) { it.report }
        if (src.type == MessageType.MeetingInvite) {
            chatMessage.subject = chatMessage.sender.firstName + "'s Meeting"
        }
        chatMessage.eventIds = src.eventIds?.mapTo(ArrayList()) {
            repo.getContactBySubscriberId(it)
        }
        return chatMessage
    }


    /**
     * A plain lookup by bjUserId; unlike getContactByProfile, it leaves the contact's status as
     * the repository returns it.
     */
    fun toContact(
        src: UserProfileEntity,
        repo: ContactRepository
    ): IContact {
        return repo.getContactById(src.bjUserId)
    }


    /**
     * Produces one result per entity, in input order, and an empty list for empty input.
     * contactIds are raw member bjUserIds, not resolved contacts. Channel name and avatar are
     * copied for every conversation type here, while the message and file helpers blank them for
     * non-channels.
     */
    fun toChannelSearchItem(channelList: List<ConversationEntity>): List<ChannelSearchResult> {
        val list = ArrayList<ChannelSearchResult>()
        channelList.forEach { channel ->
            val ch = to(channel)
            list.add(
                ChannelSearchResult(
                    ConversationInfo(
                        chatId = ch.id,
                        contactIds = channel.members.mapTo(ArrayList()) { it.bjUserId },
                        conversationType = ch.type,
                        channelName = ch.name,
                        channelAvatar = ch.avatar,
                        isMuted = ch.mute,
                        unreadCount = ch.unread,
                        false
                    ),
                    description = ch.description
                )
            )
        }
        return list
    }

    /**
     * Each message's conversation is mapped with the plain `to`, so no contact or message lookups
     * happen during search.
     */
    fun toMessageSearchItem(messageList: List<MessageEntity>): ArrayList<MessageSearchResult> {
        val list = ArrayList<MessageSearchResult>()
        messageList.forEach { message ->
            val ch = to(message.conversation.target)
            var attachment: AttachmentInfo? = null
            // Only the first attachment is considered, and only when it has a localImgUrl;
            // otherwise the result carries no attachment.
            if (message.attachments.isNotEmpty() && message.attachments[0].localImgUrl != null) {
                val attachmentEntity = message.attachments[0]
                attachment = AttachmentInfo(
                    uri = attachmentEntity.localImgUrl!!,
                    size = attachmentEntity.size,
                    mimeType = attachmentEntity.mimeType!!,
                    fileName = attachmentEntity.title!!
                )
            }
            // Name and avatar are filled only when the conversation type is a channel. Direct and
            // group chats get null and are identified by contactIds instead.
            list.add(
                MessageSearchResult(
                    messageId = message.id,
                    conversation = ConversationInfo(
                        chatId = ch.id,
                        contactIds = message.conversation.target.members.mapTo(ArrayList()) { it.bjUserId },
                        conversationType = ch.type,
                        channelName = if (ch.type.isChannel()) ch.name else null,
                        channelAvatar = if (ch.type.isChannel()) ch.avatar else null,
                        isMuted = ch.mute,
                        unreadCount = ch.unread,
                        false
                    ),
                    messageTime = message.time!!,
                    message = message.text,
                    senderId = message.from.target.bjUserId,
                    attachment = attachment
                )
            )
        }
        return list
    }


    /**
     * Builds a single result for a given attachment and the message that holds it. The
     * conversation info is built the same way as in toMessageSearchItem, the file name comes from
     * the attachment title and the thumbnail from thumbnailUri.
     */
    fun toFileSearchItem(
        attachment: AttachmentEntity,
        msg: MessageEntity,
    ): FileSearchResult {
        val ch = to(msg.conversation.target)
        return FileSearchResult(
            messageId = msg.id,
            conversation = ConversationInfo(
                chatId = ch.id,
                contactIds = msg.conversation.target.members.mapTo(ArrayList()) { it.bjUserId },
                conversationType = ch.type,
                channelName = if (ch.type.isChannel()) ch.name else null,
                channelAvatar = if (ch.type.isChannel()) ch.avatar else null,
                isMuted = ch.mute,
                unreadCount = ch.unread,
                false
            ),
            senderId = msg.from.target.bjUserId,
            fileName = attachment.title,
            uri = attachment.localImgUrl!!,
            size = attachment.size,
            mimeType = attachment.mimeType!!,
            thumbnail = attachment.thumbnailUri
        )
    }
}
