package com.pelvatix.messaging.ui.chat

import android.graphics.Typeface
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.core.typing.TypingEvent
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.TextEmoji
import com.pelvatix.messaging.ui.components.avatar.ConversationAvatar
import com.pelvatix.messaging.ui.components.avatar.GroupConversationAvatar
import com.pelvatix.messaging.ui.components.avatar.ProfileAvatar
import com.pelvatix.messaging.ui.messages.typing.TypingIndicatorWithAnimation
import com.pelvatix.messaging.ui.model.BatchIndicatorType
import com.pelvatix.messaging.ui.provider.ContactProvider
import com.pelvatix.messaging.ui.provider.LocalContactProvider
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.TimeUtils
import com.pelvatix.messaging.ui.util.getSpannableMentionString
import org.koin.androidx.compose.get

@Composable private fun ChannelAvatar(
  modifier: Modifier = Modifier,
  conv: Chat,
) {
  val conversation = conv
  val members = conv.members
  // One-to-many chats use the group avatar, channels use the channel image with a placeholder, and
  // all others use the member's profile avatar.
  if (conv.type.isOneToMany()) {
    GroupConversationAvatar(
      modifier = modifier,
      participants = members,
      description = stringResource(R.string.vzm_conversation_avatar),
      batchIndicatorType = BatchIndicatorType.Group,
      size = VZMClassicTheme.dimens.groupAvatarSizeLarge,
      avatarSize = VZMClassicTheme.dimens.avatarSizeMedium,
      style = VZMCustomTypography.avatarTitleMedium,
      onClick = {},
    )
  } else {
    // With no chat name, members' names are joined with ", ", the default separator of
    // `joinToString`.
    val chatName = conversation.name ?: members.joinToString { it.name }
    if(conv.type.isChannel()) {
      ConversationAvatar(
        modifier = modifier,
        url = conversation.avatar,
        name = chatName,
        description = stringResource(R.string.vzm_conversation_avatar),
        indicatorType = BatchIndicatorType.Unknown,
        defaultPlaceHolder = painterResource(id = R.drawable.ic_group_avatar_channel),
        size = VZMClassicTheme.dimens.avatarSizeLarge,
        onClick = {},
      )
    } else {
    // Direct chats show their first member's avatar, so `members` must not be empty here;
    // `first()` throws on an empty list.
    val member = members.first()
    ProfileAvatar(
      modifier = modifier,
      description = stringResource(R.string.vzm_conversation_avatar),
      data = member,
      size = VZMClassicTheme.dimens.avatarSizeLarge,
    )
    }
  }
}

@Composable
private fun ChannelTextContent(
  conversation: Chat,
  typingEvent: TypingEvent?,
  statusIndicatorView: @Composable (String) -> Unit = {}
) {
  // The title falls back to the joined member names and is trimmed before display.
  val chatName = conversation.name ?: conversation.members.joinToString { it.name }
  val provider = LocalContactProvider.current
  ConversationRow(
    chatId = conversation.id,
    title = chatName.trim(),
    subtitle = getSnippetText(conversation),
    unreadCount = conversation.unread,
    updatedTime = conversation.time,
    hasDraft = conversation.draftChatMsg != null,
    chatIndicatorIcons = {
      ChatIndicatorIcons(
        modifier = Modifier.padding(end = 6.dp),
        isMute = conversation.mute,
        isSms = conversation.type == ConversationType.SMS_MMS,
        isPrivate = conversation.type == ConversationType.PRIVATE_CHANNEL,
        statusIndicatorView = { statusIndicatorView(provider.getStatus(conversation)) }
      )
    },
    typingEvent = typingEvent,
    type = conversation.type
  )
}
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun ConversationListItem(
  conversation: Chat,
  typingEvent: TypingEvent? = null,
  contactProvider: ContactProvider = get(),
  onSelectConversation: (Chat)-> Unit,
  onLongPress: (Chat)-> Unit = {},
  avatar: @Composable () -> Unit  = {
    ChannelAvatar(
      modifier = Modifier.padding(vertical = VZMClassicTheme.dimens.normal_padding),
      conv = conversation
    )
  },
  channelTextContent: @Composable RowScope.() -> Unit = {
    ChannelTextContent(conversation = conversation, typingEvent)
  },
) {
  // The provider must wrap both slots, because `ChannelTextContent` reads `LocalContactProvider`
  // to get the status it passes to `statusIndicatorView`.
  CompositionLocalProvider(LocalContactProvider provides contactProvider) {
    Row(
      modifier =
      Modifier.wrapContentHeight().fillMaxWidth().combinedClickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = rememberRipple(),
        onClickLabel = stringResource(id = R.string.vzm_desc_chat_item_click),
        onLongClickLabel = stringResource(id = R.string.vzm_desc_chat_item_long_click),
        onLongClick = { onLongPress(conversation) },
        onClick = { onSelectConversation(conversation) }
      ).padding(horizontal = VZMClassicTheme.dimens.common_padding),
      verticalAlignment = Alignment.CenterVertically
      ) {
      avatar()
        channelTextContent()
      }
    }
  }


@Composable
fun ConversationRow(
  chatId: Long,
  title: String,
  subtitle: String,
  unreadCount: Int = 0,
  updatedTime: Long = 0L,
  hasDraft: Boolean = false,
  contactRepo: ContactRepository? = get(),
  chatIndicatorIcons: @Composable () -> Unit = {},
  typingEvent: TypingEvent? = null,
  type: ConversationType = ConversationType.DIRECT_MESSAGING,
  textUnreadMessageCount: @Composable (Int) -> Unit = { count ->
    if (count > 0) {
      TextUnreadMessageCount(
        unreadCount,
        modifier =
        Modifier.padding(
          start = VZMClassicTheme.dimens.small_padding_2,
          top = VZMClassicTheme.dimens.smallPadding3),
      )
    }
  },
  showTimeStamp: @Composable () -> Unit = {

    val context = LocalContext.current.applicationContext
    //Conversation Time Stamp
    TimeStamp(
      modifier = Modifier,
      time = TimeUtils.formatTimeStamp(
        context = context,
        time = updatedTime,
        includeTime = false,
        dateFormat = TimeUtils.CHAT_DATE_FORMAT,
        timeFormat = TimeUtils.CHAT_TIME_FORMAT,
      ))
  }) {
  Column(
    modifier =
    Modifier.padding(
      top = VZMClassicTheme.dimens.smallPadding3,
      bottom = VZMClassicTheme.dimens.smallPadding3,
      start = if (type.isOneToMany())VZMClassicTheme.dimens.small_padding else VZMClassicTheme.dimens.normal_padding),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Start
  ) {
    //Title and indicators in row
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
      // This row takes all width left after the timestamp, so the timestamp is never squeezed. The
      // title's non-filling weight lets it ellipsize while the icons stay right after it.
      Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {

        //Placeholder Title
        Text(
          text = title,
          modifier = Modifier.weight(1f, false),
          color = MaterialTheme.colors.onSurface,
          style =
          if (unreadCount > 0) {
            // Bold marks chats that have unread messages.
            VZMCustomTypography.placeHolderTitleSmallBold
          } else {
            VZMCustomTypography.placeHolderTitleSmall
          },
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
        )
        //Chat Indication Icons
        chatIndicatorIcons()
      }
      showTimeStamp()
    }

    //Subtitle and text unread
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
      // The typing indicator shows only for an event about this chat that is active and has
      // typers. It outranks both the draft marker and the snippet.
      if (typingEvent != null && typingEvent.chatId == chatId && typingEvent.typing && typingEvent.typers.isNotEmpty()) {
        TypingIndicatorWithAnimation(
          modifier = Modifier.weight(1f)
            .padding(top = VZMClassicTheme.dimens.small_padding_2)
        )
      } else {
        // A pending draft replaces the last-message snippet.
        if (hasDraft) {
          DraftMessage(modifier = Modifier.weight(1f))
        } else {
          val subtitleText = getSpannableMentionString(subtitle,contactRepo)
          TextEmoji(
            modifier = Modifier.weight(1f)
              .padding(
                top =
                VZMClassicTheme.dimens
                  .small_padding_2
              ),
            text = subtitleText,
            color = MaterialTheme.colors.onSurface,
            fontSize = VZMCustomTypography.msgSubTitle.fontSize.value,
            maxLine = 1,
            typeFace = if (unreadCount > 0) Typeface.BOLD else Typeface.NORMAL
          )
        }
      }

      // The default slot draws the badge only when the count is above zero.
      textUnreadMessageCount(unreadCount)
    }
  }
}

@Composable
fun DraftMessage(modifier: Modifier) {
  Row(modifier = modifier, verticalAlignment = Alignment.Top) {
    Image(
      painter = painterResource(id = R.drawable.draft_icon_bg),
      contentDescription = stringResource(id = R.string.vzm_draft_icon_description),
      modifier =
      Modifier.padding(top = 8.03f.dp)
        .width(width = 13.97f.dp)
        .height(height = 13.97f.dp))
    Text(
      text = stringResource(id = R.string.vzm_draft_text),
      modifier = Modifier.padding(start = 9.03f.dp, top = 5.dp).wrapContentWidth(),
      color = MaterialTheme.colors.onSurface,
      style = VZMCustomTypography.placeHolderSubTitleMedium,
      overflow = TextOverflow.Ellipsis,
      fontStyle = FontStyle.Italic,
      maxLines = 1)
  }
}

@Composable
fun TimeStamp(time: String, modifier: Modifier) {
  Text(
    text = time,
    modifier = modifier,
    color = MaterialTheme.colors.onSurface,
    style = VZMCustomTypography.placeHolderSubTitleSmall,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1)
}


private fun buildSnippetFromLastMsg(
  lastMsg: ChatMessage,
  snippetText: String
): String? {
  var newSnippet: String? = null
  // Event messages get an empty, non-null snippet, so the caller clears its text rather than
  // keeping it.
  if (MessageType.isEventMessage(lastMsg.type)) {
    newSnippet = ""
  } else {
    // The user's own messages are labelled "Me", so an own message "hello" becomes "Me: hello".
    val contactName =
      lastMsg.sender.let { if (it.isMyself) "Me" else it.name }
    // A sender with an empty name returns null, and the caller then keeps the snippet without a
    // prefix.
    if (contactName.isNotEmpty()) {
      newSnippet = "$contactName: $snippetText"
    }
  }
  return newSnippet
}

/**
 * Builds the subtitle from the stored snippet plus a label for the last attachment only. The label
 * is appended with no separator, so snippet "hi" with an image becomes "hi" followed directly by
 * the image label.
 */
private fun getSnippetText(conversation: Chat): String {
  val snippetTextBuilder = StringBuilder()
  if (conversation.snippet != null) {
    snippetTextBuilder.append(conversation.snippet)
  }

  val attachmentList =
    conversation.lastMsg?.attachment
  if (!attachmentList.isNullOrEmpty()) {
    val attachment = attachmentList.last()
    if (attachment.isVideo()) {
      snippetTextBuilder.append("\uD83C\uDFA5 Video")
    } else if (attachment.isImage()) {
      snippetTextBuilder.append("\uD83D\uDCF7 Image")
    } else if (attachment.isAudio()) {
      snippetTextBuilder.append("\uD83C\uDFA7 Audio")
    } else if (attachment.isVcard()) {
      snippetTextBuilder.append("Share a \uD83D\uDC64 Contact")
    } else {
      snippetTextBuilder.append("\uD83D\uDDC3 File")
    }
  }
  // Only non-direct chats get the sender prefix; in a direct chat the sender is implied.
  if (conversation.type != ConversationType.DIRECT_MESSAGING) {
    // Prefix the snippet with the sender of the last message
    conversation.lastMsg?.let {
      val lastMsgConv: ChatMessage = it
        buildSnippetFromLastMsg(
          lastMsg = lastMsgConv,
          snippetText = snippetTextBuilder.toString())
          ?.let { snippetText -> snippetTextBuilder.apply { clear(); append(snippetText) } }
    }
  }

  return snippetTextBuilder.toString()
}

/**
 * Shows the status indicator only when there is status text.
 */
internal val StatusIconsForIndicator: @Composable (String) -> Unit = { it ->
    if (it.isNotEmpty()) {
        // Only an empty string is skipped; whitespace-only status still shows an indicator.
        StatusIndicatorView(status = it)
    }
}

internal val ChatListItemTrailingContent: @Composable () -> Unit = {
}
