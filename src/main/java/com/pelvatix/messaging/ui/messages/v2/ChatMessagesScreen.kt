/*
 * Builds a chat's message screen in Jetpack Compose. The public ChatMessagesScreen keeps the
 * selected message and the popup flags in remembered state, loads the chat once per id, and hands
 * wrapped callbacks to ShowChatMessageScreen. That layer provides the view model and contact
 * provider as composition locals, and the private ChatMessagesScreen overload wraps
 * ChatMessageContainer in an attachment bottom sheet. The container starts per-chat background
 * subscriptions and lays out the app bar, composer and a horizontally swipeable message list. The
 * list's long-press callback selects a message and opens the context menu, whose choices raise the
 * info, delete, forward, copy or save flows and then close the menu; a tap on a failed message
 * opens the retry/delete popup instead.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.ComposableLifecycle
import com.pelvatix.messaging.ui.components.MessageInfoDialog
import com.pelvatix.messaging.ui.messages.DeleteMessagePopUp
import com.pelvatix.messaging.ui.messages.FailedMessagePopUp
import org.koin.androidx.compose.koinViewModel
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.ui.components.composer.AttachmentBottomSheet
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.pelvatix.messaging.ui.components.composer.v2.MessageComposer
import com.pelvatix.messaging.ui.messages.header.MessageListScreenAppBar
import com.pelvatix.messaging.ui.themes.LocalMessagingAppCallBack
import kotlinx.coroutines.Dispatchers
import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.pelvatix.messaging.sdk.api.AnalyticsEvent
import com.pelvatix.messaging.sdk.api.AnalyticsKey
import com.pelvatix.messaging.sdk.api.AnalyticsValue
import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.ui.menus.PopUpMenuItem
import com.pelvatix.messaging.sdk.repo.model.MediaItemType
import com.pelvatix.messaging.ui.model.toAttachmentPicker
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.pelvatix.messaging.ui.MessageUiNavigator
import com.pelvatix.messaging.ui.model.DeleteMessageType
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.MenuType
import com.pelvatix.messaging.ui.util.buildAnnotatedString
import com.pelvatix.messaging.ui.util.getConversationTypeForAnalytics
import java.util.regex.Matcher
import java.util.regex.Pattern
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.draw.blur
import com.pelvatix.messaging.ui.components.PopUpMenuDialog
import com.pelvatix.messaging.ui.provider.ContactProvider
import com.pelvatix.messaging.ui.provider.LocalContactProvider
import com.pelvatix.messaging.ui.util.EmojiBottomSheet
import org.koin.androidx.compose.get
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import com.pelvatix.messaging.core.typing.TypingEvent
import com.pelvatix.messaging.ui.components.composer.v2.MediaPlayerState
import com.pelvatix.messaging.ui.components.composer.v2.PlayingAudioItem
import com.pelvatix.messaging.ui.messages.typing.TypingIndicator
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import kotlin.math.roundToInt

/**
 * Entry point for one chat. Each popup is driven by its own remembered Boolean flag, and all of
 * them act on the one selectedMessage state, so a popup composes only when its flag is true and a
 * message has been selected. The default popup slots capture viewModel and chatId, so replacing
 * viewModel also changes what those defaults act on.
 */
@Composable
fun ChatMessagesScreen(
    modifier: Modifier = Modifier,
    chatId: Long,
    selectedMsgId: Long = 0,
    onBackPressed: () -> Unit = {},
    onAppBarClick: (Chat) -> Unit = {},
    onVideoButtonClick: (Long) -> Unit = {},
    onSelectContactProfile: (String) -> Unit = {},
    onCallButtonClick: (List<IContact>) -> Unit = {},
    onChatBubbleClick: (ChatMessage) -> Unit = {},
    onChatForward: (Long) -> Unit = {},
    viewModel: ChatMessagesViewModel = koinViewModel(),
    deleteMessagePopUp: @Composable (ChatMessage, () -> Unit) -> Unit = {
        chatMessage: ChatMessage, cancel: () -> Unit ->
        DeleteMessagePopUp(onCancel = cancel,
            onDelete = ChatMessagesScreenLambda8(viewModel, chatMessage, cancel))
    },
    appLifecycle: @Composable () -> Unit = {
        ComposableLifecycle(
            onDispose = ChatMessagesScreenLambda9(viewModel),
            onEvent = ChatMessagesScreenLambda9Pause(viewModel, chatId)
        )
    },
    messageInfoPopUp: @Composable (ChatMessage, () -> Unit) -> Unit = {
        chatMessage: ChatMessage, cancel: () -> Unit ->
        MessageInfoDialog(modifier = Modifier.fillMaxWidth(),
            chatMessage = chatMessage,
            messageServerId = viewModel.getMessageDebugInfo(chatMessage.id)["message_server_id"] as String? ?: "",
            chatServerId = viewModel.getChatDebugInfo(chatId)["chat_server_id"] as String? ?: "",
            onDismiss = cancel)
    },
    failedMsgPopUp: @Composable (ChatMessage, () -> Unit) -> Unit = {
        chatMessage: ChatMessage, cancel: () -> Unit ->
        FailedMessagePopUp(title = R.string.vzm_title_for_failed_msg_popup,
            bodyText = R.string.vzm_msg_for_failed_msg_popup,
            onCancel = cancel,
            onRetry = ChatMessagesScreenResendAction(viewModel, chatMessage, cancel),
            onDelete = ChatMessagesScreenDeleteAction(viewModel, chatMessage, cancel))
    }
) {

    // collectAsState recomposes this function on every emission of messagesUiState, and the new
    // value flows into ShowChatMessageScreen as chatScreenState.
    val viewState by viewModel.messagesUiState.collectAsState()
    // The MutableState objects themselves, not their values, are kept, so the lambdas below can
    // write to them and can use them as stable remember keys across recompositions.
    var showContextMenu = remember { mutableStateOf(false) }
    var showEmojiPopup = remember { mutableStateOf(false) }
    var showInfoPopup = remember { mutableStateOf(false) }
    var showDeletePopup = remember { mutableStateOf(false) }
    var selectedMessage = remember { mutableStateOf<ChatMessage?>(null) }
    var showFailedMsgPopup = remember { mutableStateOf(false) }
    var saveMediaToSDCard = remember { mutableStateOf(false) }

    // Invoked on every composition; with the default slot this wires the view model's dispose and
    // pause handling to ComposableLifecycle.
    appLifecycle.invoke()
    // The load runs in a LaunchedEffect keyed on chatId, so recompositions do not reload; only a
    // different chatId does.
    LoadChatMessage(chatId, viewModel, selectedMsgId)

    // Keyed on a remembered State object that never changes, so this setter lambda is created once
    // and stays the same instance for child composables.
    val onSelectContextMessage = remember(selectedMessage) {
        {
            message: ChatMessage? ->
            selectedMessage.value = message
        }
    }
    val showFailedLis = remember(showFailedMsgPopup) {
        {
            value: Boolean ->
            showFailedMsgPopup.value = value
        }
    }
    val showHideContextMenu =
        remember(showContextMenu) {
            {
                value: Boolean ->
                showContextMenu.value = value
            }
        }

    // The nullable callbacks are adapted here: a null message or contact id is dropped rather than
    // forwarded, and a null contact list becomes an empty list with null entries filtered out.
    ShowChatMessageScreen(
        viewModel = viewModel,
        modifier = modifier,
        showContextMenu = showContextMenu.value,
        chatScreenState = viewState,
        chatId = chatId,
        onBackPressed = onBackPressed,
        onAppBarClick = onAppBarClick,
        selectedMessage = onSelectContextMessage,
        showFailedMsgPopup = showFailedLis,
        onChatBubbleClick = { message -> message?.let(onChatBubbleClick) },
        setShowContextMenu = showHideContextMenu,
        onSelectContactProfile = { contactInfo -> contactInfo?.let(onSelectContactProfile) },
        onVideoButtonClick = onVideoButtonClick,
        onCallButtonClick = { contacts -> onCallButtonClick(contacts?.filterNotNull() ?: emptyList()) })

    when {
        showContextMenu.value ->
        {
            // showContextMenu = true is passed as a constant, so ContextMenuPopup's closing call
            // showContextMenuPopup(!showContextMenu) always writes false and hides the menu.
            ContextMenuPopup(showContextMenu = true, viewModel = viewModel, selectedMessage = selectedMessage.value, chatId = chatId,
                showInfoPopup = remember(showInfoPopup) {
                    {
                        // Every menu callback only raises a flag; the matching popup below
                        // composes on the next recomposition and reads selectedMessage then.
                        _ : Boolean ->
                        showInfoPopup.value = true
                    }
                },
                showDeletePopup = remember(showDeletePopup) {
                    {
                        _ : Boolean ->
                        showDeletePopup.value = true
                    }
                },
                onChatForward = remember(onChatForward) {
                    {
                            value : Long ->
                        onChatForward(value)
                    }
                },
                showContextMenuPopup = remember(showContextMenu) {
                    {
                        // The parameter is written directly into the flag, so the menu closes or
                        // stays open according to the value ContextMenuPopup passes.
                        value : Boolean ->
                        showContextMenu.value = value
                    }
                },
                saveMediaToSDCard =  remember(saveMediaToSDCard) {
                    {
                        // Only raises a flag; the save itself happens in the branch at the end of
                        // this function.
                        saveMediaToSDCard.value = true
                    }
                })
        }
    }
    // emoji popUp
    when {
        showEmojiPopup.value -> {
            ShowReactionEmojiPopUp({},{
                // Toggling a flag that is true here sets it to false, which removes the emoji
                // sheet on the next recomposition.
                showEmojiPopup.value = !showEmojiPopup.value
            })
        }
    }
    // message delete PopUp
    when {
        showDeletePopup.value -> {
            // If no message is selected the flag can be true and still nothing is shown, because
            // the let block is skipped.
            selectedMessage.value?.let {
                message ->
                deleteMessagePopUp.invoke(message,remember(showDeletePopup) {
                    {
                        // The cancel lambda is handed to the popup, which calls it to close
                        // itself; toggling from true yields false.
                        showDeletePopup.value = !showDeletePopup.value
                    }
                })
            }

        }
    }
    // message Info PopUp
    when {
        showInfoPopup.value -> {
            // Same pattern as the delete popup: the dialog shows only with a selected message, and
            // cancel flips the flag back to false.
            selectedMessage.value?.let {
                message ->
                messageInfoPopUp.invoke(message,remember(showInfoPopup) {
                    {
                        showInfoPopup.value = !showInfoPopup.value
                    }
                })
            }

        }
    }
    // Show failed Message PopUp
    when {
        showFailedMsgPopup.value -> {
            // Raised by the bubble tap handler in ShowChatMessageScreen, which sets the selected
            // message just before raising this flag.
            selectedMessage.value?.let {
                message ->
                failedMsgPopUp.invoke(message, remember(showFailedMsgPopup) {
                    {
                        showFailedMsgPopup.value = !showFailedMsgPopup.value
                    }
                })
            }

        }
    }

    when {
        saveMediaToSDCard.value -> {
            // The flag is reset before the save composable is emitted, so on the next
            // recomposition this branch is left out and the save is requested once per menu
            // selection.
            saveMediaToSDCard.value = false
            val attachment = selectedMessage.value?.attachment?.get(0)!!
            SaveMediaToSdCard(viewModel, attachment.localImgUrl!!, attachment.mimeType)
        }
    }
}

const val TAG = "ChatMessagesScreen"
const val MESSAGE_LIST_SWIPE_OFFSET = 10
const val MESSAGE_LIST_SWIPE_OFFSET_END = 50f
const val MESSAGE_LIST_SWIPE_IDLE = 0

/**
 * Wraps the chat content in a modal bottom sheet that offers attachment sources. The attachment
 * source the user chooses is held in attachmentSelectorType, AttachmentSelector reacts to it, and
 * picked files are added to the attachments list that the composer shows and that is cleared after
 * each send.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ChatMessagesScreen(
    modifier: Modifier = Modifier,
    state: ChatScreenUIState,
    chatId: Long,
    onBackPressed: () -> Unit,
    onAppBarClick: (Chat) -> Unit,
    sendMessage: (String, List<FileInfo>) -> Unit,
    onItemClick: (ChatMessage) -> Unit = {},
    onLongPress: (ChatMessage) -> Unit = {},
    onAvatarPress: (userId: String) -> Unit = {},
    onVideoCall: (chatId: Long) -> Unit = {},
    onCallButtonClick: (List<IContact>) -> Unit = {},
    scrollState: LazyListState,
) {

    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // rememberSaveable keeps the chosen picker type across configuration changes, so a picker flow
    // in progress is not lost when the activity is recreated.
    var attachmentSelectorType by rememberSaveable {
        mutableStateOf(AttachmentSelectorType.NONE)
    }
    // Shared by reference with the composer and with performAddAttachments, so additions made by
    // the picker show up in the composer without any other callback.
    val attachments = remember { mutableStateListOf<AttachmentData>() }
    val context: Context = LocalContext.current
    val viewModel = LocalChatMessageViewModel.current
    val feature by viewModel.features.collectAsState()
    val isFileSharing = feature.isFileSharingEnabled()

    // Close the sheet if file sharing is disabled
    LaunchedEffect(isFileSharing) {
        if (sheetState.isVisible && !feature.isFileSharingEnabled()) {
            sheetState.hide()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            AttachmentBottomSheet(
                feature = feature,
                onSelect = { menu ->
                    attachmentSelectorType = menu.toAttachmentPicker()
                }
            )
        },
        modifier = Modifier
            .background(MaterialTheme.colors.surface),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp
        ),
        content = {
            if (state is ChatScreenUIState.HasMessage) {
                ChatMessageContainer(
                    modifier = modifier,
                    chatId = chatId,
                    onBackPressed = onBackPressed,
                    showAttachmentPicker = {
                        coroutineScope.launch { sheetState.show() }
                    },
                    sendMessage = { text: String, files: List<FileInfo> ->
                        sendMessage(text, files)
                        attachments.clear()
                    },
                    attachments = attachments,
                    chatScreenState = state,
                    onAppBarClick = onAppBarClick,
                    scrollState = scrollState,
                    onItemClick = onItemClick,
                    onLongPress = onLongPress,
                    onAvatarPress = onAvatarPress,
                    onVideoCall = onVideoCall,
                    onCallButtonClick = onCallButtonClick,
                )
            }

            AttachmentSelector(
                picker = attachmentSelectorType,
                onSelect = {
                    attachmentSelectorType = AttachmentSelectorType.NONE
                    hideAttachmentPicker(coroutineScope, sheetState)
                },
                onAddedAttachment = { selected ->
                    performAddAttachments(attachments, selected, context)
                }
            )
        }
    )

    // Back first closes an open attachment sheet, resetting the picker type as the selector does,
    // and only leaves the screen when the sheet is already hidden.
    BackHandler {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("chat.msg: BackHandler Messages screen")
        }
        if (sheetState.isVisible) {
            attachmentSelectorType = AttachmentSelectorType.NONE
            hideAttachmentPicker(coroutineScope, sheetState)
        } else {
            onBackPressed()
        }
    }
}

/**
 * Lays out one chat: app bar on top, composer or a disabled-messaging alert at the bottom, and the
 * message list filling the rest. On opening a chat id it starts three IO coroutines that stay
 * alive while this chat is shown, and it leaves the screen when the state reports the chat as
 * deleted.
 */
@Composable
private fun ChatMessageContainer(
    modifier: Modifier = Modifier,
    chatId: Long,
    onBackPressed: () -> Unit = {},
    showAttachmentPicker: () -> Unit = {},
    sendMessage: (message: String, attachments: List<FileInfo>) -> Unit,
    attachments: SnapshotStateList<AttachmentData> = SnapshotStateList(),
    chatScreenState: ChatScreenUIState.HasMessage,
    onAppBarClick: (Chat) -> Unit = {},
    scrollState: LazyListState = rememberLazyListState(),
    onItemClick: (ChatMessage) -> Unit = {},
    onLongPress: (ChatMessage) -> Unit = {},
    onAvatarPress: (String) -> Unit = {},
    onVideoCall: (chatId: Long) -> Unit = {},
    onCallButtonClick: (List<IContact>) -> Unit,
    topAppBar: @Composable (Chat) -> Unit = { chat ->
        MessageListScreenAppBar(
            onSelectBack = onBackPressed,
            chat = chat,
            onAvatarClick = { onAppBarClick(chat) },
            onCallIconPressed = onCallButtonClick,
            onVideoCallIconPressed = onVideoCall
        )
    },
    messagingDisabledAlert: @Composable () -> Unit = {},
) {
    // The chat comes from the state on each recomposition, so app bar, composer and members always
    // reflect the latest emitted state.
    val chat = chatScreenState.selectedChat
    val chatMessagesViewModel = LocalChatMessageViewModel.current
    val scope = rememberCoroutineScope()
    val messagingAppCallback = LocalMessagingAppCallBack.current

    // Keyed on chatId: opening another chat cancels all coroutines launched here and starts them
    // again for the new id.
    LaunchedEffect(chatId) {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(
            "chat.${chatId}: draft message ${
                chat.draftChatMsg?.text
            }"
        )
        launch(Dispatchers.IO) {
            // Runs on the IO dispatcher as a child of the effect, so it is cancelled together with
            // the other two launches.
            chatMessageContainerEntityChanges(chatMessagesViewModel, chatId)
        }
        // Each change of the chat's stored messages (sent, received, updated) reloads the message list.
        launch(Dispatchers.IO) {
            chatMessagesViewModel.subscribeForMessageEntityChange(chatId)
        }

        // Launched in the effect's own scope, so this work is cancelled when chatId changes; it
        // runs on the IO dispatcher until then or until the composable leaves composition.
        launch(Dispatchers.IO) {
            chatMessageContainerInboundUpdates(chatMessagesViewModel, chatId)
        }
        // The callback is optional; with no app callback installed the safe call skips the
        // notification. For a one-to-one chat the first member is the contact passed on.
        if (chat.type.isOneToOne()) {
            messagingAppCallback?.handleOn1x1ChatOpened(
                chat.members.first()
            )
        }
    }

    // Keyed on the flag, so it runs again when deletedChat changes; only a change to true triggers
    // the back navigation.
    LaunchedEffect(chatScreenState.deletedChat) {
        if (chatScreenState.deletedChat) onBackPressed()
    }


    Scaffold(
        modifier = modifier,
        topBar = { topAppBar(chat) },
        bottomBar = {
            // A one-to-one chat with a member that cannot receive messages shows the alert instead of the composer
            if (chat.type.isOneToOne() && chat.members.any { !it.isMessagingEnabled }) {
                messagingDisabledAlert()
            } else {
                // Receives the shared attachments list and the chat members as recipients; typing
                // notifications go through an action bound to this view model and chat id, and
                // chat.disabled is passed as chatDisabled.
                MessageComposer(
                    showBottomSheet = showAttachmentPicker,
                    sendMessage = ChatMessageContainerSendAction(attachments, sendMessage),
                    isValidAttachment = ChatMessageContainerLoadFailure,
                    attachments = attachments,
                    recipients = chat.members,
                    sendTyping = ChatMessageContainerTypingAction(chatMessagesViewModel, chatId),
                    chatDisabled = chat.disabled,
                    channelType = chat.type
                )
            }
        },
        backgroundColor = MaterialTheme.colors.onPrimary,
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .background(MaterialTheme.colors.surface),
                verticalArrangement = Arrangement.Top,
            ) {
                // SwappableMessageList is a ColumnScope extension and uses weight(1f), so it must
                // stay inside this Column to take the height left over after the bars.
                SwappableMessageList(
                    chatScreenState,
                    scrollState,
                    onAvatarPress,
                    onItemClick,
                    onBackPressed,
                    onLongPress,
                )
            }
        },
    )
}

/**
 * Chooses the confirmation text by count: 0 gives an empty string, 1 the singular resource, and
 * any other count the plural one. For 3 the plural format string receives an empty string and 3 as
 * its arguments; the singular one receives only an empty string.
 */
private fun getSelectedMessageAlertDialogText(context: Context, selectedCount: Int): String =
    if (selectedCount == 0) {
        ""
    } else if (selectedCount == 1) {
        String.format(
            context.getString(R.string.vzm_messages_are_you_sure_delete_message_s),
            ""
        )
    } else {
        String.format(
            context.getString(R.string.vzm_messages_are_you_sure_delete_messages_d),
            "",
            selectedCount
        )
    }

/**
 * Returns a spacing modifier and an icon for an attachment type. Right-aligned items pad on the
 * end and left-aligned ones on the start, and the FILES case also draws a rounded background,
 * white on the right and the pdf_bg colour on the left. It must be called from composition because
 * painterResource and colorResource are composable.
 */
@Composable
private fun getIconDrawableByAttchType(
    attachmentSelectorType: MediaItemType,
    isRightAlign: Boolean,
    context: Context
): Pair<Modifier, Painter> =
    when (attachmentSelectorType) {
        MediaItemType.IMAGE -> {
            if (isRightAlign) Modifier.padding(end = 6.dp) to painterResource(
                id = R.drawable.vzm_ic_image
            )
            else Modifier.padding(start = 6.dp) to painterResource(id = R.drawable.vzm_ic_image)
        }
        MediaItemType.VIDEO -> {
            if (isRightAlign) Modifier.padding(end = 6.dp) to painterResource(id = R.drawable.vzm_ic_video)
            else Modifier.padding(start = 6.dp) to painterResource(id = R.drawable.vzm_ic_video)
        }
        MediaItemType.FILES -> {
            if (isRightAlign) Modifier.padding(end = 6.dp).background(
                color = Color.White,
                shape = RoundedCornerShape(50).copy(all = CornerSize(2.dp))
            ).padding(end = 5.dp) to painterResource(id = R.drawable.ic_pdf)
            else Modifier.padding(start = 6.dp).background(
                color = colorResource(id = R.color.pdf_bg),
                shape = RoundedCornerShape(50).copy(all = CornerSize(2.dp))
            ).padding(end = 5.dp) to
                    BitmapPainter(ContextCompat.getDrawable(context, R.drawable.ic_pdf)!!.toBitmap().asImageBitmap())
        }
        MediaItemType.AUDIO -> {
            if (isRightAlign) Modifier.padding(end = 6.dp) to painterResource(id = R.drawable.vzm_ic_audio)
            else Modifier.padding(start = 6.dp) to painterResource(id = R.drawable.vzm_ic_audio)
        }
        // Links and unsupported items show the image icon.
        else -> Modifier to painterResource(id = R.drawable.vzm_ic_image)
    }

/**
 * Looks only at the first attachment and tests image, video, audio, then non-media in that order;
 * a message with no attachment, or one matching none of them, reports IMAGE.
 */
internal fun getAttachmentType(chatMsg: ChatMessage): MediaItemType {
    val attachment = chatMsg.attachment?.firstOrNull()
    return when {
        attachment?.isImage() == true -> MediaItemType.IMAGE
        attachment?.isVideo() == true -> MediaItemType.VIDEO
        attachment?.isAudio() == true -> MediaItemType.AUDIO
        attachment?.isNonMedia() == true -> MediaItemType.FILES
        else -> {
            MediaItemType.IMAGE
        }
    }
}

/**
 * Non-blank text wins over the attachment type, so an attachment with a caption reports Text. Null
 * or blank text falls through to the attachment type. A file maps to File, and anything unmatched
 * yields an empty string.
 */
fun ChatMessage.getMsgType(): String {
    // Only the first attachment is checked, and image, video and audio all report the same Media
    // value.
    val attachment = attachment?.firstOrNull()
    return when {
        text?.isNotBlank() == true -> {
            AnalyticsValue.Text
        }
        attachment?.isImage() == true -> {
            AnalyticsValue.Media
        }
        attachment?.isVideo() == true -> {
            AnalyticsValue.Media
        }
        attachment?.isAudio() == true -> {
            AnalyticsValue.Media
        }
        attachment?.isNonMedia() == true -> {
            AnalyticsValue.File
        }
        else -> {
            ""
        }
    }
}

/**
 * The pattern is compiled again on every call. find() succeeds on the first substring that
 * matches, so text only has to contain a URL-like part: an http or https scheme, or a
 * dot-separated name ending in one of the listed domains, with an optional port of 2 to 5 digits
 * and an optional path, matched case-insensitively.
 */
private fun isLinkAvailable(text: String): Boolean {
    val urlPattern: Pattern = Pattern.compile(
        "(?i)\\b((?:https?:(?:/{1,3}|[a-z0-9%])|[a-z0-9.\\-]+[.](?:com|net|org|edu|gov|mil|aero|asia|bjz|biz|cat|com|coop|info|int|jobs|mobi|museum|name|nato|net|org|post|pro|tel|travel|cn|uk|eu|or.jp|aaa|zip|review|country|kim|cricket|science|work|party|gq|link|gdn))(?::\\d{2,5})?(?:/[^\\s]*)?)"
    )
    val matcher: Matcher = urlPattern.matcher(text)
    return matcher.find()
}

@Composable
private fun ShowMessageItemContextMenu(
    reactionEmoji: List<String>,
    messageContextMenus: List<MenuItem>,
    onSelect: (MenuItem) -> Unit,
    onDismiss: () -> Unit,
) {
    val temp: MutableList<String> = mutableListOf()
    val isFreeFlow = SdkConfig.deploymentMode == DeploymentMode.FREE
    reactionEmoji.forEach { emoji ->
        temp.add(emoji)
        if ((isFreeFlow && temp.size == 3) || (!isFreeFlow && temp.size == 6)) {
            return@forEach
        }
    }
    // Anchored to the top end of its parent and shifted by 3 and 24 pixels; because it is
    // focusable and dismisses on back press or an outside tap, both of those call onDismiss.
    Popup(
        alignment = Alignment.TopEnd,
        offset = IntOffset(3, 24),
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            excludeFromSystemGesture = false,
            clippingEnabled = true,
        )
    ) {
        Row(
            modifier = Modifier
                .padding(end = 12.dp)
                .offset(x = (0).dp, y = (-12).dp),
            horizontalArrangement = Arrangement.End
        ) {
            Column(modifier = Modifier) {
                // One 115dp white rounded box is drawn per menu item, in list order; isLastIndex
                // compares items by equality with the last entry.
                messageContextMenus.forEach { item ->
                    Box(
                        modifier = Modifier
                            .width(115.dp)
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(12.dp),
                            )
                            .padding(horizontal = 4.dp, vertical = 9.dp)
                            .wrapContentSize(align = Alignment.Center)
                            .padding(horizontal = 5.dp)
                    ) {
                        PopUpMenuItem(
                            item = item,
                            isLastIndex = item == messageContextMenus.last(),
                            onPopupMenuSelect = onSelect
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the message context menu for the selected message and carries out the chosen action. Every
 * action reports back through the callbacks passed in, so the caller's flags decide what opens
 * next, and each selection ends by toggling the menu flag.
 */
@Composable
private fun ContextMenuPopup(
    showContextMenu: Boolean,
    viewModel: ChatMessagesViewModel,
    selectedMessage: ChatMessage?,
    chatId: Long,
    showInfoPopup: (Boolean) -> Unit = {},
    showDeletePopup: (Boolean) -> Unit = {},
    onChatForward: (Long) -> Unit = {},
    showContextMenuPopup: (Boolean) -> Unit = {},
    saveMediaToSDCard: () -> Unit = {},
    showMessageItemContextMenu: @Composable
        (onSelect: (MenuItem) -> Unit, dismiss: () -> Unit) -> Unit = { onSelect, dismiss ->
        ShowMessageItemContextMenu(
            viewModel.getReactionEmoji(),
            viewModel.getMessageContextMenus(selectedMessage!!), onSelect, dismiss
        )
    },
) {
    val localFocusManager = LocalFocusManager.current
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current

    // With no selected message nothing is composed and no menu appears, even when the menu flag is
    // set.
    if (selectedMessage != null) {
        // Focus is cleared on every composition while a message is selected, so no field keeps
        // focus while the menu is shown.
        localFocusManager.clearFocus()
        // The analytics properties are built fresh on each selection from the selected message's
        // chat type and its getMsgType value.
        val onSelect: (MenuItem) -> Unit = {
            val properties = hashMapOf(
                AnalyticsKey.ConversationType to selectedMessage.chat.type.getConversationTypeForAnalytics(),
                AnalyticsKey.TypeOfMessage to selectedMessage.getMsgType()
            )
            when (it.menuType) {
                MenuType.MESSAGE_INFO -> {
                    showInfoPopup(true)
                }
                MenuType.DELETE_MESSAGE -> {
                    // A message still being sent is only removed locally
                    if (selectedMessage.status.isSending())
                        viewModel.deleteMessage(selectedMessage.id, chatId, DeleteMessageType.DELETE_FROM_LOCAL)
                    else
                        showDeletePopup(true)

                    viewModel.trackEvent(AnalyticsEvent.MessageDeleted, properties)
                }
                MenuType.FORWARD -> {
                    onChatForward(selectedMessage.id)
                    viewModel.trackEvent(AnalyticsEvent.MessageForwardClicked, properties)
                }
                MenuType.COPY -> {
                    // A null text is copied as an empty string. The copied text is an annotated
                    // string built with a bold span style and the contact repository, and the
                    // toast confirms the copy.
                    clipboardManager.setText(
                        buildAnnotatedString(
                            selectedMessage.text ?: "", SpanStyle(fontWeight = FontWeight.Bold),
                            viewModel.contactRepository
                        )
                    )
                    Toast.makeText(
                        context,
                        context.getString(R.string.vzm_msg_text_copy),
                        Toast.LENGTH_LONG
                    ).show()
                    viewModel.trackEvent(AnalyticsEvent.CopyClicked, properties)
                }
                MenuType.SAVE_TO_SD_CARD -> {
                    // Only raises the caller's save flag; unlike delete, forward and copy, this
                    // choice sends no analytics event.
                    saveMediaToSDCard()
                }
                else -> {
                    if (VZMLogger.IS_DEBUG_ENABLED)
                        VZMLogger.debug("Menu type invalid")
                }
            }
            showContextMenuPopup(!showContextMenu)
        }
        // Remembered on both inputs, so the same dismiss lambda is reused until either the
        // callback or the flag changes.
        val dismiss =
            remember(showContextMenuPopup, showContextMenu) {
                { showContextMenuPopup(!showContextMenu) }
            }
        showMessageItemContextMenu(onSelect, dismiss)
    }
}

/**
 * Starts loading a chat once per chatId. A selectedMsgId of 0 means no message is selected: for 42
 * the view model first gets setSelectedMessageId(42) and then loadChatMessages(chatId, true),
 * while for 0 only loadChatMessages(chatId, false) runs.
 */
@Composable
private fun LoadChatMessage(chatId: Long, viewModel: ChatMessagesViewModel, selectedMsgId: Long) {

    LaunchedEffect(key1 = chatId) {
        if (VZMLogger.IS_INFO_ENABLED)
            VZMLogger.info("opening Chat screen with id: $chatId selectedMsgId: $selectedMsgId")
        // The opened chat id is recorded on the navigator before loading starts.
        MessageUiNavigator.setOpenedChatId(chatId)
        if (selectedMsgId != 0L) {
            viewModel.setSelectedMessageId(selectedMsgId)
        }

        viewModel.loadChatMessages(chatId, selectedMsgId != 0L)
    }
}

/**
 * Provides the view model and contact provider to everything below through composition locals,
 * which LocalChatMessageViewModel.current reads in the container, sheet and list. It then turns
 * the generic callbacks into the screen's send, tap and long-press handlers.
 */
@Composable
private fun ShowChatMessageScreen(
    viewModel: ChatMessagesViewModel,
    modifier: Modifier = Modifier,
    showContextMenu: Boolean,
    chatScreenState: ChatScreenUIState,
    chatId: Long,
    contactProvider: ContactProvider = get(),
    onBackPressed: () -> Unit = {},
    onAppBarClick: (Chat) -> Unit = {},
    selectedMessage: (ChatMessage?) -> Unit = {},
    showFailedMsgPopup: (Boolean) -> Unit = {},
    onChatBubbleClick: (message: ChatMessage?) -> Unit = {},
    setShowContextMenu: (Boolean) -> Unit = {},
    onSelectContactProfile: (String?) -> Unit = {},
    onVideoButtonClick: (Long) -> Unit = {},
    onCallButtonClick: (List<IContact?>?) -> Unit = {}
) {
    // The list state is hoisted here and handed down to the list that ChatMessagesScreen shows.
    val scrollState = rememberLazyListState()
    CompositionLocalProvider(
        LocalChatMessageViewModel provides viewModel,
        LocalContactProvider provides contactProvider
    ) {
        // The screen is blurred while the message context menu is shown on top of it
        val blurModifier = modifier.blur(if (showContextMenu) 10.dp else 0.dp)
        // Not remembered, so a new lambda is built on every recomposition. The list moves to the
        // sent message once its reload holds it (ChatMessages).
        val chatScreenActionHandler: (String, List<FileInfo>) -> Unit = { text, files ->
            viewModel.sendMessage(chatId, text, files)
            viewModel.scrollPagerToBottom()
        }
        // A tap on a FAILED message selects it and raises the failed-message popup instead of
        // reaching onChatBubbleClick; every other status is forwarded unchanged.
        val onBubbleClick: (ChatMessage) -> Unit = remember(selectedMessage, showFailedMsgPopup, onChatBubbleClick) {
            { message ->
                if (message.status == MessageStatus.FAILED) {
                    selectedMessage(message)
                    showFailedMsgPopup(true)
                } else {
                    onChatBubbleClick(message)
                }
            }
        }
        // Selecting the message before raising the flag means the context menu already finds it in
        // selectedMessage when it composes.
        val onMenuClick: (ChatMessage) -> Unit = remember(selectedMessage, setShowContextMenu) {
            { message ->
                selectedMessage(message)
                setShowContextMenu(true)
            }
        }
        // After the named arguments the rest are positional, so their order must match the
        // overload's parameters: onBubbleClick becomes onItemClick, onMenuClick becomes
        // onLongPress, and scrollState comes last.
        ChatMessagesScreen(
            modifier = blurModifier,
            state = chatScreenState,
            chatId = chatId,
            onBackPressed, onAppBarClick,
            chatScreenActionHandler, onBubbleClick, onMenuClick, onSelectContactProfile,
            onVideoButtonClick, onCallButtonClick, scrollState
        )
    }
}

@Composable
private fun ShowReactionEmojiPopUp(onSelect: (String?) -> Unit, onDismiss: () -> Unit) {
    // A thin wrapper that passes both callbacks straight to EmojiBottomSheet.
    EmojiBottomSheet(onSelect = onSelect, onDismiss = onDismiss)
}

/**
 * Shows the message list inside a horizontally swipeable box and overlays a typing indicator for
 * this chat. The swipe offset is shared with the list as isSwipe, and one playing-audio state is
 * kept here so that only one audio item id is recorded as playing at a time.
 */
@Composable
private fun ColumnScope.SwappableMessageList(
    chatScreenState: ChatScreenUIState.HasMessage,
    scrollState: LazyListState = rememberLazyListState(),
    onAvatarPress: (senderFederatedId: String) -> Unit = {},
    onItemClick: (message: ChatMessage) -> Unit = {},
    onBackPressed: () -> Unit = {},
    onLongPress: (message: ChatMessage) -> Unit = {},
) {
    val chatViewModel = LocalChatMessageViewModel.current
    // The swipe state holds the anchor values from the map below, starting at 0, the resting
    // position.
    val swappableState = rememberSwipeableState(initialValue = 0)
    val isSwipe = remember {
        mutableStateOf(false)
    }
    val (showBottomSheet, onShowBottomSheet) = remember { mutableStateOf(false) }

    // Starts as null until the flow emits, so no typing indicator is shown before the first event.
    val typingEvent: TypingEvent? by chatViewModel.subscribeTypingEvent().collectAsState(initial = null)
    // The id -1 with STOPPED stands for no item playing; each player callback replaces it with the
    // reporting item's id and state.
    val mediaItemPlayingState = remember {
        mutableStateOf(
            PlayingAudioItem(
                id = -1L,
                state = MediaPlayerState.STOPPED
            )
        )
    }
    // Anchors 0f and -50f let the list settle either at rest or 50 pixels to the left; the offset
    // lambda runs during layout, so reading the swipe offset there updates isSwipe and the
    // translation without recomposing this Box.
    Box(
        modifier = Modifier
            .swipeable(
                state = swappableState,
                anchors = mapOf(0f to 0, -50f to -1),
                orientation = Orientation.Horizontal
            )
            .offset {
                // A leftward drag beyond 10px marks the list as swiped
                isSwipe.value = swappableState.offset.value.roundToInt() < -10
                // The whole list is moved horizontally by the rounded swipe offset, for example
                // -32.6 rounds to -33 pixels.
                IntOffset(swappableState.offset.value.roundToInt(), 0)
            }
            .weight(1f)
    ) {
        // Reaching the end of the list asks the view model for more messages, and isSwipe tells
        // the list whether the leftward swipe threshold has been passed.
        MessageList(
            Modifier
                .padding(horizontal = VZMClassicTheme.dimens.common_padding, vertical = 0.dp),
            chatScreenState = chatScreenState,
            scrollState = scrollState,
            onAvatarSelect = onAvatarPress,
            onBackPressed = onBackPressed,
            onEndOfMessageList = { chatViewModel.loadMoreMessages() },
            onItemClick = onItemClick,
            onLongPress = onLongPress,
            mediaItemPlayingState = mediaItemPlayingState.value,
            onPlayerStateChange = {
                mediaItemPlayingState.value.copy(id = it.id, state = it.state).apply {
                    // The copy is assigned back to the state so that MessageList recomposes with
                    // the new playing item.
                    mediaItemPlayingState.value = this
                }
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("ChatAudioItem , selectedMediaId: ${mediaItemPlayingState.value.id}")
                }
            },
            isSwipe = isSwipe.value
        )
    }

    typingEvent?.let {
        // An event for another chat is ignored; the indicator shows only when typing is true and
        // at least one typer is listed.
        if (it.chatId == chatScreenState.selectedChat.id) {
            if (it.typing == true) if (it.typers.isNotEmpty()) TypingIndicator(
                event = it,
            )
        }
    }
}
