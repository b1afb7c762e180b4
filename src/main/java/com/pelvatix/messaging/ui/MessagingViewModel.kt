/*
 * Shared base for chat screens: it keeps the composer text and message-list state in flows, and
 * sends text and attachments through chatManager on its own IO scope. Typing events are throttled
 * against the last send time. Attachment picks are logged to analytics, and picked URIs become
 * attachment data. The sdkFeature checks answer which file types and sizes may be sent, some by
 * blocking the caller.
 */
package com.pelvatix.messaging.ui

import android.content.Context
import android.net.Uri

import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.FileManager
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.common.util.FileUtils
import com.pelvatix.messaging.core.typing.TypingIndicatorHandler
import com.pelvatix.messaging.sdk.ChatManager
import com.pelvatix.messaging.sdk.api.AnalyticsEvent
import com.pelvatix.messaging.sdk.api.AnalyticsKey
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import com.pelvatix.messaging.ui.messages.MessageListState
import com.pelvatix.messaging.ui.messages.v2.toAttachmentMetaData
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import com.pelvatix.messaging.ui.util.getConversationTypeForAnalytics
import com.pelvatix.messaging.ui.vm.BaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.component.inject

abstract class MessagingViewModel(
    val chatRepository: ChatRepository,
    val chatManager: ChatManager,
    val contactRepository: ContactRepository,
) : BaseViewModel() {
    /**
     * Starts with isLoading set, so observers see a loading state before any real list state is
     * posted.
     */
    val chatMessageScreenState: MutableStateFlow<MessageListState> = MutableStateFlow(MessageListState(isLoading = true))
    val composeText = MutableStateFlow("")
    /**
     * Read-only view for observers; writes go through setComposeText, which sendTyping also calls.
     */
    val composeTextState = composeText.asStateFlow()
    /**
     * Milliseconds of the last typing event sent; starting at 0 lets the first non-empty keystroke
     * pass the throttle.
     */
    private var lastTypingSendTime = 0L
    private val typingIndicatorManager: TypingIndicatorHandler by inject()
    /**
     * This scope is not viewModelScope, so clearing the view model does not by itself cancel sends
     * launched on it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    fun sendMessage(
        chatId: Long,
        text: String,
        attachments: List<FileInfo>?,
    ) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("ui.conv.$chatId.msg.send.0: attachments = ${attachments?.size}")
        }

        if (text.isNotEmpty()) {
            coroutineScope.launch(Dispatchers.IO) {
                // The draft is reset before the send inside the same coroutine, so these two calls
                // keep their order.
                chatManager.saveDraftMessage(chatId, "",null)//on send reset composer draft
                chatManager.sendMessage(chatId = chatId, body = text)
            }
        }
        if (!attachments.isNullOrEmpty()) {
            // Each attachment goes in its own coroutine as a separate message with an empty body.
            // Text "hi" plus two files gives three sendMessage calls, with no fixed order among
            // them.
            attachments.forEach { attachment ->
                coroutineScope.launch(Dispatchers.IO) {
                    chatManager.sendMessage(chatId = chatId, body = "", attachments = listOf(attachment))
                }
            }
        }
    }

    fun setComposeText(text: String) {
        composeText.value = text
    }

    fun sendTyping(
        text: String,
        chatId: Long,
    ) {
        setComposeText(text)
        val currentTime = System.currentTimeMillis()
        // At most one typing event per 4000 ms. If the last one went at 10000, a keystroke at
        // 13000 is skipped and one at 14500 sends. Empty text never sends but still updates the
        // composer.
        if (text.isNotEmpty() && currentTime - lastTypingSendTime > 4000) {
            lastTypingSendTime = currentTime
            // Unlike message sends, this runs on viewModelScope and is cancelled with the view
            // model.
            viewModelScope.launch(Dispatchers.IO) {
                chatManager.sendTypingEvent(chatId)
            }
        }
    }

    fun subscribeTypingEvent() = typingIndicatorManager.subscribeTypingEvent()

    internal fun sendAnalyticsEvent(
        attachmentSelectorType: AttachmentSelectorType,
        chat: Chat,
    ) {
        // ConversationType is set for every selector. FileType is set only for FILE, GALLERY and
        // GIF. AUDIO_RECORD and LOCATION track nothing.
        val extras = hashMapOf<AnalyticsKey, Any>()
        extras[AnalyticsKey.ConversationType] = chat.type.getConversationTypeForAnalytics()
        when (attachmentSelectorType) {
            AttachmentSelectorType.FILE -> {
                extras[AnalyticsKey.FileType] = "file"
                trackEvent(AnalyticsEvent.SendFileClick, extras)
            }

            AttachmentSelectorType.GALLERY -> {
                extras[AnalyticsKey.FileType] = "media"
                trackEvent(AnalyticsEvent.SendFileClick, extras)
            }

            AttachmentSelectorType.VCARD -> {
                trackEvent(AnalyticsEvent.ContactShared, extras)
            }

            AttachmentSelectorType.GIF -> {
                extras[AnalyticsKey.FileType] = "gif"
                trackEvent(AnalyticsEvent.SendFileClick, extras)
            }

            AttachmentSelectorType.CAMERA, AttachmentSelectorType.VIDEO_RECORD -> {
                trackEvent(AnalyticsEvent.TakePhotoClicked, extras)
            }

            AttachmentSelectorType.NONE -> {
                trackEvent(AnalyticsEvent.SendFileClick, extras)
            }

            AttachmentSelectorType.AUDIO_RECORD, AttachmentSelectorType.LOCATION -> {}
        }
    }

    internal fun saveMediaToSdCard(
        context: Context,
        filePath: String,
        mimeType: String,
    ) = liveData(coroutineScope.coroutineContext) {
        // The liveData block runs in the IO scope's context once observed and emits the single
        // resulting URI.
        val resultUri = FileManager(context).saveFileToExternalStorage(context, filePath, mimeType)
        emit(resultUri)
    }


    private fun constructFileInfo(
        context: Context,
        uri: Uri,
    ): FileInfo? {
        var fileInfo: FileInfo? = null
        val fileResult = FileUtils.parseUri(context, uri)
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("MessageComposer", "Loading attachment preview $uri  fileResult: $fileResult")
        }
        // A ResultFailure becomes null instead of an error, so callers must handle a missing
        // FileInfo.
        fileInfo =
            when (fileResult) {
                is ResultSuccess -> fileResult.value
                is ResultFailure -> null
            }
        return fileInfo
    }

    internal fun getAttachmentData(
        uri: Uri,
        context: Context,
    ): AttachmentData {
        val fileInfo = constructFileInfo(context, uri)
        // Metadata is built from the URI alone; data stays null when parsing the URI failed.
        return toAttachmentMetaData(uri).apply { data = fileInfo }
    }

    fun getOrCreateConversation(contacts: List<IContact>): Chat? =
        chatRepository.getChatByContacts(contacts = contacts)

     fun getAllowedFileMimeTypes(): Array<String> =
        runBlocking {
            sdkFeature.getAllowedFileMimeTypes().orEmpty().toTypedArray()
        }

    fun isSupportedFileType(extension: String) =
        runBlocking{
            // Comparing with true maps a null answer to false, as in the two suspend checks below.
            sdkFeature.isAllowedFileTypes(extension) == true
        }

    suspend fun isAllowedFileSize(size:Long): Boolean =sdkFeature.isAllowedFileSize(size) == true
     suspend fun canSendFileType(fileExtension: String) = sdkFeature.isAllowedFileTypes(fileExtension) == true
}
