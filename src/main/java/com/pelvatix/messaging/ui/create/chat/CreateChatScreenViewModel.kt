/*
 * Drives the create-chat, create-channel and forward-message screens. Channel-creation screen
 * state lives in a MutableStateFlow that is mapped to a UI state, while group-chat search results
 * and one looked-up message sit in separate state flows that IO coroutines fill. Forwarding
 * converts the message's attachments to FileInfo, then either sends to a known chat or, for each
 * recipient, finds or creates a one-to-one chat, sends there, and emits a single ForwardMsgType
 * carrying the chat id. Channel and direct-chat creation are cold flows that run on IO and emit
 * one Result.
 */
package com.pelvatix.messaging.ui.create.chat

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.common.util.FileUtils
import com.pelvatix.messaging.sdk.ChannelManager
import com.pelvatix.messaging.sdk.ChatError
import com.pelvatix.messaging.sdk.ChatManager
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.MessagingViewModel
import com.pelvatix.messaging.ui.create.chat.channel.CreateChannelState
import com.pelvatix.messaging.ui.create.chat.channel.CreateChannelUIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateChatScreenViewModel(
    contactRepo: ContactRepository,
    chatManager: ChatManager,
    chatRepo: ChatRepository,
    private val channelManager: ChannelManager
) : MessagingViewModel(chatRepo, chatManager, contactRepo) {
    /**
     * Starts in loading state until updateScreenUI first sets the flags.
     */
    private val createChannelScreenState = MutableStateFlow(CreateChannelState(isLoading = true))

    /**
     * WhileSubscribed(0) stops the mapping as soon as the last collector leaves, and the initial
     * value is mapped from the current state so the UI starts with a real value.
     */
    val createChannelUiState: StateFlow<CreateChannelUIState> = createChannelScreenState.map {
        it.toUiState()
    }.stateIn(viewModelScope, initialValue = createChannelScreenState.value.toUiState(), started = SharingStarted.WhileSubscribed(0))

    private val _chats = MutableStateFlow(emptyList<Chat>())
    private val _message = MutableStateFlow<ChatMessage?>(null)

    /**
     * Omitted flags fall back to false, so each call resets isLoading and isShowParticipants
     * rather than keeping their previous values.
     */
    fun updateScreenUI(
        selectedContacts: List<IContact>,
        isLoading: Boolean = false,
        isShowParticipants: Boolean = false
    ) {
        createChannelScreenState.update {
            it.copy(
                selectedContacts = selectedContacts,
                isLoading = isLoading, isShowParticipants = isShowParticipants
            )
        }
    }

    private suspend fun createOrGetConversation(
        recipientList: List<IContact>,
        msg: String,
        attachments: List<FileInfo>?,
        producerScope: ProducerScope<ForwardMsgType>
    ) {
        // Three recipients give ONE_TO_MANY and one gives ONE_TO_ONE. An empty list gives
        // ONE_TO_ONE, but the loop never runs, so nothing is sent.
        val forward = if (recipientList.size > 1) {
            ForwardMsgType.ONE_TO_MANY
        } else ForwardMsgType.ONE_TO_ONE
        // Each recipient gets their own single-participant chat, so forwarding to many means many
        // one-to-one chats, not one group.
        recipientList.forEachIndexed { index, iContact ->
            val contactsToBeParticipated = listOf(iContact)
            // Only the last recipient's outcome is sent to the producer, so the collector receives
            // one value and earlier results go unreported.
            val isLastElement = (index == recipientList.lastIndex)
            // A null result from the inherited lookup leads to explicit creation below.
            val chat = getOrCreateConversation(contactsToBeParticipated)
            if (chat != null) {
                sendMessage(chat.id, msg, attachments)
                if (isLastElement) {
                    forward.chatId = chat.id
                    producerScope.send(forward)
                }
            } else {
                // createDirectChat emits a single Result, so this block runs once per recipient.
                createDirectChat(contactsToBeParticipated).collectLatest { result ->
                    when (result) {
                        is ResultSuccess -> {
                            if (VZMLogger.IS_DEBUG_ENABLED) {
                                VZMLogger.debug("createDirectChat() succeeded, Chat = ${result.value}")
                            }
                            sendMessage(result.value.id, msg, attachments)
                            if (isLastElement) {
                                forward.chatId = result.value.id
                                producerScope.send(forward)
                            }
                        }

                        is ResultFailure -> {
                            if (VZMLogger.IS_DEBUG_ENABLED) {
                                VZMLogger.debug("createDirectChat() failed, Error = ${result.reason}")
                            }
                            if (isLastElement) {
                                // The value -1 marks failure, but only for the last recipient. If
                                // an earlier recipient failed and the last one succeeded, the last
                                // chat's id is reported.
                                forward.chatId = -1
                                producerScope.send(forward)
                            }
                        }
                    }
                }
            }
        }
    }

    fun clearSearchList() {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("chat.msg: clearContactList()")
        }
        // Emitting an empty list clears whatever searchGroupChats last stored.
        viewModelScope.launch(Dispatchers.IO) {
            _chats.emit(emptyList())
        }
    }

    /**
     * Nothing is created until the returned flow is collected, and each collection calls
     * channelManager again.
     */
    suspend fun createChannel(
        channelName: String,
        channelDescription: String? = null,
        channelAvatar: Uri? = null,
        isChannelPrivate: Boolean,
        participants: List<Long>
    ): Flow<Result<Chat, ChatError>> = flow<Result<Chat, ChatError>> {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("createChannel() create new channel for $participants")
        }
        emit(
            channelManager.createChannel(
                members = participants, channelName = channelName,
                description = channelDescription, avatarUri = channelAvatar,
                isPrivate = isChannelPrivate
            )
        )
    }.flowOn(Dispatchers.IO)

   suspend fun createDirectChat(participants: List<IContact>): Flow<Result<Chat, ChatError>> = flow {
       if (VZMLogger.IS_DEBUG_ENABLED) {
           VZMLogger.debug("createDirectConversation() create new chat for $participants")
       }
       // Sorting makes the id order independent of selection order, e.g. [42, 7] becomes [7, 42].
       val participantList = participants.map { it.id }.sorted()
       emit(
           chatManager.createDirectChat(
               participantList
           )
       )
    }.flowOn(Dispatchers.IO)

    /**
     * channelFlow is used so createOrGetConversation can send through the ProducerScope. The flow
     * completes once the block returns.
     */
    suspend fun forwardMessage(chatId: Long, chatMsg: ChatMessage, recipientList: List<IContact>): Flow<ForwardMsgType> = channelFlow {
        // A message with no attachments yields a null list, which is passed through unchanged.
        val attachmentList = chatMsg.attachment?.map {
            val fileInfo = FileInfo(
                uri = Uri.parse(it.imageUrl), fileName = it.title ?: "",
                extension = FileUtils.getFileExtension(it.title ?: ""),
                size = it.size ?: 0, mimeType = it.mimeType,
                fileType = FileUtils.getFileType(it.mimeType)
            )
            // These fields are set after construction, and missing values become 0.
            fileInfo.apply {
                duration = it.duration?: 0
                width = it.width?: 0
                height = it.height?: 0
            }
        }
        // Null text becomes an empty string, so an attachment-only message still forwards.
        val msg = chatMsg.text?.trim() ?: ""
        // Only a positive id counts as an existing chat. A value of 0 or a negative id takes the
        // per-recipient path.
        if (chatId > 0) { // forward to an existing chat
            sendMessage(chatId, msg, attachmentList)
            val forward = ForwardMsgType.CHAT
            forward.chatId = chatId
            send(forward)
        } else {
            createOrGetConversation(recipientList, msg, attachmentList, this)
        }
    }


    /**
     * Each call builds a new shared flow. shareIn's replay is 0, so only collectors already active
     * when the lookup emits receive the chat.
     */
    suspend fun getChatByContactId(contactId: Long): Flow<Chat?> = flow {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("getChatByContactId() create new chat for $contactId")
        }
        emit(
            chatRepository.findByContactId(contactId)
        )
    }.flowOn(Dispatchers.IO).shareIn(viewModelScope, started = SharingStarted.WhileSubscribed())

    /**
     * Provides the group chats found for the search text, to be listed in UI.
     */
    val chats: StateFlow<List<Chat>>
        get() = _chats.asStateFlow()

    /**
     * Shares its single emission in the same way as getChatByContactId, with no replay.
     */
    suspend fun getContactById(contactId: Long): Flow<IContact?> = flow {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("getContactById()  contactId: $contactId")
        }
        emit(contactRepository.getContactById(contactId))
    }.flowOn(Dispatchers.IO).shareIn(viewModelScope, started = SharingStarted.WhileSubscribed())

    val message: StateFlow<ChatMessage?> get() = _message.asStateFlow()

    /**
     * The result is not returned here. It is published through message for observers.
     */
    fun getMessagesById(msgId: Long) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("chat.forward : getMessagesById()  $msgId")
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                _message.emit(chatRepository.getMessages(msgId))
            }
        }
    }

    /**
     * Each search replaces the whole list in _chats, which chats exposes read-only.
     */
    fun searchGroupChats(searchText: String) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("chat.msg : search chat for search text $searchText")
        }
        viewModelScope.launch(Dispatchers.IO) {
            _chats.emit(chatRepository.searchGroupChats(searchText))
        }
    }
}
