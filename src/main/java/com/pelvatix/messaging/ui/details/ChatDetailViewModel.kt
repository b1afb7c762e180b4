/*
 * Holds the state behind a chat detail screen and the actions that screen offers. A single
 * MutableStateFlow of ChatDetailState carries the loaded chat plus two flags that choose between
 * the details and participant views. loadChatDetails fills that state from ChatRepository on the
 * IO dispatcher, and the show methods flip the participant flag. Mute changes, message counts and
 * extension lookups go straight to MuteManager, ChatRepository and the injected SDK callback
 * without touching that state. Fixed MenuItem lists and single items describe the menu options for
 * direct and group conversations.
 */
package com.pelvatix.messaging.ui.details

import androidx.lifecycle.viewModelScope
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.sync.MuteManager
import com.pelvatix.messaging.sdk.api.MessagingSdkCallBack
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.MenuType
import com.pelvatix.messaging.ui.vm.BaseViewModel
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class ChatDetailViewModel(
    private val repository: ChatRepository,
    private val muteManager: MuteManager,
    private val contactRepository: ContactRepository,
) : BaseViewModel(), KoinComponent {
    /**
     * Resolved lazily from Koin under the "vzmSdk" qualifier, so the lookup happens on first use
     * in getExtension.
     */
    private val app: MessagingSdkCallBack by inject(named("vzmSdk"))
    /**
     * Starts with showGroupDetails true; a successful load sets both flags false.
     */
    val chatDetailViewModelState = MutableStateFlow(ChatDetailState(showGroupDetails = true, showGroupParticipants = false))

    fun loadChatDetails(chatId: Long) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("loading chat detail for the chatId $chatId")
        }
        // Only positive ids reach the repository; zero or negative ids are logged and the state is
        // left unchanged.
        if (chatId > 0) {
            viewModelScope.launch(Dispatchers.IO) {
                val chat = repository.getChat(chatId)
                // update applies the copy atomically, so chatId and chat are replaced while any
                // other state fields keep their current values.
                chatDetailViewModelState.update {
                    it.copy(chatId = chatId, chat = chat, showGroupDetails = false, showGroupParticipants = false)
                }
            }
        } else {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("Invalid chatId $chatId")
            }
        }
    }

    fun muteUnmuteChat(chatId: Long, isMute:Boolean) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("chat is ${(if (isMute) "mute " else "Unmute")} for the chatId $chatId")
        }
        // No dispatcher is given, so this runs on viewModelScope's default context and is
        // cancelled if the ViewModel is cleared first.
        viewModelScope.launch(CoroutineName("MuteUnmuteChat")) {
            muteManager.muteOrUnMute(chatId, isMute)
        }
    }

    /**
     * Get the Group Conversation title i.e. Group name, or the members' names when it has none
     */
    fun getGroupConversationTitle(): String? {
        // The chat's name wins; only when it is null are member names joined with ", ", so members
        // Sam and Lee give "Sam, Lee". Before a chat is loaded this returns null.
        val members = chatDetailViewModelState.value.chat?.members
        return chatDetailViewModelState.value.chat?.name ?: members?.joinToString { it.name }
    }

    fun showGroupDetails() {
        // Only clears the participant flag; showGroupDetails is left as it was.
        chatDetailViewModelState.update { it.copy(showGroupParticipants = false) }
    }

    fun getSelfContact(): IContact {
        return contactRepository.mySelf
    }

    fun showGroupParticipants() {
        chatDetailViewModelState.update { it.copy(showGroupParticipants = true) }
    }

    /**
     * Each collection runs the block once and emits one count; flowOn moves the repository call
     * onto IO while collection stays in the caller's context.
     */
    suspend fun getBookmarkMessageCount(chatId: Long): Flow<Long> = flow {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("Get total Bookmarked msg count for the chatId $chatId")
        }
        val bookMarkMessageCount = repository.getBookmarkMessageCount(chatId)
        emit(bookMarkMessageCount)

    }.flowOn(Dispatchers.IO)

    suspend fun getPinnedMessageCount(chatId: Long): Flow<Long> = flow {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("Get total pinned msg count for the chatId $chatId")
        }
        val pinnedMessageCount = repository.getPinnedMessageCount(chatId)
        emit(pinnedMessageCount)
    }.flowOn(Dispatchers.IO)

    suspend fun getExtension(ralnorenId: Long): String? {
        // Moves the SDK lookup onto the IO dispatcher and returns whatever it yields, including
        // null.
        return withContext(Dispatchers.IO) {
            app.getExtension(ralnorenId)
        }
    }

    /**
     * These menu lists and items are built once per ViewModel instance; each one passes false and
     * null as its third and fourth arguments.
     */
    val directChatMoreOptions = listOf(
        MenuItem(
            MenuType.VIEW_MEDIA,
            R.string.vzm_menu_view_media_msg,
            false,
            null,
            R.drawable.ic_media_file
        )
    )

    val directChatGroupOption =
        MenuItem(
            MenuType.CREATE_GROUP, R.string.vzm_menu_create_group, false, null, R.drawable.ic_add_user
        )

    val directChatHideOption =
        MenuItem(
            MenuType.HIDE, R.string.vzm_menu_hide_conversation, false, null, R.drawable.ic_hide
        )

    val groupConversationMoreOptions = listOf(
        MenuItem(
            MenuType.VIEW_MEDIA,
            R.string.vzm_menu_view_media_msg,
            false,
            null,
            R.drawable.ic_media_file
        )
    )

    val groupConversationGroupOptions = listOf(
        MenuItem(
            MenuType.VIEW_PARTICIPANT,
            R.string.vzm_menu_view_group_participants,
            false,
            null,
            R.drawable.ic_group
        )
    )

    val groupConversationConvertToChannelOption =
        MenuItem(
            MenuType.CREATE_CHANNEL,
            R.string.vzm_menu_convert_to_channel,
            false,
            null,
            R.drawable.ic_menu_arrow
        )

    val groupConversationHideOption =
        MenuItem(
            MenuType.HIDE, R.string.vzm_menu_hide_conversation, false, null, R.drawable.ic_hide
        )
}
