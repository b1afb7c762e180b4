/*
 * Renders one row of a chat message list with Jetpack Compose. MessageItem compares the message
 * with the previous one in the list and decides whether to show an avatar, an avatar-wide spacer,
 * the sender name and a larger top gap. It can also flash the row's background once when the row
 * is the selected message. These choices go to ChatMessageContainer, which stacks the sender name,
 * the bubble drawn by ChatItemBubble and an optional status line. ChatItemBubble picks the content
 * composable by message type and adds the failed-send icon and a timestamp that appears on swipe,
 * while readableString turns a message status into the label shown under the bubble.
 */
package com.pelvatix.messaging.ui.messages.list

import android.content.Context
import androidx.compose.animation.Animatable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.common.MessageReport
import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ProfileAvatar
import com.pelvatix.messaging.ui.components.composer.media.AudioMediaController
import com.pelvatix.messaging.ui.components.composer.v2.PlayingAudioItem
import com.pelvatix.messaging.ui.messages.MessageAlignment
import com.pelvatix.messaging.ui.messages.v2.LocalChatMessageViewModel
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.util.TimeUtils
import org.koin.androidx.compose.get

/**
 * Threshold in minutes for a time break between two messages from the same sender; MessageItem
 * compares with strictly greater, so a gap of exactly 5 minutes does not count.
 */
const val MAX_TIME_DIFFERENCE = 5
/**
 * Duration in milliseconds of the tween that fades a selected row's highlight back to the normal
 * background.
 */
const val SPLASHED_TIME = 1500

/**
 * Draws one bubble and its side items in a single Row in a fixed order: the bubble, then
 * failedMsgView, space and showTimeStamp, so the failed icon sits right next to the bubble and the
 * timestamp comes last. The three side slots are RowScope lambdas whose defaults use this message,
 * so a caller can replace any of them. A long press on the bubble reports the message through
 * onLongPress, and taps are handled inside the content composables through onItemClick.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
@Suppress("UnusedPrivateMember")
fun ChatItemBubble(
    message: ChatMessage,
    isSwipe: Boolean = false,
    alignment: MessageAlignment,
    arrangement: Arrangement.Horizontal,
    onItemClick: (ChatMessage) -> Unit = {},
    onLongPress: (ChatMessage) -> Unit = {},
    onAvatarPress: (String) -> Unit = {},
    showTimeStamp: @Composable RowScope.() -> Unit = { showTimeStamp(message,isSwipe) },
    space: @Composable RowScope.() -> Unit = { if (message.inbound) Spacer(modifier = Modifier.weight(1f)) },
    failedMsgView: @Composable RowScope.() -> Unit = { openFailedMsgOptions(message,onItemClick) },
    onPlayerStateChange: (item: PlayingAudioItem) -> Unit = {},
    mediaItemPlayingState: PlayingAudioItem,
    audioPlayer : AudioMediaController
) {

    val viewModel = LocalChatMessageViewModel.current
    // The State object itself, not just its value, goes to the link preview below, so the preview
    // reads the flag and recomposes on its own; the delegated value here only feeds the debug log.
    val linkPreviewState = viewModel.showMessageLinkPreview.collectAsState()
    val linkPreview by linkPreviewState
    if (VZMLogger.IS_DEBUG_ENABLED) {
        VZMLogger.debug("chat.msg.list:${message.id} type ${message.type}  linkPreview $linkPreview")
    }
    // Outbound messages get the bubble color and inbound ones the inbound bubble color, both taken
    // from the default light palette whatever the current theme.
    val containerColor = if (!message.inbound) VerizonColors.defaultLightColors().bubble_bg_color else VerizonColors.defaultLightColors().bg_inbound_msg_bubble
    Box(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        contentAlignment = alignment.alignment
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = arrangement
        ) {

            // Messages still in transit (sending, uploading, downloading) are drawn at the
            // disabled alpha so they look pending; every other status, FAILED included, stays
            // fully opaque.
            val alpha = when (message.status) {
                MessageStatus.SENDING, MessageStatus.UPLOADING, MessageStatus.DOWNLOADING -> ContentAlpha.disabled
                else -> 1.0f
            }
            // Inside the bubble area, inbound content hugs the start edge and outbound content the
            // end edge, the same side the row is arranged on.
            val contentAlignment = when {
                message.inbound -> Alignment.CenterStart
                else -> Alignment.CenterEnd
            }

            val cd_click = stringResource(com.pelvatix.messaging.sdk.ui.R.string.vzm_desc_text_message_bubble_click)
            // Caps the bubble at the theme's fraction of the available width. The interaction
            // source is remembered so it survives recomposition, and indication is null so a press
            // shows no ripple.
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = VZMClassicTheme.dimens.maxChatBubbleWidth)
                    .alpha(alpha)
                    .combinedClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClickLabel = cd_click,
                        onClick = {},
                        onLongClick = {
                            onLongPress(message)
                        }
                    ),
                contentAlignment = contentAlignment
            ) {

                Surface(
                    shape = VZMClassicTheme.shapes.chatBubbleShape,
                    color = containerColor
                ) {
                    // Routes by message type: text and SMS share the text layout, media and
                    // meeting invites have their own items, and any other type shows a plain
                    // placeholder text.
                    when (message.type) {
                        MessageType.TextMessage, MessageType.SmsMessage -> {

                            // The content classes are called from composable lambdas (a class can't
                            // stand in for a composable function type).
                            ChatTextItem(
                                linkPreview = {
                                    ChatItemBubbleLinkPreview(
                                        message, viewModel, onLongPress, linkPreviewState
                                    )()
                                },
                                content = {
                                    ChatItemBubbleContent(
                                        this,
                                        message, contentAlignment, onItemClick,
                                        onAvatarPress, onLongPress = onLongPress
                                    )()
                                }
                            )
                        }

                        MessageType.MediaMessage -> {
                            ChatMediaItem(
                                message,
                                onItemClick,
                                onLongPress,
                                onAvatarPress,
                                onPlayerStateChange,
                                mediaItemPlayingState,
                                audioPlayer,alignment= contentAlignment
                            )
                        }

                        MessageType.MeetingInvite -> {

                            // align resolves against the enclosing bubble Box, because Surface's
                            // content lambda adds no scope of its own, so the invite sits at the
                            // start or end like other content.
                            val modifier = Modifier.fillMaxWidth().align(contentAlignment)
                            ChatMeetingInviteItem(message,modifier,message.inbound,onItemClick,onLongPress)
                        }

                        else -> {
                            Text(
                                "Invalid message"
                            )
                        }
                    }
                }

            }

            failedMsgView()
            space()
            showTimeStamp()

        }
    }
}

/**
 * Stacks an optional sender name, the bubble and an optional status line in one Column. The column
 * aligns its children to the start for inbound messages and to the end for outbound ones. When no
 * audioMediaController is passed, one is resolved from Koin with get().
 */
@Composable
fun ChatMessageContainer(
    modifier: Modifier = Modifier,
    msg: ChatMessage,
    inbound: Boolean,
    showSender: Boolean,
    showMsgStatus: Boolean = false,
    isSwipe: Boolean = false,
    alignment: MessageAlignment,
    arrangement: Arrangement.Horizontal,
    onItemClick: (ChatMessage) -> Unit = {},
    onLongPress: (ChatMessage) -> Unit = {},
    onAvatarPress: (String) -> Unit = {},
    onBackPressed: () -> Unit = {},
    onCheckedChange: (checked: Boolean) -> Unit = {},
    onPlayerStateChange: (item: PlayingAudioItem) -> Unit,
    mediaItemPlayingState: PlayingAudioItem,
    audioMediaController : AudioMediaController = get()
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets this column take whatever width the avatar or its spacer leaves in the
        // row; the caller's modifier comes first in the chain, so padding passed in shrinks the
        // content inside that width.
        Column(
            modifier = modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = if (inbound) Alignment.Start else Alignment.End
        ) {


            if (showSender) {
                MessageSenderName(
                    creatorName = msg.sender.name
                )
                Spacer(modifier = Modifier.height(2.dp))
            }

            ChatItemBubble(
                message = msg,
                isSwipe = isSwipe,
                alignment = alignment,
                arrangement = arrangement,
                onItemClick = onItemClick,
                onLongPress = onLongPress,
                onAvatarPress = onAvatarPress,
                onPlayerStateChange = onPlayerStateChange,
                mediaItemPlayingState = mediaItemPlayingState,
                audioPlayer = audioMediaController,
            )

            // The status label sits 4 dp under the bubble and only appears when the caller asks
            // for it.
            if (showMsgStatus) {
                Spacer(modifier = Modifier.height(4.dp))
                MessageStatus(
                    msg
                )
            }
        }
    }
}

/**
 * Lays out one list row, and how much header it shows depends on the previous message
 * (lastMsgSender, lastMsgTime, lastMsgType). Worked example in a group chat: an inbound message
 * from sender 42 after an event message gets showDetailedView, so avatar and name appear. The next
 * inbound from 42 two minutes later gets only showAvatarOffset, a blank spacer. Another from 42
 * seven minutes after that gets showMsgTime, so the avatar, the name and the 12 dp top gap return.
 */
@Composable
fun MessageItem(
    msg: ChatMessage,
    modifier: Modifier = Modifier,
    lastMsgSender: Long,
    lastMsgTime: Long,
    lastMsgType: MessageType,
    showMsgStatus: Boolean = false,
    onAvatarSelect: (String) -> Unit,
    onBackPressed: () -> Unit,
    onSelectReaction: (reactionName: String) -> Unit,
    onItemClick: (ChatMessage) -> Unit = {},
    onLongPress: (ChatMessage) -> Unit = {},
    onCheckMarked: (Long) -> Unit = {},
    onPlayerStateChange: (item: PlayingAudioItem) -> Unit,
    mediaItemPlayingState: PlayingAudioItem,
    isSwipe: Boolean = false,
    selectedMsgId : Long = 0L,
    isSplashTimeOver : Boolean = false,
    splashTimeOver:(Boolean) -> Unit = {},
) {
    // Grouping only applies to inbound, non-event messages in chats that are not one-to-one;
    // outbound messages and one-to-one chats never get an avatar or an offset.
    val isGrouped =
        msg.inbound && !msg.type.isEventMessage() && !msg.chat.type.isOneToOne()

    // A new header starts when the previous row was an event message or came from a different
    // sender.
    val showDetailedView =
        isGrouped && (MessageType.isEventMessage(lastMsgType) || lastMsgSender != msg.sender.id)
    // Same sender as the previous row: the avatar column stays empty so the run's bubbles keep the
    // indent of the first one.
    val showAvatarOffset = isGrouped && lastMsgSender == msg.sender.id
    // Only a run from the same sender can trigger a time break; after a sender change there is no
    // extra top gap here, however long the pause was.
    val showMsgTime =
        lastMsgSender == msg.sender.id && TimeUtils.getTimeDifferenceInMin(
            msg.time,
            lastMsgTime
        ) > MAX_TIME_DIFFERENCE

    // Order matters. A new header wins first, one-to-one chats then rule out any avatar, and only
    // after that can a time break bring the avatar back for inbound messages. When showAvatar and
    // showAvatarOffset are both true (same sender after a long gap), the avatar branch below wins.
    val showAvatar = run {
        if (showDetailedView)
            return@run true
        if (msg.chat.type.isOneToOne())
            return@run false
        if (showMsgTime && msg.inbound)
            return@run true
        false
    }

    if (VZMLogger.IS_DEBUG_ENABLED) {
        VZMLogger.d("chat.msg:${msg.id} MessageItem msg ${msg} ${msg.text}")
    }
    // visible mirrors showAvatar and controls both whether the sender name is drawn and the
    // container's extra start padding.
    val visible: Boolean = showAvatar
    val alignment: MessageAlignment = if (msg.inbound) MessageAlignment.Start else MessageAlignment.End

    val arrangement: Arrangement.Horizontal = if (msg.inbound) Arrangement.Start
    else Arrangement.End

    // Recomputed whenever the selected id, this message's id or the splash flag changes. The row
    // is highlighted only while it is the selected message and its splash has not yet been
    // reported as over.
    val highlightItem by remember(selectedMsgId, msg.id, isSplashTimeOver) { derivedStateOf {

        val isSelectedMessage = if ( selectedMsgId == msg.id && isSplashTimeOver.not()) { true } else false

        isSelectedMessage
    }
    }

    // Remembered without keys, so the Animatable lives as long as the row stays in composition.
    // Its starting color reflects the highlight only at first composition, and later changes go
    // through the effect below.
    val backgroundColor = remember {
        Animatable(if (highlightItem) VerizonColors.defaultLightColors().highlight_selected_chat_item_bg_color else VerizonColors.defaultLightColors().chat_item_bg_color)
    }

    // Keyed on highlightItem, so this runs when the row enters composition and whenever the highlight changes.
    LaunchedEffect(highlightItem) {
        // Jumps to the highlight color at once, then fades to the normal background over
        // SPLASHED_TIME. splashTimeOver(true) is reached only after the fade completes; if
        // highlightItem changes first, the effect's coroutine is cancelled and the callback is
        // skipped.
        if (highlightItem) {
            backgroundColor.snapTo(VerizonColors.defaultLightColors().highlight_selected_chat_item_bg_color)
            backgroundColor.animateTo(
                VerizonColors.defaultLightColors().chat_item_bg_color,
                tween(SPLASHED_TIME)
            )
            splashTimeOver(true)
        }
    }
    // Reading value here makes the row recompose on every animation frame while the color changes.
    val animateColor = backgroundColor.value
    // padding comes before background in the chain, so the 12 dp or 4 dp top gap stays uncolored
    // and only the row's content area flashes.
    Box(
        modifier = Modifier.fillMaxWidth()

            .wrapContentHeight()
            .padding(top = if (showMsgTime) 12.dp else 4.dp)
            .background(animateColor)
            .then(modifier),


        contentAlignment = alignment.alignment
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = arrangement
        ) {

            // The row gets either the avatar or a blank spacer, never both; a row with neither
            // starts flush at the edge.
            if (showAvatar) {
                MessageSenderAvatar(msg)
            } else if (showAvatarOffset) {
                // The width is avatar size plus avatar padding, which reserves the avatar column's
                // space for follow-up messages in a run.
                val avatarSize = VZMClassicTheme.dimens.chat_message_avatar_size
                val avatarOffset = VZMClassicTheme.dimens.chat_message_avatar_padding
                Spacer(
                    modifier = Modifier
                        .width(avatarSize + avatarOffset),
                )
            }

            // Start padding is added only next to a visible avatar, leaving a gap between the
            // avatar and the name and bubble.
            ChatMessageContainer(
                modifier = Modifier.padding(
                    start = if (visible) VZMClassicTheme.dimens.small_padding else 0.dp,
                ),
                msg = msg,
                inbound = msg.inbound,
                showSender = visible,
                showMsgStatus = showMsgStatus,
                isSwipe = isSwipe,
                alignment = alignment,
                arrangement = arrangement,
                onItemClick = onItemClick,
                onLongPress = onLongPress,
                onAvatarPress = onAvatarSelect,
                onBackPressed = onBackPressed,
                onPlayerStateChange = onPlayerStateChange,
                mediaItemPlayingState = mediaItemPlayingState,
            )

        }
    }
}

/**
 * Shows the sender's avatar at the message avatar size, with the medium presence indicator, taking
 * the sender as its data.
 */
@Composable
fun MessageSenderAvatar(msg: ChatMessage) {
    ProfileAvatar(
        description = stringResource(com.pelvatix.messaging.sdk.ui.R.string.vzm_conversation_avatar),
        size = VZMClassicTheme.dimens.chat_message_avatar_size,
        ovalSize = VZMClassicTheme.dimens.presenceIndicatorMediumSize,
        style = VZMCustomTypography.avatarTitleMedium,
        data = msg.sender
    )
}

/**
 * Plain, start-aligned sender name drawn above the first bubble of a run.
 */
@Composable
private fun MessageSenderName(
    modifier: Modifier = Modifier,
    creatorName: String
) {
    Text(
        text = creatorName,
        modifier = modifier,
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Start,
        style = VZMCustomTypography.messageListSubTitle
    )
}

/**
 * Status line under the bubble. mergeDescendants makes the spacer and text one accessibility node,
 * and a failed status is tinted with the failure color.
 */
@Composable
private fun MessageStatus(message: ChatMessage) {
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,

    ) {
        Spacer(
            modifier = Modifier.width(8.dp),
        )
        Text(
            modifier = Modifier,
            text = message.readableString(LocalContext.current),
            color = if (message.status == MessageStatus.FAILED) VerizonColors.defaultLightColors().failed_color else MaterialTheme.colors.onSurface,
            style = VZMCustomTypography.deliveredLabel,
        )
    }

}

/**
 * Draws a tappable error icon only for outbound messages whose status is FAILED; for every other
 * message this slot stays empty. A tap forwards the message to onItemClick, the same callback a
 * bubble tap uses, so the caller receives the failed message there.
 */
@Composable
private fun openFailedMsgOptions(message: ChatMessage, onItemClick: (ChatMessage) -> Unit) {
    // inbound means the message is coming to me: not sent by me
    if (message.status == MessageStatus.FAILED && !message.inbound) {
        val cd_failed = stringResource(com.pelvatix.messaging.sdk.ui.R.string.vzm_icon_failed_msg)
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_failed),
            contentDescription = cd_failed,
            modifier = Modifier
                .semantics {
                    // The same description is set both on the Icon and in the semantics block.
                    contentDescription = cd_failed
                }
                .padding(start = 8.dp)
                .clickable {
                    if (VZMLogger.IS_DEBUG_ENABLED) {
                        VZMLogger.debug("failed message Icon pressed")
                    }
                    onItemClick(message)
                },
            tint = VerizonColors.defaultLightColors().failed_color,
        )
    }
}

/**
 * Maps the message status to a localized label. The when has no else branch, so it has to list
 * every MessageStatus value, and adding a new status will not compile until a label is chosen
 * here. Several statuses share a label: uploaded reads as sending, downloading as received, and
 * feature-disabled as failed to send.
 */
fun ChatMessage.readableString(
        context: Context
    ): String {
        return when (status) {
            MessageStatus.DRAFT -> context.getString(R.string.vzm_status_draft)

            MessageStatus.SENDING,
            MessageStatus.UPLOADING,
            MessageStatus.UPLOADED -> context.getString(R.string.vzm_status_sending)

            MessageStatus.SENT -> context.getString(R.string.vzm_status_sent)

            // Counts only DELIVERED reports. For reports [DELIVERED, READ, DELIVERED] the number
            // passed to the format string is 2, and a null report list gives 0.
            MessageStatus.DELIVERED_TO_SOME ->
                context.getString(
                    R.string.vzm_status_delivered_to_some,
                    reports?.count { it == MessageReport.DELIVERED } ?: 0
                )

            MessageStatus.DELIVERED -> {
                context.getString(R.string.vzm_status_delivered)
            }

            // Same counting, but for READ reports, so the example list above gives 1.
            MessageStatus.READ_BY_SOME -> {
                context.getString(
                    R.string.vzm_status_read_by_some,
                    reports?.count { it == MessageReport.READ } ?: 0
                )
            }

            MessageStatus.READ -> {
                context.getString(R.string.vzm_status_read)
            }

            MessageStatus.DOWNLOADING -> context.getString(R.string.vzm_status_received)
            MessageStatus.RECEIVED -> context.getString(R.string.vzm_status_received)
            MessageStatus.DELETED -> context.getString(R.string.vzm_status_deleted)
            MessageStatus.FEATURE_DISABLED,
            MessageStatus.FAILED -> context.getString(R.string.vzm_status_failed_to_send)
        }
    }


/**
 * Shows the message time only for text, media and meeting-invite messages, and only while isSwipe
 * is true; AnimatedVisibility animates it in and out as the swipe starts and ends. SMS messages
 * are drawn as text but are not in this list, so they get no timestamp here.
 */
@Composable
private fun showTimeStamp(message: ChatMessage,isSwipe:Boolean) {



    if (message.type == MessageType.TextMessage ||
            message.type == MessageType.MediaMessage ||
            message.type == MessageType.MeetingInvite
        ) {


            AnimatedVisibility(visible = isSwipe) {
                MessageTimeStampView(message.time)
            }
        }



}
