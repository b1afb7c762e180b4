package com.pelvatix.messaging.ui.messages.v2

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.components.composer.AttachmentBottomSheet
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import kotlinx.coroutines.launch

/**
 * Reading this local without an enclosing provider throws, so every caller must provide a
 * ChatMessagesViewModel before composing this screen.
 */
internal val LocalChatMessageViewModel: ProvidableCompositionLocal<ChatMessagesViewModel> =
    compositionLocalOf {
        error("Local ChatMessageViewModel Composition Local Not Defined")
    }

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
    // Saveable so the chosen selector type survives configuration changes. It is reset to NONE
    // after a selection and when back closes the sheet.
    var attachmentSelectorType by rememberSaveable {
        mutableStateOf(AttachmentSelectorType.NONE)
    }
    // Plain remember, so pending attachments survive recomposition but not recreation. Selections
    // are appended, never replaced, and only a send clears them.
    val attachments = remember { mutableStateListOf<AttachmentData>() }
    val context: Context = LocalContext.current
    val viewModel = LocalChatMessageViewModel.current
    val feature by viewModel.features.collectAsState()
    val isFileSharing = feature.isFileSharingEnabled

    // Close the sheet if file sharing is disabled
    LaunchedEffect(isFileSharing) {
        // Reads the collected value rather than the effect key and hides only a visible sheet. The
        // effect reruns only when the flag changes, so re-enabling sharing leaves the sheet
        // closed.
        if (sheetState.isVisible && !feature.isFileSharingEnabled) {
            sheetState.hide()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            AttachmentBottomSheet(
                feature = feature,
                onClickAttachmentIcon = { type ->
                    attachmentSelectorType = type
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
                // The message container appears only in the HasMessage state, while
                // AttachmentSelector below is composed in every state.
                ChatMessageContainer(
                    modifier = modifier,
                    chatId = chatId,
                    onBackPressed = onBackPressed,
                    onClickAttachmentIcon = {
                        coroutineScope.launch { sheetState.show() }
                    },
                    sendAction = { text: String, files: List<FileInfo> ->
                        sendMessage(text, files)
                        attachments.clear()
                    },
                    attachments = attachments,
                    screenUIState = state,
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
                attachmentSelectorType = attachmentSelectorType,
                onSelect = {
                    attachmentSelectorType = AttachmentSelectorType.NONE
                    coroutineScope.hideAttachmentPicker(
                        sheetState = sheetState
                    )
                },
                onDismiss = { selected ->
                    attachments.addAll(selected)
                }
            )
        }
    )

    // Back closes an open attachment sheet first and leaves the screen only when the sheet is
    // hidden.
    BackHandler {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("chat.msg: BackHandler Messages screen")
        }
        if (sheetState.isVisible) {
            // Reset before hiding so the selector type does not keep a choice made before the
            // sheet closed.
            attachmentSelectorType = AttachmentSelectorType.NONE
            coroutineScope.hideAttachmentPicker(
                sheetState = sheetState
            )
        } else {
            onBackPressed()
        }
    }
}
