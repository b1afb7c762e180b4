package com.pelvatix.messaging.ui.messages.v2

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.AnalyticsEvent
import com.pelvatix.messaging.sdk.api.AnalyticsKey
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.MessageUiNavigator
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import com.pelvatix.messaging.ui.model.DeleteMessageType
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.MenuType
import com.pelvatix.messaging.ui.util.buildAnnotatedString
import com.pelvatix.messaging.ui.util.getConversationTypeForAnalytics
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Zero selected gives an empty string, one uses the singular prompt, and more than one uses the
 * plural prompt with the count, so 3 selected puts 3 in the number slot. The first format argument
 * is always an empty string.
 */
private fun ChatScreenUIState.getSelectedMessageAlertDialogText(context: Context): String =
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
 * Returns the spacing modifier and icon for an attachment. Right-aligned bubbles pad at the end
 * and left-aligned ones at the start.
 */
@Composable
private fun getIconDrawableByAttchType(
    attachmentSelectorType: AttachmentSelectorType,
    isRightAlign: Boolean,
    context: Context
): Pair<Modifier, Painter> =
    when (attachmentSelectorType) {
        AttachmentSelectorType.IMAGE -> {
            if (isRightAlign) Modifier.padding(end = 6.dp) to painterResource(
                id = R.drawable.vzm_ic_image
            )
            else Modifier.padding(start = 6.dp) to painterResource(id = R.drawable.vzm_ic_image)
        }
        AttachmentSelectorType.VIDEO -> {
            if (isRightAlign) Modifier.padding(end = 6.dp) to painterResource(id = R.drawable.vzm_ic_video)
            else Modifier.padding(start = 6.dp) to painterResource(id = R.drawable.vzm_ic_video)
        }
        // A right-aligned FILE gets a white rounded backdrop and a resource painter. A
        // left-aligned one uses the pdf_bg colour and a painter built from a bitmap that
        // Utils.convertBitMap converts.
        AttachmentSelectorType.FILE -> {
            if (isRightAlign) Modifier.padding(end = 6.dp).background(
                color = Color.White,
                shape = RoundedCornerShape(50).copy(all = CornerSize(2.dp))
            ).padding(end = 5.dp) to painterResource(id = R.drawable.ic_pdf)
            else Modifier.padding(start = 6.dp).background(
                color = colorResource(id = R.color.pdf_bg),
                shape = RoundedCornerShape(50).copy(all = CornerSize(2.dp))
            ).padding(end = 5.dp) to
                    BitmapPainter(Utils.convertBitMap(context, R.drawable.ic_pdf).asImageBitmap())
        }
        AttachmentSelectorType.AUDIO -> {
            if (isRightAlign) Modifier.padding(end = 6.dp) to painterResource(id = R.drawable.vzm_ic_audio)
            else Modifier.padding(start = 6.dp) to painterResource(id = R.drawable.vzm_ic_audio)
        }
    }

/**
 * Any content type other than these four falls back to IMAGE.
 */
internal fun getAttachmentType(chatMsg: ChatMessage): AttachmentSelectorType {
    return when (chatMsg.contentType) {
        ContentType.IMAGE -> AttachmentSelectorType.IMAGE
        ContentType.VIDEO -> AttachmentSelectorType.VIDEO
        ContentType.AUDIO -> AttachmentSelectorType.AUDIO
        ContentType.FILE -> AttachmentSelectorType.FILE
        else -> {
            AttachmentSelectorType.IMAGE
        }
    }
}

/**
 * Non-blank text wins over content type, so an attachment with a caption reports TEXT_ONLY. Null
 * or blank text falls through to the content type. FILE maps to OTHERS, and anything unmatched
 * yields an empty string.
 */
fun ChatMessage.getMsgType(): String {
    return when {
        text?.isNotBlank() == true -> {
            MsgType.TEXT_ONLY
        }
        contentType == ContentType.IMAGE -> {
            MsgType.IMAGE
        }
        contentType == ContentType.VIDEO -> {
            MsgType.VIDEO
        }
        contentType == ContentType.AUDIO -> {
            MsgType.AUDIO
        }
        contentType == ContentType.FILE -> {
            MsgType.OTHERS
        }
        else -> {
            ""
        }
    }
}

/**
 * True when any part of the text looks like a link: an http or https scheme, or a host ending in
 * one of the listed suffixes. An optional 2 to 5 digit port and a path may follow. Matching
 * ignores case, and the pattern is compiled on every call.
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
    // Anchored at the top end and shifted by 3 and 24 px. Because it is focusable, back press and
    // outside taps both call onDismiss.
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
                // One entry per menu item, each 115dp wide on a white rounded background.
                messageContextMenus.forEach { item ->
                    add(
                        modifier = Modifier
                            .width(115.dp)
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(12.dp),
                            )
                            .padding(horizontal = 4.dp, vertical = 9.dp)
                            .wrapContentSize(align = Alignment.Center)
                            .padding(horizontal = 5.dp),
                        item = item, onSelect = onSelect
                    )
                }
            }
        }
    }
}

/**
 * Draws nothing unless a message is selected. The default menu builder dereferences
 * selectedMessage with !!, and it is only invoked inside the null check below.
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
            viewModel.reactionEmoji,
            viewModel.getMessageContextMenus(selectedMessage!!), onSelect, dismiss
        )
    },
) {
    val localFocusManager = LocalFocusManager.current
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current

    if (selectedMessage != null) {
        // Focus is cleared before the menu shows, so an active text field loses focus.
        localFocusManager.clearFocus()
        // Analytics properties are built on each selection. Every choice, including an unknown
        // type, ends by passing the negation of showContextMenu to showContextMenuPopup.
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

                    // Tracked when delete is chosen, whether the message was removed locally or
                    // only the confirmation popup was opened.
                    viewModel.trackEvent(AnalyticsEvent.MessageDeleted, properties)
                }
                MenuType.FORWARD -> {
                    onChatForward(selectedMessage.id)
                    viewModel.trackEvent(AnalyticsEvent.MessageForwardClicked, properties)
                }
                MenuType.COPY -> {
                    // A null text copies as an empty string.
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
                // Unlike delete, forward and copy, this choice and message info track no analytics
                // event.
                MenuType.SAVE_TO_SD_CARD -> {
                    saveMediaToSDCard()
                }
                else -> {
                    if (VZMLogger.IS_DEBUG_ENABLED)
                        VZMLogger.debug("Menu type invalid")
                }
            }
            showContextMenuPopup(!showContextMenu)
        }
        // Remembered so the same dismiss lambda is reused until the callback or the flag changes.
        val dismiss =
            remember(showContextMenuPopup, showContextMenu) {
                { showContextMenuPopup(!showContextMenu) }
            }
        showMessageItemContextMenu(onSelect, dismiss)
    }
}

@Composable
private fun LoadChatMessage(chatId: Long, viewModel: ChatMessagesViewModel, selectedMsgId: Long) {

    // Keyed on chatId only, so it reruns when the chat changes but not when selectedMsgId alone
    // changes.
    LaunchedEffect(key1 = chatId) {
        if (VZMLogger.IS_INFO_ENABLED)
            VZMLogger.info("opening Chat screen with id: $chatId selectedMsgId: $selectedMsgId")
        MessageUiNavigator.setOpenedChatId(chatId)
        // Zero means no message to jump to. The selected id is set before loading, and the load
        // flag is true exactly when an id was given.
        if (selectedMsgId != 0L) {
            viewModel.setSelectedMessageId(selectedMsgId)
        }

        viewModel.loadChatMessages(chatId, selectedMsgId != 0L)
    }
}
