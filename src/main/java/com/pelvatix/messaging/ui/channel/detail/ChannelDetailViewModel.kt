/*
 * Backs the channel detail screen with a private detail state that is eagerly mapped into a
 * read-only UI state flow. loadChannelDetails fills that state from the chat repository on the IO
 * dispatcher, and refreshChannelDetails swaps in an already updated chat and switches the screen
 * type. Mute, channel-info update, participant addition and leaving are each returned as cold
 * flows that emit one manager result on IO, so nothing runs until a caller collects them.
 * addParticipants is the one member here that collects such a flow itself. Menu members hand back
 * fixed MenuItem lists, and getNotificationSettingType maps a chosen menu entry back to a
 * notification setting.
 */
package com.pelvatix.messaging.ui.channel.detail

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.sync.MuteManager
import com.pelvatix.messaging.sdk.ChannelManager
import com.pelvatix.messaging.sdk.ChannelNotificationSetting
import com.pelvatix.messaging.sdk.ChatError
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.MenuType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class ChannelDetailViewModel(
    private val repository: ChatRepository,
    private val channelManager: ChannelManager,
    private val muteManager: MuteManager,
    private val contactRepository: ContactRepository
) : ViewModel() {


    /**
     * Starts with isLoading = true, so the first UI state shows loading until loadChannelDetails
     * finishes; every later change uses copy, so fields it does not name are kept.
     */
    private val chatDetailViewModelState = MutableStateFlow(ChannelDetailState(isLoading = true))
    /**
     * Starts at CHANNEL_DETAIL and only refreshChannelDetails changes it.
     */
    private val _channelState = MutableStateFlow(ChannelDetailScreenType.CHANNEL_DETAIL)
    val channelDetailScreenType = _channelState.asStateFlow()

    /**
     * Hands back the repository's flow as is; nothing in this class collects it.
     */
    fun collectChatEntityChange(chatId: Long): Flow<List<ConversationEntity>> {
        return repository.subscribeChangesByChatId(chatId)
    }

    fun loadChannelDetails(chatId: Long) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("#chat.details.view-model loading chat detail for the chatId $chatId}")
        }

        // Non-positive ids are only logged. For chatId 0 no load is launched and isLoading stays
        // true.
        if (chatId > 0) {
            viewModelScope.launch(Dispatchers.IO) {
                val newChat = repository.getChat(chatId)
                // update applies the copy atomically, so selectedId, channel and the end of
                // loading land together in one emission.
                chatDetailViewModelState.update {
                    it.copy(
                        selectedId = chatId,
                        channel = newChat,
                        isLoading = false
                    )
                }
            }
        } else {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("Invalid chatId $chatId")
            }
        }
    }

    /**
     * Runs on the caller's thread without a repository read; selectedId and isLoading are left as
     * they were.
     */
    fun refreshChannelDetails(screenType: ChannelDetailScreenType, updated: Chat) {
        _channelState.value = screenType
        chatDetailViewModelState.update {
            it.copy(channel = updated)
        }
    }


    /**
     * Must stay declared after chatDetailViewModelState, since properties initialise in order.
     * Eagerly starts mapping at construction, and the seed is computed from the current state so
     * collectors get a value at once.
     */
    val channelDetailUiState: StateFlow<ChannelDetailUiState> = chatDetailViewModelState
        .map(ChannelDetailState::toUiState)
        .stateIn(
            viewModelScope, SharingStarted.Eagerly,
            chatDetailViewModelState.value.toUiState()
        )


    /**
     * The body runs only when collected and emits a single value.
     */
    suspend fun muteOrUnMute(channelId: Long, muted: Boolean): Flow<Boolean> {
        return flow {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("#chat.details.view-model muted $muted for channel $channelId")
            }
            // flowOn moves only this upstream block to IO; the collector keeps its own dispatcher.
            emit(muteManager.muteOrUnMute(channelId, muted))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Name, description and avatar may each be null and are passed to updateChannel unchanged,
     * together with the context.
     */
    suspend fun updateChannelInfo(
        channelId: Long,
        channelName: String?,
        channelDescription: String?,
        channelAvatar: Uri?,
        context: Context
    ): Flow<Result<Chat, ChatError>> {
        return flow {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("#chat.details.view-model update channel info for channel $channelId")
            }
            val result =
                channelManager.updateChannel(channelId, channelName, channelDescription, channelAvatar, context)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits the result of addParticipants exactly once per collection.
     */
    suspend fun updateChannelParticipants(
        channelId: Long,
        members: List<IContact>
    ): Flow<Result<Chat, ChatError>> {
        return flow {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("#chat.details.view-model update channel participants for channel $channelId")
            }
            val result =
                channelManager.addParticipants(channelId, members)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Adds members to the channel. A failure is shown as a toast; either way onLoadingState(false)
     * is reported once the result is in.
     */
    suspend fun addParticipants(
        channelId: Long,
        members: List<IContact>,
        onLoadingState: (Boolean) -> Unit,
        context: Context
    ) {
        // Suspends until the single result arrives. The toast is built in the caller's context
        // because flowOn does not affect the collector.
        updateChannelParticipants(channelId, members).collect { result ->
            if (result is ResultFailure) {
                Toast.makeText(context, result.reason.message, Toast.LENGTH_LONG).show()
            }
            // Called after a result whether it failed or not; this method never reports true, so
            // the caller sets the loading state beforehand.
            onLoadingState(false)
        }
    }

   /**
    * Launched and not awaited, and the manager's return value is not observed here.
    */
   fun setNotification(channelId: Long, setting: ChannelNotificationSetting) {
        viewModelScope.launch(Dispatchers.IO) {
            channelManager.setNotification(channelId, setting)
        }
    }

    /**
     * Cold like the other action flows, emitting the leave result once when collected.
     */
    suspend fun leaveChannel(channelId: Long) : Flow< Result<Boolean, ChatError>> {
       return flow {
            emit( channelManager.leaveChannel(channelId) )

        }.flowOn(Dispatchers.IO)
    }

    fun getChannelGroupOptions(channelEditable: Boolean, participantsCount: Int): List<MenuItem> {

        // An editable channel gets ADD_PARTICIPANT after the view entry. With 5 participants and
        // editable true there are two items and the first shows "5"; with editable false only the
        // view entry is returned.
        return if (channelEditable) {
            listOf(
                MenuItem(
                    menuType = MenuType.VIEW_PARTICIPANT,
                    title = R.string.vzm_menu_view_channel_participants,
                    subText = participantsCount.toString(),
                    iconRes = R.drawable.ic_group
                ),
                MenuItem(
                    menuType = MenuType.ADD_PARTICIPANT, title = R.string.vzm_menu_add_participants, iconRes = R.drawable.ic_add_user
                )
            )
        } else {
            listOf(
                MenuItem(
                    menuType = MenuType.VIEW_PARTICIPANT,
                    title = R.string.vzm_menu_view_channel_participants,
                    subText = participantsCount.toString(),
                    iconRes = R.drawable.ic_group
                )
            )
        }
    }

    /**
     * SETTING_NOTIFICATION_OFF and every menu type not listed fall to MUTE.
     */
    fun getNotificationSettingType(menuType: MenuType) = when (menuType)  {
        MenuType.SETTING_NOTIFICATION_NEW_MESSAGE ->
        {
            ChannelNotificationSetting.EVERY_NEW_MESSAGE
        }
        MenuType.SETTING_NOTIFICATION_MENTION -> {
            ChannelNotificationSetting.ONLY_MYSELF_MENTIONED
        }
        else -> { ChannelNotificationSetting.MUTE}
    }

    /**
     * The sub text is a fixed literal and is not derived from the channel's actual setting.
     */
    val channelConversationNotificationOption = MenuItem(
        menuType = MenuType.NOTIFICATION,
        title = R.string.vzm_menu_notification,
        iconRes = R.drawable.ic_notification,
        subText = "Only @mentions"
    )

    val channelConversationHideOption = MenuItem(
        menuType = MenuType.HIDE,
        title = R.string.vzm_menu_hide_conversation,
        iconRes = R.drawable.ic_hide
    )

    val channelConversationChannelOptions = listOf(
        MenuItem(
            menuType = MenuType.LEAVE_CHANNEL,
            title = R.string.vzm_menu_leave_channel,
            iconRes = R.drawable.ic_exit
        )
    )

    val channelConversationMoreOptions = listOf(
        MenuItem(
            menuType = MenuType.VIEW_MEDIA, title = R.string.vzm_menu_view_media_msg, iconRes = R.drawable.ic_media_file
        )
    )

    /**
     * Selection flags are fixed, with the mention entry preselected; nothing here reads the
     * channel's current setting to set them.
     */
    val channelNotificationSettingOptions = listOf(
        MenuItem(
            menuType = MenuType.SETTING_NOTIFICATION_NEW_MESSAGE,
            title = R.string.vzm_menu_notification_new,
            selected = false,
        ),
        MenuItem(
            menuType = MenuType.SETTING_NOTIFICATION_MENTION,
            title = R.string.vzm_menu_notification_mention,
            selected = true,
        ),
        MenuItem(
            menuType = MenuType.SETTING_NOTIFICATION_OFF,
            title = R.string.vzm_menu_notification_mute,
            selected = false,
        ),
    )

    /**
     * Reads the repository on every access instead of caching the contact.
     */
    val selfContact: IContact
        get() = contactRepository.mySelf



    }
