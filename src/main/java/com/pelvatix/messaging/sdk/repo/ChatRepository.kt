/*
 * Reads chats, messages and attachments from three ObjectBox boxes and turns them into SDK models
 * through the injected SdkEntityMapper, which also receives this repository and the
 * ContactRepository so it can look things up while mapping. Chat list queries are built in two
 * steps: getQuery picks a conversation-type condition from the top-level filter, and
 * getSubQueryParam narrows it by the sub filter. Keyword searches split the key on spaces and OR
 * together one contains condition per word. The only mutable state is directGroupConvCache, which
 * is filled on a searchChatByKeyword call while it is empty and emptied only by
 * clearDirectGroupConvCache. Several methods return flows built from ObjectBox query subscriptions
 * so callers can observe live changes.
 */
package com.pelvatix.messaging.sdk.repo

import androidx.annotation.VisibleForTesting
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.common.ChatFilter
import com.pelvatix.messaging.core.common.ChatFilterType
import com.pelvatix.messaging.core.common.ChatSubFilterType
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.common.MessageSyncSource
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.core.entity.AttachmentEntity
import com.pelvatix.messaging.core.entity.AttachmentEntity_
import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.entity.ConversationEntity_
import com.pelvatix.messaging.core.entity.MessageEntity
import com.pelvatix.messaging.core.entity.MessageEntity_
import com.pelvatix.messaging.core.restore.RestoreStatus
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.search.ChannelSearchResults
import com.pelvatix.messaging.sdk.api.search.FileSearchResults
import com.pelvatix.messaging.sdk.api.search.MessageSearchResults
import com.pelvatix.messaging.sdk.repo.impl.LinkDataRepository
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.repo.model.ChatMessageInfo
import com.pelvatix.messaging.sdk.repo.model.LinkDetail
import com.pelvatix.messaging.sdk.repo.model.MediaFilterType
import com.pelvatix.messaging.sdk.repo.model.MediaItem
import com.pelvatix.messaging.sdk.repo.model.MediaItemType
import com.pelvatix.messaging.sdk.repo.model.MessageAttachment
import io.objectbox.BoxStore
import io.objectbox.kotlin.and
import io.objectbox.kotlin.equal
import io.objectbox.kotlin.flow
import io.objectbox.kotlin.greater
import io.objectbox.kotlin.notEqual
import io.objectbox.kotlin.or
import io.objectbox.kotlin.toFlow
import io.objectbox.query.QueryBuilder
import io.objectbox.query.QueryCondition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The constructor is internal, so instances are created inside the module, and KoinComponent lets
 * the inject delegates below resolve their dependencies.
 */
class ChatRepository internal constructor(boxStore: BoxStore) : KoinComponent {

    private val cStore = boxStore.boxFor(ConversationEntity::class.java)
    private val messageStore = boxStore.boxFor(MessageEntity::class.java)
    private val attachmentStore = boxStore.boxFor(AttachmentEntity::class.java)


    /**
     * Emits the ConversationEntity class whenever that box changes, so observers learn that
     * something changed and must query again to see what.
     */
    val cStoreFlow: Flow<Class<ConversationEntity>> = boxStore.flow(ConversationEntity::class.java)
    /**
     * Resolved lazily through Koin on first access, so these dependencies need not be ready when
     * the repository is constructed.
     */
    private val mapper by inject<SdkEntityMapper>()
    private val contactRepository by inject<ContactRepository>()
    private val linkDataRepository by inject<LinkDataRepository>()
    /**
     * Holds mapped group direct-message chats for searchChatByKeyword; it keeps its first loaded
     * contents, so new or renamed group chats show up only after clearDirectGroupConvCache empties
     * it.
     */
    private val directGroupConvCache = mutableListOf<Chat>()
    /**
     * Pages newest first (flag 1 is descending in ObjectBox) and then drops group direct-message
     * conversations with no members; the drop happens after paging, so a page can hold fewer than
     * limit chats.
     */
    fun loadChats(offSet: Int, limit: Int, filter: ChatFilter) =
        getQuery(filter).order(ConversationEntity_.time, 1).build().find(offSet.toLong(), limit.toLong())
            .filter { !(it.members.isEmpty() && it.type == ConversationType.GROUP_DIRECT_MESSAGING) }
            .map { mapper.toChat(it, contactRepository, this) }


    fun clearDirectGroupConvCache() {
        directGroupConvCache.clear()
    }

    /**
     * Chooses the base condition from filter.type. For the four listed types the sub filter is
     * merged in through getSubQueryParam, while any other type uses only the sub filter across
     * every conversation type.
     */
    private fun getQuery(filter: ChatFilter): QueryBuilder<ConversationEntity> {
        return when (filter.type) {
            ChatFilterType.DIRECT_MESSAGING -> {
                val directMsgConversationType = (ConversationEntity_.type equal ConversationType.DIRECT_MESSAGING.ordinal).or(ConversationEntity_.type equal ConversationType.GROUP_DIRECT_MESSAGING.ordinal)
                cStore.query(getSubQueryParam(filter, directMsgConversationType))
            }
            ChatFilterType.CHANNEL -> {
                val directMsgConversationType =
                    (ConversationEntity_.type equal ConversationType.PRIVATE_CHANNEL.ordinal).or(ConversationEntity_.type equal ConversationType.PUBLIC_CHANNEL.ordinal)
                cStore.query(getSubQueryParam(filter, directMsgConversationType))
            }
            ChatFilterType.SMS_MMS -> cStore.query(getSubQueryParam(filter, ConversationEntity_.type equal filter.type.ordinal))
            ChatFilterType.HUNT -> cStore.query(getSubQueryParam(filter, ConversationEntity_.type equal filter.type.ordinal))
            else -> {
                when (filter.subFilterType) {
                    ChatSubFilterType.MENTION_TO_ME -> {
                        val ids = mutableListOf<Long>()
                        // Finds messages whose text contains a mention token built from the
                        // current user's id, then collects the ids of their conversations; a
                        // conversation mentioned several times adds its id several times, which
                        // still matches it once in oneOf.
                        messageStore.query(MessageEntity_.text.contains("<@U-${contactRepository.myBJUserId}>")).build().find()
                            .forEach { me ->
                                me?.conversation?.target?.let {
                                    ids.add(it.id)
                                }
                            }
                        cStore.query(ConversationEntity_.id.oneOf(ids.toLongArray()))
                    }
                    ChatSubFilterType.UNREAD -> cStore.query(ConversationEntity_.unread greater 0)
                    ChatSubFilterType.MUTE -> cStore.query(ConversationEntity_.mute equal true)
                    // A nonzero draftMessageId counts as having a draft.
                    ChatSubFilterType.DRAFT -> cStore.query(ConversationEntity_.draftMessageId notEqual 0)
                    ChatSubFilterType.GROUP -> cStore.query(ConversationEntity_.type equal ConversationType.GROUP_DIRECT_MESSAGING.ordinal)
                    else -> cStore.query()
                }

            }
        }
    }

    /**
     * Merges the sub filter into the type condition: UNREAD, MUTE and DRAFT AND an extra condition
     * on, and any sub filter other than these and GROUP leaves the condition unchanged. For
     * example, CHANNEL with UNREAD yields (private or public channel) and unread > 0.
     */
    private fun getSubQueryParam(filter: ChatFilter, queryParam: QueryCondition<ConversationEntity>): QueryCondition<ConversationEntity> {
        var entity = queryParam
        when (filter.subFilterType) {
            ChatSubFilterType.UNREAD -> {
                entity = entity and (ConversationEntity_.unread greater 0)
            }
            ChatSubFilterType.MUTE -> {
                entity = entity and (ConversationEntity_.mute equal true)
            }
            ChatSubFilterType.DRAFT -> {
                entity = entity and (ConversationEntity_.draftMessageId notEqual 0)
            }
            ChatSubFilterType.GROUP -> {
                // The group filter replaces the type condition instead of narrowing it
                entity = (ConversationEntity_.type equal ConversationType.GROUP_DIRECT_MESSAGING.ordinal)
            }
            else -> {
            }
        }
        return entity
    }

    /**
     * Looks for an existing chat with exactly these members by comparing sorted id arrays; one
     * contact means a one-to-one chat and more means a group. For example, contacts 7 and 3 give
     * [3, 7], and only a group conversation whose members' bjUserId values sort to [3, 7] matches,
     * so contact order does not matter but an extra or missing member does.
     */
    fun getChatByContacts(contacts: List<IContact>): Chat? {
        val sortedMembers = contacts.map { it.id }.sorted().toLongArray()
        val chatType = if (sortedMembers.size == 1) ConversationType.DIRECT_MESSAGING else ConversationType.GROUP_DIRECT_MESSAGING
        val query = cStore.query(ConversationEntity_.type equal chatType.ordinal)
            .filter {
                it.members.map { member -> member.bjUserId }.sorted().toLongArray().contentEquals(sortedMembers)
            }
        // When several conversations match, the first one found is returned; the result is null
        // when none match.
        return query.build().find().firstOrNull()?.let { mapper.toChat(it, contactRepository, this) }
            .also {
                if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.create:found  ${it?.id} ${it?.type} for ${it?.members?.map { it.id }} ${sortedMembers.joinToString(",")}")
            }
    }

    /**
     * Case-insensitive name match across every conversation type except one-to-one direct
     * messages.
     */
    fun searchGroupChats(searchText: String): List<Chat> {
        return cStore.query(
            ConversationEntity_.name.contains(searchText, QueryBuilder.StringOrder.CASE_INSENSITIVE).and(ConversationEntity_.type notEqual ConversationType.DIRECT_MESSAGING.ordinal)
        ).build().find().map {
            mapper.toChat(it, this.contactRepository, this)
        }
    }

    /**
     * Loads every conversation and scans them in memory for the first one-to-one chat that
     * contains the contact, so the cost grows with the total number of chats.
     */
    fun findByContactId(contactId: Long): Chat? {
        return cStore.query().build().find().firstOrNull { it.type == ConversationType.DIRECT_MESSAGING && it.members.any { it.bjUserId == contactId } }?.let {
            mapper.toChat(it, contactRepository, this)
        }
    }

    /**
     * Returns the id passed in when that conversation exists and -1 when it does not, so it works
     * as an existence check.
     */
    fun getChatById(id: Long): Long {
        return cStore.query(ConversationEntity_.id equal id).build().find()
            .run { if (isEmpty()) -1L else first().id }
    }

    /**
     * Maps a server id to the local id, returning -1 when no conversation has that server id.
     */
    fun getChatId(serverId: String): Long {
        return cStore.query(ConversationEntity_.serverId equal serverId).build().find()
            .run { if (isEmpty()) -1L else first().id }
    }

    /**
     * Newest first. Drafts are removed after paging, so a page can be shorter than limit, and a
     * null draft counts as not a draft.
     */
    fun loadMessages(offSet: Int, limit: Int, chatId: Long): List<ChatMessage> {
        return messageStore.query(
            (MessageEntity_.conversationId equal chatId)
        ).orderDesc(MessageEntity_.time).build().find(offSet.toLong(), limit.toLong())
            .filter { it.draft != true }
            .map { mapper.toChatMessage(it, contactRepository) }
    }

    /**
     * Maps the message with this id into message info, or returns null when no such message
     * exists.
     */
    suspend fun getMessageInfo(messageId: Long): ChatMessageInfo? {
        return messageStore.query(
            (MessageEntity_.id equal messageId)
        ).orderDesc(MessageEntity_.time).build().find()
            .map { mapper.toChatMessageInfo(it, contactRepository) }.firstOrNull()
    }

    /**
     * Anything that is not an image, video or audio counts as a file, including attachments of no
     * recognized kind.
     */
    @VisibleForTesting
    internal fun isFileType(messageAttachment: MessageAttachment): Boolean {
        return !messageAttachment.isImage() && !messageAttachment.isVideo() && !messageAttachment.isAudio()
    }

    /**
     * Builds one link item for each distinct URL in the message text that has link data available.
     * hasLinks is taken to mean that text is set, and a null text throws here.
     */
    private fun buildLinkMediaItems(chatMessage: ChatMessage): List<MediaItem> {

        val linkMediaDetails = mutableListOf<MediaItem>()
        if (chatMessage.hasLinks) {
            val text = chatMessage.text!!
            val urls: Set<String> = linkDataRepository.extractUrls(text).toSet()
            urls.forEach {
                // The lookup uses the URL as returned by validateUrl, not the raw extracted text.
                val url = linkDataRepository.validateUrl(it)
                val linkDetail = linkDataRepository.getLinkData(url)
                if (linkDetail != null) {
                    linkMediaDetails.add(toLinkMediaItem(linkDetail, chatMessage))
                }
            }
        }
        return linkMediaDetails
    }


    /**
     * Pages over media messages newest first, keeps messages whose first attachment is downloaded,
     * and then emits one item for each image, video or audio attachment. Paging counts messages
     * rather than items, so a page may hold more or fewer than limit items.
     */
    private fun getMediaItems(
        offSet: Int,
        limit: Int,
        chatId: Long
    ): List<MediaItem> {
        return messageStore.query(
            (MessageEntity_.conversationId equal chatId)
                .and(MessageEntity_.type equal MessageType.MediaMessage.value)
        ).orderDesc(MessageEntity_.time).build().find(offSet.toLong(), limit.toLong())
            .map { mapper.toChatMessage(it, contactRepository) }.filter {
                // The false default drops messages with no attachment list or an empty one, which
                // is also what lets the !! below hold; only the first attachment's download state
                // decides for the whole message.
                it.attachment?.firstOrNull()?.isDownloaded() ?: false
            }.map { chatMessage ->
                chatMessage.attachment!!.filter {
                    (it.isImage() || it.isVideo() || it.isAudio())
                }.map { toAttachmentMediaItem(it, chatMessage) }
            }.flatten()

    }

    /**
     * Paging counts messages flagged hasLinks, and each message contributes zero or more link
     * items depending on how much link data resolves.
     */
    private fun getLinkItems(
        offSet: Int,
        limit: Int,
        chatId: Long

    ): List<MediaItem> {
        return messageStore.query(
            (MessageEntity_.conversationId equal chatId)
                .and(MessageEntity_.hasLinks equal true)
        ).orderDesc(MessageEntity_.time).build().find(offSet.toLong(), limit.toLong())
            .map { mapper.toChatMessage(it, contactRepository) }.map { chatMessage ->
                buildLinkMediaItems(chatMessage)
            }.flatten()

    }

    /**
     * Uses the same message selection as getMediaItems but keeps the attachments that isFileType
     * accepts, so the two lists split a message's attachments between them.
     */
    private fun getFileItems(
        offSet: Int,
        limit: Int,
        chatId: Long
    ): List<MediaItem> {
        return messageStore.query(
            (MessageEntity_.conversationId equal chatId)
                .and(MessageEntity_.type equal MessageType.MediaMessage.value)
        ).orderDesc(MessageEntity_.time).build().find(offSet.toLong(), limit.toLong())
            .map { mapper.toChatMessage(it, contactRepository) }.filter {
                it.attachment?.firstOrNull()?.isDownloaded() ?: false
            }.map { chatMessage ->
                chatMessage.attachment!!.filter {
                    isFileType(it)
                }.map { toAttachmentMediaItem(it, chatMessage) }
            }.flatten()

    }

    /**
     * Routes to one of the three builders; the when expression is exhaustive over MediaFilterType,
     * so it has no fallback branch.
     */
    fun getSelectedMediaItems(
        offSet: Int,
        limit: Int,
        chatId: Long,
        filterType: MediaFilterType
    ): List<MediaItem> {

        return when (filterType) {
            MediaFilterType.MEDIA -> getMediaItems(offSet, limit, chatId)
            MediaFilterType.LINKS -> getLinkItems(offSet, limit, chatId)
            MediaFilterType.FILES -> getFileItems(offSet, limit, chatId)
        }

    }

    /**
     * Returns the id of the message with the latest time, not the largest id, and null when the
     * chat has no messages.
     */
    fun getLatestMessageId(chatId: Long): Long? {
        val maxId = messageStore.query(
            (MessageEntity_.conversationId equal chatId)
        ).orderDesc(MessageEntity_.time).build().findFirst()
        return maxId?.id
    }

    /**
     * Maps the message with this id to a ChatMessage, or returns null when it is absent.
     */
    fun getMessages(msgId: Long): ChatMessage? {
        return messageStore.query(
            (MessageEntity_.id equal msgId)
        ).orderDesc(MessageEntity_.time).build().find()
            .map { mapper.toChatMessage(it, contactRepository) }.firstOrNull()
    }

    /**
     * Watches inbound messages in the chat that did not come from a restore. onlyChanges skips the
     * initial result, so the flow first emits after a change, and distinctUntilChanged drops
     * consecutive equal lists.
     */
    fun subscribeUnreadChannelMessages(chatId: Long) =
        messageStore.query(
            MessageEntity_.conversationId equal chatId
                and (MessageEntity_.inbound equal true)
                and (MessageEntity_.syncSource notEqual MessageSyncSource.RESTORE.ordinal)
        ).build().subscribe().onlyChanges().toFlow()
            .distinctUntilChanged()

    fun getBookmarkMessageCount(chatId: Long): Long {
        return messageStore.query(
            MessageEntity_.conversationId equal chatId
        ).build().property(MessageEntity_.read).sum().also {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.d("chat.${chatId}:Conversation bookmarked messages count $it")
        }

    }

    fun getPinnedMessageCount(chatId: Long): Long {
        return messageStore.query(
            MessageEntity_.conversationId equal chatId
        ).build().property(MessageEntity_.read).sum().also {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.d("chat.${chatId}:Conversation Pinned messages count $it")
        }
    }


    /**
     * Maps only the first entity; an empty list gives null.
     */
    fun getChat(chatEntity: List<ConversationEntity>): Chat? {
        return chatEntity.map {
            mapper.toChat(it, contactRepository, this)
        }.firstOrNull()
    }

    /**
     * Returns null when no conversation has this id.
     */
    fun getChat(chatId: Long): Chat? {
        return cStore.query(ConversationEntity_.id equal chatId).build().find()
            .firstOrNull()?.let {
            mapper.toChat(it, contactRepository, this)
        }

    }

    /**
     * Sums the unread counter over conversations of the chosen type; for example, three channels
     * with unread counts of 2, 0 and 5 give 7. Any other filter sums over all conversations.
     */
    fun getUnreadMsgCount(filter: ChatFilterType): Long {
        return when (filter) {
            ChatFilterType.DIRECT_MESSAGING -> {
                val query = ((ConversationEntity_.type equal ConversationType.DIRECT_MESSAGING.ordinal)
                    .or(ConversationEntity_.type equal ConversationType.GROUP_DIRECT_MESSAGING.ordinal))
                cStore.query(query)
            }
            ChatFilterType.CHANNEL -> {

                val query = (ConversationEntity_.type equal ConversationType.PRIVATE_CHANNEL.ordinal)
                    .or(ConversationEntity_.type equal ConversationType.PUBLIC_CHANNEL.ordinal)
                cStore.query(query)
            }
            ChatFilterType.SMS_MMS -> {
                val query = (ConversationEntity_.type equal ConversationType.SMS_MMS.ordinal)
                cStore.query(query)
            }
            ChatFilterType.HUNT -> {
                val query = (ConversationEntity_.type equal ConversationType.HUNT.ordinal)
                cStore.query(query)
            }
            else -> {
                cStore.query()
            }

        }
            .build().property(ConversationEntity_.unread).sum()
    }

    /**
     * Matches each space-separated word of key against the member names of the cached group chats.
     * The cache is loaded from the database only while it is empty, so with no group chats that
     * query runs again on every call.
     */
    suspend fun searchChatByKeyword(key: String): List<ChannelSearch> {

        val cache = mutableListOf<ChannelSearch>()

        if (directGroupConvCache.isEmpty()) {
            cStore.query(ConversationEntity_.type equal ConversationType.GROUP_DIRECT_MESSAGING.ordinal).build().run {
                directGroupConvCache.addAll(find().map { ce -> mapper.toChat(ce, contactRepository, this@ChatRepository) })
            }
        }

        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("searchChatByKeyword() key = $key, directGroupConvCacheCount = ${directGroupConvCache.size}, data = $directGroupConvCache")

        // Blank words from repeated spaces are dropped, and each word matches on its own, so a
        // chat that matches any word is included.
        key.trim().split(" ").filter { it.trim().isNotEmpty() }.forEach { searchText ->
            getChannelSearchList(searchText, cache)
        }

        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("searchChatByKeyword() key = $key, count = ${cache.size}, data = $cache")

        return cache
    }

    /**
     * Compares the term, ignoring case, with the member names joined by a comma and a space, and
     * appends a chat only once even if several terms match it. For example, key "ann bob" with
     * members Ann and Bob yields one entry named "Ann, Bob".
     */
    private fun getChannelSearchList(term: String, channelSearchList: MutableList<ChannelSearch>) {

        directGroupConvCache.forEach { chat ->
            val name = chat.members.joinToString { it.name }

            if (name.contains(term, true)) {
                val channelSearch = ChannelSearch(SearchItemType.DIRECT_GROUP, chat.id, name, chat.members)

                if (channelSearchList.isNullOrEmpty() || channelSearchList.map { it.chatId }.contains(chat.id).not()) {
                    channelSearchList.add(channelSearch)
                }
            }
        }
    }

    /**
     * Returns conversations whose name or description contains any word of key, ignoring case,
     * ordered newest first; a blank key returns an empty result without querying.
     */
    fun searchChannelsByKeyword(key: String): ChannelSearchResults {

        if (key.trim().isEmpty()) return ChannelSearchResults(key, emptyList())

        var query: QueryCondition<ConversationEntity>? = null
        key.trim().split(" ").filter { it.trim().isNotEmpty() }.forEach { searchText ->
            val subQueryCondition = ConversationEntity_.name.contains(searchText.trim(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .or(ConversationEntity_.description.contains(searchText.trim(), QueryBuilder.StringOrder.CASE_INSENSITIVE))
            // The first word starts the condition and later words are ORed onto it, so a
            // conversation needs to match only one word.
            query = query?.or(subQueryCondition) ?: subQueryCondition
        }

        // query is non-null here because a key that is non-empty after trimming always yields at
        // least one non-blank word.
        val entities = cStore.query(query!!).orderDesc(ConversationEntity_.time).build().find()
        val data = mapper.toChannelSearchItem(entities)

        return ChannelSearchResults(key, data).apply {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("searchChannelsByKeyword() key = $key, data = $this")
        }
    }

    /**
     * Matches message text that contains any word of key, or the whole trimmed key when the key
     * has several parts, ignoring case, ordered newest first.
     */
    fun searchMessageByKeyword(key: String): MessageSearchResults {

        if (key.trim().isEmpty()) return MessageSearchResults(key, emptyList())

        var query: QueryCondition<MessageEntity>? = null
        val keys = key.trim().split(" ")
        keys.filter { it.trim().isNotEmpty() }.forEach { searchText ->
            val subQueryCondition = MessageEntity_.text.contains(searchText.trim(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
            query = query?.or(subQueryCondition) ?: subQueryCondition
        }
        // keys.size counts the raw split parts, so "a  b" with two spaces has three parts, and any
        // key containing a space also adds the whole-phrase condition.
        if (keys.size > 1) {
            query = query!!.or(MessageEntity_.text.contains(key.trim(), QueryBuilder.StringOrder.CASE_INSENSITIVE))
        }

        val entities = messageStore.query(query!!).orderDesc(MessageEntity_.time).build().find()
        val data = mapper.toMessageSearchItem(entities)

        return MessageSearchResults(key, data).apply {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("searchMessageByKeyword() key = $key, data = $this")
        }
    }

    @Deprecated("Use getMessageInfo method . // Temporary fix for e-comm release")
    fun getToContactFromMsgId(messageId: Long): List<IContact>? {
        // Returns the message's recipients mapped to contacts, or null when no message has this
        // id.
        return messageStore.query(
            (MessageEntity_.id equal messageId)
        ).build().findFirst()?.to?.map { mapper.toContact(it, contactRepository) }
    }

    /**
     * Returns the newest message of the chat by time, or null if the chat has no messages.
     */
    fun getLastMessage(id: Long): MessageEntity? {

        return messageStore.query(
            MessageEntity_.conversationId equal id
        )
            .order(MessageEntity_.time, 1)
            .build().findFirst()
    }

    /**
     * Emits the matching conversation list when subscribed and after each change, since
     * onlyChanges is not applied here.
     */
    fun subscribeChangesByChatId(chatId: Long) =
        cStore.query(
            ConversationEntity_.id equal chatId
        ).build().subscribe().toFlow()
            .distinctUntilChanged()

    /**
     * Finds attachments whose title contains any word of key or the whole phrase, or whose mime
     * type ends with the untrimmed key, ordered newest first by creation time.
     */
    fun searchFilesByKeyword(key: String): FileSearchResults {

        if (key.trim().isEmpty()) return FileSearchResults(key, emptyList())

        var query: QueryCondition<AttachmentEntity>? = null
        val keys = key.trim().split(" ")
        keys.filter { it.trim().isNotEmpty() }.forEach { searchText ->
            val subQueryCondition = AttachmentEntity_.title.contains(searchText.trim(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
            query = query?.or(subQueryCondition) ?: subQueryCondition
        }
        if (keys.size > 1) {
            query = query!!.or(AttachmentEntity_.title.contains(key.trim(), QueryBuilder.StringOrder.CASE_INSENSITIVE))
        }
        query = query!!.or(AttachmentEntity_.mimeType.endsWith(key))

        val entities = attachmentStore.query(query!!).orderDesc(AttachmentEntity_.createdTime).build().find()
            .filter { it.localImgUrl != null }
        // Each attachment is paired with its message, and attachments whose message cannot be
        // found are left out.
        val data = entities.mapNotNull { ae ->
            messageStore.query(MessageEntity_.id.equal(ae.msgId)).build().findFirst()?.run {
                mapper.toFileSearchItem(ae, this)
            }
        }

        return FileSearchResults(key, data).apply {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("searchFilesByKeyword() key = $key, data = $this")
        }
    }

    /**
     * Outbound items are labelled "Me" instead of with the sender's name.
     */
    private fun toAttachmentMediaItem(it: MessageAttachment, chatMessage: ChatMessage): MediaItem {
        return MediaItem(it.id, getItemUri(it), getItemType(it), it.duration,
            it.mimeType, if (chatMessage.inbound) chatMessage.sender.name else "Me", it.title, it.size)
    }

    /**
     * Uses the message id as the item id, so every link item from one message shares the same id.
     */
    private fun toLinkMediaItem(linkDetail: LinkDetail, chatMessage: ChatMessage): MediaItem {
        return MediaItem(chatMessage.id, linkDetail.url, MediaItemType.LINKS, null,
            null, if (chatMessage.inbound) chatMessage.sender.name else "Me", name = linkDetail.title,
            time = chatMessage.time, image = linkDetail.image)
    }

    /**
     * An attachment without imageUrl gets an empty URI rather than null.
     */
    private fun getItemUri(messageAttachment: MessageAttachment): String {
        return if (messageAttachment.imageUrl != null) {
            messageAttachment.imageUrl!!
        } else {
            ""
        }
    }

    /**
     * The checks run in order, so an attachment that reports more than one kind takes the first
     * match: image, then video, then audio.
     */
    @VisibleForTesting
    internal fun getItemType(messageAttachment: MessageAttachment): MediaItemType {
        return when {
            messageAttachment.isImage() -> {
                MediaItemType.IMAGE
            }
            messageAttachment.isVideo() -> {
                MediaItemType.VIDEO
            }
            messageAttachment.isAudio() -> {
                MediaItemType.AUDIO
            }
            isFileType(messageAttachment) -> {
                MediaItemType.FILES
            }
            else -> {
                MediaItemType.UNSUPPORTED
            }
        }
    }

    /**
     * Emits the chat, mapped to Chat models, when it is restored or partially restored;
     * onlyChanges skips the state that exists at subscription time.
     */
    fun subscribeChatRestoreState(chatId: Long) =
        cStore.query(
            ConversationEntity_.id equal chatId and
                ((ConversationEntity_.restored equal (RestoreStatus.RESTORED.ordinal)) or
                    (ConversationEntity_.restored equal RestoreStatus.PARTIALLY_RESTORED.ordinal))
        ).build().subscribe().onlyChanges().transform { list ->
            list.mapNotNull { chatEntity -> mapper.toChat(chatEntity, contactRepository, this) }
        }
            .toFlow().distinctUntilChanged()

    /**
     * Emits the channel's messages after each change and skips the initial result.
     */
    fun messagesFlowByChannel(channelId: Long): Flow<List<MessageEntity>> {
        return messageStore.query(
            MessageEntity_.conversationId equal channelId
        ).build().subscribe().onlyChanges().toFlow().distinctUntilChanged()
    }


}
