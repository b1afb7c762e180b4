package com.pelvatix.messaging.ui.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.common.ChatFilter
import com.pelvatix.messaging.core.common.ChatFilterType
import com.pelvatix.messaging.core.common.ChatSubFilterType
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.sync.MuteManager
import com.pelvatix.messaging.core.typing.TypingEvent
import com.pelvatix.messaging.core.typing.TypingIndicatorHandler
import com.pelvatix.messaging.sdk.ChannelManager
import com.pelvatix.messaging.sdk.ChannelNotificationSetting
import com.pelvatix.messaging.sdk.ChatManager
import com.pelvatix.messaging.sdk.api.SdkState
import com.pelvatix.messaging.sdk.api.VerizonMessagingSdk
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.model.ChatQueryParam
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.MenuType
import com.pelvatix.messaging.ui.model.TabItem
import com.pelvatix.messaging.ui.pager.createPager
import com.pelvatix.messaging.ui.vm.BaseViewModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import org.koin.core.component.inject

class ChatViewModel(
    private val repository: ChatRepository,
    messagingSdk: VerizonMessagingSdk,
    private val muteManager: MuteManager,
    private val channelManager: ChannelManager,
    private val coroutineIoDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel() {

    companion object {
        const val PAGE_SIZE = 20
        const val TAG = "ConversationViewModel"
        const val STREAM_ACTIVE_TIME_OUT = 500L
    }

    private val typingIndicatorManager: TypingIndicatorHandler by inject()

    private val _chatUiState = MutableStateFlow(ChatUiState())
    val channelUiState = _chatUiState.asStateFlow()

    private val chatManager: ChatManager by inject()
    private var channelFilter by mutableStateOf(ChatFilter())

    /**
     * This holds messagingSdk.state until the subscriber stream emits.
     */
    val sdkState: StateFlow<SdkState> by lazy {
        messagingSdk.subscriberStateChanges().stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(), messagingSdk.state
        )
    }
    private val _selectedSubFilter = MutableStateFlow<MenuItem?>(null)
    val selectedSubFilter = _selectedSubFilter.asStateFlow()
    val sortingFilterOptions = listOf(
        MenuItem(MenuType.UNREAD, R.string.vzm_unread, false),
        MenuItem(MenuType.DRAFTS, R.string.vzm_drafts, false),
        MenuItem(MenuType.MUTED, R.string.vzm_muted, false)
    )

    val tabList = mutableStateListOf<TabItem>()


    /**
     * This init block runs in declaration order, after repository and tabList are set but before
     * allConversationDataFlow is built.
     */
    init {
        updateTabData()
    }

    /**
     * All conversation flow for the particular selected tab
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val allConversationDataFlow: StateFlow<PagingData<Chat>> = run {
        // Each filter change cancels the previous pager and starts a new one. cachedIn keeps
        // loaded pages in viewModelScope so a re-collecting screen doesn't reload them. The offset
        // is page * PAGE_SIZE, so page 2 starts at row 40.
        snapshotFlow { channelFilter }.flatMapLatest { chatFilter ->
            createPager("LoadChats") { page, pageSize ->
                    repository.loadChats(page * PAGE_SIZE, pageSize, chatFilter)
            }.flow.cachedIn(viewModelScope)
        }
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope,SharingStarted.WhileSubscribed(),PagingData.empty())

    private var jobHolder = Job()
    /**
     * A cancelled Job can't take new children, so a fresh one replaces it on the next read.
     * Launches after cancelAll() therefore still run.
     */
    private val job get() = if (jobHolder.isCancelled) Job().also { jobHolder = it } else jobHolder

    /**
     * The upstream stays active for 500 ms after the last subscriber leaves, so a quick
     * resubscribe doesn't restart it.
     */
    val collectConversationEntityChange: SharedFlow<Class<ConversationEntity>> =
        repository.cStoreFlow.shareIn(viewModelScope, SharingStarted.WhileSubscribed(STREAM_ACTIVE_TIME_OUT))


    val subscribeTypingEvent: SharedFlow<TypingEvent> = typingIndicatorManager.subscribeTypingEvent()

    private fun cancelAll() {
        job.cancel()
    }

    fun deleteConversation(id: Long) {
        viewModelScope.launch { chatManager.delete(id) }
    }

    /**
     * Generic function which can be used to mute all type of conversation
     */
    fun muteUnmuteChat(chatId: Long, isMute: Boolean, type: ConversationType) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("chat is ${if (isMute) "mute " else "Unmute"} for the chatId $chatId")
        }
        viewModelScope.launch(coroutineIoDispatcher) {
            // Channels are muted through their notification setting. Unmuting sets
            // EVERY_NEW_MESSAGE.
            if (type.isChannel()) {
                val notificationValue =
                    if (isMute) ChannelNotificationSetting.MUTE else ChannelNotificationSetting.EVERY_NEW_MESSAGE
                channelManager.setNotification(chatId, notificationValue)
            } else {
                muteManager.muteOrUnMute(chatId, isMute)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelAll()
    }

    /**
     * The launch is a child of job, so cancelAll() also cancels filter changes that haven't
     * finished.
     */
    fun setActiveFilter(tabItem: TabItem, selectedSubFilter: MenuItem?) = viewModelScope.launch(job) {
        val chatFilterType = tabItem.chatFilterType
        var subFilterType: ChatSubFilterType? = null
        when (selectedSubFilter?.menuType) {

            MenuType.UNREAD -> subFilterType = ChatSubFilterType.UNREAD

            // The channel tab has no group sub-filter. The item is unchecked and emitted, then the
            // selection is cleared, and subFilterType stays null.
            MenuType.GROUP -> if (chatFilterType == ChatFilterType.CHANNEL) {
                selectedSubFilter.isChecked = false
                updateChatSubFilter(selectedSubFilter)
                updateChatSubFilter(null)
            } else {
                subFilterType = ChatSubFilterType.GROUP
            }
            MenuType.MENTION_TO_ME -> subFilterType = ChatSubFilterType.MENTION_TO_ME
            MenuType.BOOKMARKED -> subFilterType = ChatSubFilterType.BOOKMARK
            MenuType.MUTED -> subFilterType = ChatSubFilterType.MUTE
            MenuType.DRAFTS -> subFilterType = ChatSubFilterType.DRAFT
            else -> Unit
        }
        val chatFilter = ChatFilter(
            type = chatFilterType, subFilterType = subFilterType
        )

        _chatUiState.update {
            it.copy(
                queryParam = ChatQueryParam(tabItem, chatFilter),
                scrollToTop = ChatFilterEvent(true)
            )
        }
        // This is written after the UI state update. The write is what snapshotFlow observes, and
        // it restarts the pager with this filter.
        channelFilter = chatFilter
    }


    fun updateActiveConversation(chat: Chat) {
        viewModelScope.launch(job) {
            _chatUiState.update { it.copy(activeChat = chat) }
        }
    }

    fun updateChatSubFilter(subFilter: MenuItem?) {
        viewModelScope.launch(job) {
            _selectedSubFilter.emit(subFilter)
        }
    }

    fun updateTabData() {
        viewModelScope.launch {
            // The list is cleared and rebuilt on every call, so each tab appears once.
            tabList.clear()
            TabItem.values().forEach {
                // A tab shows the unread marker only when its filter type has at least one unread
                // message.
                it.hasUnreadMsg = repository.getUnreadMsgCount(it.chatFilterType) > 0
                tabList.add(it)
            }
        }
    }
}
