/*
 * Backs a chat screen: it pages a conversation's messages into display rows, builds per-message
 * context menus, pages gallery media per tab, and forwards user actions to the chat manager.
 * loadChatMessages stores the chat in the shared chatMessageScreenState and sets conversationId,
 * which starts messageListPagerItems. That flow maps each message to a ChatMessageItem and inserts
 * date rows between items. The suspend subscribe and collect functions never return while their
 * flows are active, so callers must launch them; they invalidate messagesPagingSource or mark
 * messages read when data changes. loadMoreMessages needs a chat loaded first, and reset clears it
 * again.
 */
package com.pelvatix.messaging.ui.messages.v2

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.ContentType
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.core.common.UnreadStatus
import com.pelvatix.messaging.sdk.ChatManager
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.impl.LinkDataRepository
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.repo.model.MediaItem
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.MessagingViewModel
import com.pelvatix.messaging.ui.components.composer.media.AudioMediaController
import com.pelvatix.messaging.ui.components.composer.v2.gallery.GalleryTabItem
import com.pelvatix.messaging.ui.components.composer.v2.gallery.PreviewType
import com.pelvatix.messaging.ui.components.gallery.AppMediaProvider
import com.pelvatix.messaging.ui.components.gallery.ChannelMediaProvider
import com.pelvatix.messaging.ui.components.gallery.MediaStoreProvider
import com.pelvatix.messaging.ui.linkpreview.OpenGraphMetaDataProvider
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.messages.list.ChatMessageItem
import com.pelvatix.messaging.ui.messages.list.DateItem
import com.pelvatix.messaging.ui.messages.list.MessageViewType
import com.pelvatix.messaging.ui.model.DeleteMessageType
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.MenuType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class ChatMessagesViewModel(
    repository: ChatRepository,
    chatManager: ChatManager,
    contactRepo: ContactRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : MessagingViewModel(repository, chatManager, contactRepo) {

    /**
     * Set by scrollPagerToBottom and cleared only by resetScrollToBottomState; callers read it to
     * decide whether to jump to the newest row.
     */
    var shouldScrollToBottom = false
        private set
    var loadAllMessages = false
    /**
     * Assigned from outside. Invalidating it makes the Pager build a new source and reload, which
     * is how scrollPagerToBottom and subscribeForMessageEntityChange refresh the list; while null,
     * those calls do nothing.
     */
    var messagesPagingSource: PagingSource<Int, ChatMessage>? = null

    private val linkMetaDataProvider by inject<OpenGraphMetaDataProvider>()
    private val linkDataRepository by inject<LinkDataRepository>()
    val audioPlayer: AudioMediaController by inject()

    /**
     * Held as Compose snapshot state so the snapshotFlow in messageListPagerItems re-emits when
     * loadChatMessages assigns a new id; 0 means no conversation yet.
     */
    var conversationId: Long by mutableStateOf(0L)
        private set

    /**
     * Each gallery tab has its own backing flow, written only by getGalleryUserPager, so a pager
     * for one tab never replaces another tab's data.
     */
    private val _allGalleryImagesDataFlow = MutableStateFlow(PagingData.empty<MediaItem>())
    var allGalleryImagesDataFlow: StateFlow<PagingData<MediaItem>> = _allGalleryImagesDataFlow.asStateFlow()
    private val _mediaDataFlow = MutableStateFlow(PagingData.empty<MediaItem>())
    var mediaDataFlow: StateFlow<PagingData<MediaItem>> = _mediaDataFlow.asStateFlow()
    private val _filesDataFlow = MutableStateFlow(PagingData.empty<MediaItem>())
    var filesDataFlow: StateFlow<PagingData<MediaItem>> = _filesDataFlow.asStateFlow()
    private val _linksDataFlow = MutableStateFlow(PagingData.empty<MediaItem>())
    var linksDataFlow: StateFlow<PagingData<MediaItem>> = _linksDataFlow.asStateFlow()


    val galleryTabList = GalleryTabItem.entries


    /**
     * Started eagerly and seeded with the current state mapped through toUiState, so value is
     * meaningful before any collector appears.
     */
    val messagesUiState: StateFlow<ChatScreenUIState> =
        chatMessageScreenState.map { it.toUiState() }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            chatMessageScreenState.value.toUiState()
        )

    /**
     * The setting is read once at construction; the exposed flow reports false until a subscriber
     * starts it, then takes that setting.
     */
    private var _showMessageLinkPreview = MutableStateFlow(sdkSettings.showMessageLinkPreviewEnabled())
    val showMessageLinkPreview = _showMessageLinkPreview.asStateFlow()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            false
        )


    /**
     * Holds the id of the newest unread inbound message that should trigger a scroll; -1 means
     * none has fired yet.
     */
    var fireScrollOnNewMessage = mutableStateOf(-1L)


    /**
     * Pipeline: wait for a non-zero conversationId, apply LoadMessagesFlatMap (transformLatest
     * cancels the previous conversation's work when the id changes), map each ChatMessage to a
     * ChatMessageItem, then insert separator rows. Work runs on IO and the result is shared while
     * subscribed, starting from an empty page set.
     */
    private val messageListPagerItems: StateFlow<PagingData<MessageViewType>> = snapshotFlow { conversationId }
        .filter { it != 0L }
        .transformLatest(LoadMessagesFlatMap(this@ChatMessagesViewModel))
        .map { pagingData -> pagingData.map(ChatMessageItemMapper()) }
        .map { addMessageListSeparatorIfRequired(it) }
        .flowOn(Dispatchers.IO)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            PagingData.empty()
        )

    /**
     * Only outbound messages get a status marker; a null or inbound item is left unchanged.
     */
    private fun showMessageStatus(before: ChatMessageItem?) {
        if (before != null && !before.chatMessage.inbound) {
            before.showStatus = true
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.msg showing message status for last message:  ${before.chatMessage.id}")
        }

    }

    /**
     * The lambda's first parameter, named after, is the item earlier in list order, and the
     * second, named before, is the item that follows it. lastOutboundMsgStatus is created once per
     * PagingData, so it carries across every page of that one emission but restarts for each new
     * emission.
     */
    internal fun addMessageListSeparatorIfRequired(pagingData: PagingData<ChatMessageItem>): PagingData<MessageViewType> {
        var lastOutboundMsgStatus: MessageStatus? = null
        // With SOURCE_COMPLETE, the start and end separators are requested only once the paging
        // source reports that it has nothing more to load at that end.
        return pagingData.insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { after: ChatMessageItem?, before: ChatMessageItem? ->
            if (before == null && after == null) {
                // Empty list: nothing to insert.
                null
            } else if (after == null) {
                // Start of the list: the first item, if it is outbound, is flagged to show its
                // status.
                showMessageStatus(before)
                null
            } else if (before == null) {
                // End of the list: an unread last item becomes the first unread message, and a
                // DateItem for that item always goes after it.
                if (!after.chatMessage.read) {
                    if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("ui.chat.msg previous msg is null and new message Id:  ${after.chatMessage.id}")
                    chatMessageScreenState.update {
                        it.copy(firstUnreadMessageId = after.chatMessage.id)
                    }
                }
                DateItem(
                    after.chatMessage.time,
                    after.chatMessage.id
                )
            } else {
                // An outbound item shows its status only when its status differs from the previous
                // outbound item seen in this pass. For example, a run of DELIVERED, DELIVERED,
                // READ shows status on the first DELIVERED and on READ.
                if (after.chatMessage.inbound.not()) {
                    if (lastOutboundMsgStatus != after.chatMessage.status) {
                        lastOutboundMsgStatus = after.chatMessage.status
                        after.showStatus = true
                    }
                }
                // Each item records the sender, time and type of the item that follows it, which
                // lets the row decide how to group itself with its neighbour.
                after.lastMsgSender = before.chatMessage.sender.id
                after.lastMsgTime = before.chatMessage.time
                after.lastMsgType = before.chatMessage.type

                //UI will show unread message separator before current message.
                if (!after.chatMessage.read && before.chatMessage.read) {
                    if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.msg new message Id:  ${after.chatMessage.id}")
                    chatMessageScreenState.update {
                        it.copy(firstUnreadMessageId = after.chatMessage.id)
                    }
                }

                val currentMsg = after.chatMessage
                val lastMsgTime = before.chatMessage.time
                // A stored time of 0 is replaced by the current time, which usually makes the
                // difference negative and suppresses the date row.
                val timeDiff = currentMsg.time - (if (lastMsgTime == 0L) System.currentTimeMillis() else lastMsgTime)

                // The gap is compared with 300000 ms. For example, times of 1,000,000 and 600,000
                // differ by 400,000, so a DateItem is inserted between the two items; times
                // 200,000 apart get none.
                if (timeDiff > TIMESTAMP_GAP_MAX) {
                    DateItem(currentMsg.time, currentMsg.id)
                } else {
                    null
                }
            }
        }
    }


    private val reactionEmoji = listOf("😊", "🎉", "🔥", "😎", "😅")


    private val messageDeleteOptions = listOf(
        MenuItem(
            MenuType.DELETE_MESSAGE_FOR_ME,
            R.string.vzm_delete_msg_popup_item_for_myself
        ),
        MenuItem(
            MenuType.DELETE_MESSAGE_FOR_ALL,
            R.string.vzm_delete_msg_popup_item_for_all
        ),
    )

    /**
     * coroutineScope ties the collector's child work to this call, so cancelling the caller
     * cancels it. collectLatest drops an unfinished restore-state handling when a newer state
     * arrives.
     */
    internal suspend fun subscribeConversationRestoreState(chatId: Long) {
        coroutineScope {
            val channelRestoreFlow =
                chatRepository.subscribeChatRestoreState(chatId).cancellable().shareIn(
                    viewModelScope, SharingStarted.WhileSubscribed()
                )
            channelRestoreFlow.collectLatest {
                ChatMessagesViewModelRestoreStateCollector(chatId, this@ChatMessagesViewModel, this)(it)
            }

        }
    }

    /**
     * Each debounced change for the chat is handed to ChatEntityChangeCollector; a newer change
     * cancels the handling of an older one.
     */
    suspend fun collectChatEntityChange(chatId: Long) {
        chatRepository.subscribeChangesByChatId(chatId)
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed())
            .debounce(INSTANT_UPDATE_DEBOUNCE)
            .collectLatest {
                ChatEntityChangeCollector(chatId, this)(it)
            }
    }

    /**
     * ALL reads from the device media store. Any other preview type requires both chatId and
     * selectedTab to be non-null, or the !! throws NullPointerException.
     */
    internal fun getAppMediaProvider(
        previewType: PreviewType,
        chatId: Long?,
        selectedTab: GalleryTabItem?
    ): AppMediaProvider {
        return when (previewType) {
            PreviewType.ALL -> MediaStoreProvider()
            else -> ChannelMediaProvider(chatRepository, chatId!!, selectedTab!!)
        }
    }

    suspend fun getGalleryUserPager(
        context: Context,
        previewType: PreviewType,
        chatId: Long? = null,
        selectedTab: GalleryTabItem? = null
    ) {
        // Initial load is pinned to the page size of 40, so the first load fetches one page.
        // cachedIn keeps loaded pages across recollection for the life of the ViewModel.
        val pagerFlow = Pager(
            config = PagingConfig(
                GALLERY_PREVIEW_PAGE_SIZE,
                initialLoadSize = GALLERY_PREVIEW_PAGE_SIZE
            ), pagingSourceFactory = GalleryPagerSourceFactory(
                context,
                this,
                previewType,
                chatId,
                selectedTab
            )
        )
            .flow
            .cachedIn(viewModelScope)
        // Routes the pager into the flow for the chosen tab; a null tab feeds the all-gallery
        // flow. The call suspends while collecting, and collectLatest drops an older PagingData
        // when a new one arrives.
        when (selectedTab) {
            GalleryTabItem.FILES -> {
                pagerFlow.collectLatest {
                    _filesDataFlow.value = it
                }
            }

            GalleryTabItem.MEDIA -> {
                pagerFlow.collectLatest {
                    _mediaDataFlow.value = it
                }
            }

            GalleryTabItem.LINKS -> {
                pagerFlow.collectLatest {
                    _linksDataFlow.value = it
                }
            }

            null -> {
                pagerFlow.collectLatest {
                    _allGalleryImagesDataFlow.value = it
                }
            }

            else -> {}
        }

    }

    fun getMessageContextMenus(chatMessage: ChatMessage): List<MenuItem> {
        val menuList = mutableListOf<MenuItem>()

        // In-progress and failed messages allow only delete, and only when outbound. An inbound
        // FAILED message therefore gets just the message-info entry.
        when (chatMessage.status) {
            MessageStatus.SENDING, MessageStatus.UPLOADING, MessageStatus.DOWNLOADING, MessageStatus.FAILED -> {
                if (!chatMessage.inbound) {
                    menuList.add(
                        MenuItem(
                            MenuType.DELETE_MESSAGE,
                            R.string.vzm_msg_context_menu_delete,
                            false,
                            "",
                            R.drawable.ic_menu_delete
                        )
                    )
                }
            }

            else -> {
                menuList.add(
                    MenuItem(
                        MenuType.FORWARD,
                        R.string.vzm_msg_context_menu_forward,
                        false,
                        "",
                        R.drawable.ic_menu_forward
                    )
                )
                // Copy is offered only for text messages.
                if (chatMessage.type == MessageType.TextMessage) {
                    menuList.add(
                        MenuItem(
                            MenuType.COPY,
                            R.string.vzm_msg_context_menu_copy,
                            false,
                            "",
                            R.drawable.ic_menu_copy
                        )
                    )
                }

                // Delete for delivered outbound messages also depends on the delete-sent-message
                // feature flag.
                if (!chatMessage.inbound && sdkFeature.isDeleteSentMessageEnabled()) {
                    menuList.add(
                        MenuItem(
                            MenuType.DELETE_MESSAGE,
                            R.string.vzm_msg_context_menu_delete,
                            false,
                            "",
                            R.drawable.ic_menu_delete
                        )
                    )
                }

                addContextMenuItem(menuList, chatMessage)
            }
        }

        // Message info is always added, and always last.
        menuList.add(
            MenuItem(
                MenuType.MESSAGE_INFO,
                R.string.vzm_msg_context_menu_msg_info,
                false,
                "",
                R.drawable.ic_info
            )
        )
        return menuList
    }

    private fun addContextMenuItem(menuList: MutableList<MenuItem>, chatMessage: ChatMessage) {
        // Only the first attachment is checked. Save is offered only when it is a video type that
        // ContentType.isUnSupportedVideo reports and it is already downloaded.
        if (chatMessage.type == MessageType.MediaMessage) {
            val attachment = chatMessage.attachment?.first()
            if (ContentType.isUnSupportedVideo(attachment?.mimeType) && attachment?.isDownloaded() == true) {
                menuList.add(
                    MenuItem(
                        MenuType.SAVE_TO_SD_CARD,
                        R.string.vzm_msg_context_menu_save_to_sd_card,
                        false,
                        "",
                        R.drawable.ic_menu_copy
                    )
                )
            }
        }
    }


    /**
     * The call runs asynchronously; the caller gets no result or error back.
     */
    fun deleteMessage(messageId: Long, chatId: Long, deleteType: DeleteMessageType) {
        viewModelScope.launch {
            chatManager.deleteMessage(deleteType, chatId, messageId)
        }
    }

    internal fun extractUrls(text: String): List<String> {
        return linkDataRepository.extractUrls(text)
    }


    fun getChatById(id: Long) = chatRepository.getChatById(id)

    fun getChatDebugInfo(id: Long) = chatManager.getChatDebugInfo(id)

    fun getChatId(serverId: String) = chatRepository.getChatId(serverId)

    /**
     * Suspends until the repository returns the message info.
     */
    suspend fun getChatMessageInfo(msgId: Long) = chatRepository.getMessageInfo(msgId)

    fun getLatestMsgId(chatId: Long) = chatRepository.getLatestMessageId(chatId)

    fun getMessageDebugInfo(id: Long) = chatManager.getMessageDebugInfo(id)

    fun getMessageDeleteOptions() = messageDeleteOptions

    fun getMessageListPagerItems() = messageListPagerItems

    fun getReactionEmoji() = reactionEmoji

    /**
     * Falls back to an empty list when the repository returns null, so callers never see null.
     */
    @Deprecated("Use getMessageInfo method . // Temporary fix for e-comm release")
    suspend fun getToContactFromMsgId(msgId: Long) =
        chatRepository.getToContactFromMsgId(msgId) ?: emptyList()

    /**
     * Load chat messages for given chatId
     *
     * @param chatId chat identifier
     */
    fun loadChatMessages(chatId: Long, loadAll: Boolean = false) {
        // The same chatId appears in the tag and in the message, so log lines can be filtered by
        // chat.
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("ui.chat.$chatId:loading chat messages for the chatId $chatId, loadAll: $loadAll")
        // Throws IllegalStateException for an id of 0 or less. The pager treats 0 as "no
        // conversation", so 0 could never load anyway.
        check(chatId > 0)

        // The work runs on IO: the chat and its draft are fetched, the draft text (or empty) is
        // restored into the composer, and then the new id and chat are published.
        viewModelScope.launch(Dispatchers.IO) {
            loadAllMessages = loadAll
            val chat = chatRepository.getChat(chatId)
            composeText.value = chat?.draftChatMsg?.text ?: ""
            conversationId = chatId
            chatMessageScreenState.update {
                // Mixing named and positional arguments: chatId is the first parameter, the two
                // false values fill the second and third, and chat is set by name.
                it.copy(
                    chatId = chatId,
                    false,
                    false,
                    chat = chat
                )
            }
        }
    }

    /**
     * Fetches older messages
     */
    internal fun loadMoreMessages() {
        // Needs a chat already placed in the state by loadChatMessages; after reset, or before
        // loading, this throws IllegalArgumentException.
        val chat = chatMessageScreenState.value.chat
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("ui.restore.${chat?.id}:restoreMessages synced:${chat?.synced}")
        }
        if (chat == null) {
            throw IllegalArgumentException("Invalid conversation")
        }

        val chatId = chat.id
        // The loading runs in LoadMoreMessagesAction on the injected dispatcher, which defaults to
        // IO and can be replaced in tests.
        viewModelScope.launch(dispatcher, block = LoadMoreMessagesAction(chat, this, chatId))
    }

    /**
     * Marks all messages of user as read in particular chat
     *
     * @param chatId chat identifier
     */
    fun markMessageAsRead(chatId: Long) {
        viewModelScope.launch {
            // Skipped when no chat is loaded; otherwise the chatId argument is marked, not the
            // loaded chat's own id.
            chatMessageScreenState.value.chat?.let {
                chatManager.markAsRead(chatId)
            }
        }
    }

    suspend fun parseLinkPreview(url: String) = linkMetaDataProvider.parseLinkPreview(url).getOrNull()

    /**
     * Resends the message
     *
     * @param messageId message to be resent
     */
    fun resendMessage(messageId: Long) {
        viewModelScope.launch {
            chatManager.resendMessage(messageId)
        }
    }

    /**
     * Resets the state
     */
    fun reset() {
        // Keeps the chat id but clears the chat and sets the second parameter to false, so
        // loadMoreMessages fails until loadChatMessages runs again.
        chatMessageScreenState.update {
            it.copy(
                chatId = it.chatId,
                false,
                chat = null
            )
        }
    }

    fun resetScrollToBottomState() {
        shouldScrollToBottom = false
    }

    fun resetUnreadMessageState() {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("scroll.issue.${conversationId}: resetUnreadMessageState")
        // -1 means no unread separator, and it re-arms the check in
        // subscribeForInboundMessageUpdates.
        chatMessageScreenState.update {
            it.copy(
                firstUnreadMessageId = -1
            )
        }
    }

    /**
     * Save draft message
     */
    fun saveDraftMessage(chatId: Long, attachments: List<FileInfo>?) {
        viewModelScope.launch {
            // Surrounding whitespace is trimmed before saving, so a whitespace-only draft is saved
            // as empty text.
            val text = composeTextState.value.trim()
            chatManager.saveDraftMessage(chatId, text, attachments)
        }
    }

    /**
     * Invalidating forces a reload from a fresh paging source; without it, only the scroll flag is
     * set.
     */
    fun scrollPagerToBottom(shouldInvalidate: Boolean = false) {
        shouldScrollToBottom = true
        if (shouldInvalidate) messagesPagingSource?.invalidate()
    }

    fun setSelectedMessageId(selectedMsgId: Long) {
        chatMessageScreenState.update {
            it.copy(
                selectedMessageId = selectedMsgId
            )
        }
    }

    suspend fun subscribeForInboundMessageUpdates(chatId: Long) {
        chatRepository.subscribeUnreadChannelMessages(chatId)
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed())
            .debounce(INSTANT_UPDATE_DEBOUNCE)
            .distinctUntilChanged()
            .collectLatest { items ->
                val unreadMsgId = chatMessageScreenState.value.firstUnreadMessageId
                // The scan finds the first and last messages whose read value is UNREAD. For
                // example, with unread ids 41 and 42 and a stored firstUnreadMessageId of 41,
                // nothing happens; with -1 stored, the chat is marked read and the scroll target
                // becomes 42.
                val msgs = items.toList()
                val lastMessage = msgs.lastOrNull { it.read == UnreadStatus.UNREAD }
                val firstMessage = items.toList().firstOrNull { it.read == UnreadStatus.UNREAD }

                val firstMsgId = firstMessage?.id
                val lastMsgId = lastMessage?.id
                val s = "lastMessage $lastMsgId, firstMessage $firstMsgId, unreadMsgId: $unreadMsgId"
                if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("scroll.issue.${conversationId}: subscribeForInboundMessageUpdates: $s")

                // Acting only when the first unread id differs from the separator's id keeps a
                // burst of updates for the same unread run from marking read again.
                if (lastMessage != null
                    && firstMessage?.id != unreadMsgId
                ) {
                    markMessageAsRead(chatId)
                    fireScrollOnNewMessage.value = lastMessage.id
                }
            }
    }

    suspend fun subscribeForMessageEntityChange(chatId: Long) {
        // Every debounced change to the channel's messages invalidates the current paging source,
        // so the visible list reloads from the repository.
        chatRepository.messagesFlowByChannel(chatId).flowOn(dispatcher)
            .debounce(INSTANT_UPDATE_DEBOUNCE).shareIn(
                viewModelScope, SharingStarted.WhileSubscribed()
            ).collectLatest {
                messagesPagingSource?.invalidate()
            }
    }

    companion object {
        const val MESSAGE_LIST_PAGE_SIZE = 20
        const val GALLERY_PREVIEW_PAGE_SIZE = 40
        /**
         * Five minutes in milliseconds; a larger gap between neighbouring messages earns a date
         * row.
         */
        const val TIMESTAMP_GAP_MAX = (5 * 60 * 1000).toLong()

        /**
         * Window in milliseconds used to collapse rapid repository emissions into one update.
         */
        const val INSTANT_UPDATE_DEBOUNCE = 100L
        const val INPUT_MESSAGE_DEBOUNCE = 100L
    }
}
