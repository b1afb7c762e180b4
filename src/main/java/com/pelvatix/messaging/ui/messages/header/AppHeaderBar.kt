/*
 * Builds the Compose top app bars for the messaging screens. The three MessagingAppBar overloads
 * wrap CenterAlignedTopAppBar with different title layouts. AppBarTitle draws an avatar picked by
 * conversation type, followed by the title, indicator icons and an optional subtitle.
 * MessageListScreenAppBar takes a Chat and the composition locals (app callback, contact provider
 * and its feature flow) and works out the title, the subtitle and whether the call and video
 * buttons appear. It then lays out a back icon, AppBarTitle and those buttons in one row.
 * shouldEnableCalling is a plain, non-composable function that reads the first member's calling
 * flag from a ContactRepository for one-to-one chats.
 */
package com.pelvatix.messaging.ui.messages.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.Feature
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.participantsCount
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.chat.ChatIndicatorIcons
import com.pelvatix.messaging.ui.components.avatar.ConversationAvatar
import com.pelvatix.messaging.ui.components.avatar.GroupConversationAvatar
import com.pelvatix.messaging.ui.components.avatar.ProfileAvatar
import com.pelvatix.messaging.ui.messages.v2.LocalChatMessageViewModel
import com.pelvatix.messaging.ui.model.BatchIndicatorType
import com.pelvatix.messaging.ui.provider.LocalContactProvider
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.LocalMessagingAppCallBack
import com.pelvatix.messaging.ui.util.BackNavigationIcon

/**
 * @param modifier Modifier to be applied to the layout.
 * @param title title text
 * @param muted mute status
 * @param onSelectBack callback for back button pressed
 * @param statusIndicatorView to show status indicator at the top bar next to the title
 */
@Composable
fun MessagingAppBar(
    modifier: Modifier = Modifier,
    title: String,
    muted: Boolean = false,
    onSelectBack: () -> Unit,
    statusIndicatorView: @Composable () -> Unit = {},
) {
    // Single-line variant with no subtitle: the title, the optional status indicator and the mute
    // icon sit in one row, and the bar is drawn with zero elevation.
    CenterAlignedTopAppBar(
        title = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) {
                // The 24dp start padding and the 200dp maximum width limit a long title, which is
                // then cut off with an ellipsis on its one line.
                Text(
                    text = title,
                    color = MaterialTheme.colors.onSurface,
                    style = VZMCustomTypography.appbarTitleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .padding(start = 24.dp)
                        .widthIn(max = 200.dp)
                )

                // Drawn right after the title, so an indicator passed by the caller always comes
                // before the mute icon.
                statusIndicatorView()

                // The mute icon's 24dp end padding only exists when muted is true, so unmuted bars
                // end straight after the indicator.
                if (muted) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_mute),
                        contentDescription = stringResource(id = R.string.vzm_mute_icon),
                        tint = MaterialTheme.colors.onSurface,
                        modifier = Modifier.padding(
                            start = 2.dp,
                            top = 4.dp,
                            end = 24.dp
                        )
                    )
                }
            }
        },
        modifier = modifier,
        navigationIcon = { BackNavigationIcon(onBackPressed = { onSelectBack() }) },
        contentColor = MaterialTheme.colors.onPrimary,
        backgroundColor = MaterialTheme.colors.onPrimary,
        elevation = 0.dp
    )
}

/**
 * @param modifier Modifier to be applied to the layout.
 * @param title title text
 * @param subtitle subtitle text
 * @param muted mute status
 * @param isPrivate private chat status
 * @param onSelectBack callback for back button pressed
 */
@Composable
fun MessagingAppBar(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    muted: Boolean = false,
    isPrivate: Boolean = false,
    onSelectBack: () -> Unit,
) {
    // Two-line variant that centres a title row over a subtitle; mute and private state are
    // delegated to ChatIndicatorIcons instead of a local icon.
    CenterAlignedTopAppBar(
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = title,
                        maxLines = 1,
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.appbarTitle,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f, false)
                    )
                    ChatIndicatorIcons(isMute = muted, isPrivate = isPrivate)
                }
                // The subtitle has no overflow setting, so only maxLines limits it, and the
                // negative offset pulls it 2dp up toward the title.
                Text(
                    text = subtitle,
                    maxLines = 1,
                    color = MaterialTheme.colors.onSurface,
                    style = VZMCustomTypography.placeHolderSubTitleSmall,
                    modifier = Modifier.offset(y = (-2).dp)
                )
            }
        },
        modifier = modifier,
        navigationIcon = { BackNavigationIcon(onBackPressed = onSelectBack) },
        contentColor = MaterialTheme.colors.onPrimary,
        backgroundColor = MaterialTheme.colors.onPrimary
    )
}

/**
 * @param modifier Modifier to apply to this layout node.
 * @param title title text
 * @param navigationIcon widget to be shown on the left side
 * @param actions icon button that shown next to the title
 */
@Composable
fun MessagingAppBar(
    modifier: Modifier = Modifier,
    title: String,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The Surface sets elevation to zero, so this variant shows no shadow; the title is a bare
    // Text with no line limit.
    Surface(elevation = 0.dp, modifier = modifier) {
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = title,
                    color = MaterialTheme.colors.onSurface,
                )
            },
            navigationIcon = navigationIcon,
            actions = actions,
            contentColor = MaterialTheme.colors.onPrimary,
            backgroundColor = MaterialTheme.colors.onPrimary
        )
    }
}

/**
 * Lays out avatar, title row and optional subtitle; the avatar branch depends on conversationType,
 * and some branches read participants.first(), which throws on an empty list.
 */
@Composable
fun AppBarTitle(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    url: String,
    conversationType: ConversationType,
    muted: Boolean = false,
    participants: List<IContact> = emptyList(),
    moreIcon: @Composable () -> Unit = {},
    statusIndicatorView: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Three avatar cases: group direct messages show a composite avatar, direct messages a
        // profile avatar, and everything else a ConversationAvatar.
        when (conversationType) {
            // The group avatar gets the whole participants list and an empty onClick, so taps are
            // handled only by a modifier the caller supplies.
            ConversationType.GROUP_DIRECT_MESSAGING -> {
                GroupConversationAvatar(
                    participants = participants,
                    description = stringResource(id = R.string.vzm_conversation_avatar),
                    size = VZMClassicTheme.dimens.groupAvatarSizeLarge,
                    avatarSize = VZMClassicTheme.dimens.avatarSizeMedium,
                    style = VZMCustomTypography.avatarTitleMedium,
                    onClick = {}
                )
            }

            ConversationType.DIRECT_MESSAGING -> {
                // Uses the first participant as the profile data; a DIRECT_MESSAGING chat
                // therefore needs at least one participant.
                ProfileAvatar(
                    description = stringResource(id = R.string.vzm_conversation_avatar),
                    size = VZMClassicTheme.dimens.headerAvatarSize,
                    ovalSize = VZMClassicTheme.dimens.presenceIndicatorMediumSize,
                    style = VZMCustomTypography.headerAvatarTitle,
                    data = participants.first()
                )
            }

            else -> {
                // Only the private and public channel types count as channels here; every other
                // type that is not a direct message falls into the participant-based branch.
                val isChannel = conversationType == ConversationType.PRIVATE_CHANNEL ||
                        conversationType == ConversationType.PUBLIC_CHANNEL
                // Channels use the chat avatar, other chats the first participant's avatar
                val avatarUrl = if (isChannel) url else participants.first().avatar?.toString()
                // Channels get no presence badge and a fixed channel placeholder; for other chats
                // the badge comes from the first participant's presence and the placeholder is
                // null.
                ConversationAvatar(
                    url = avatarUrl,
                    name = title,
                    description = stringResource(id = R.string.vzm_conversation_avatar),
                    indicatorType = if (isChannel) BatchIndicatorType.Unknown
                    else BatchIndicatorType.from(participants.first().presence),
                    defaultPlaceHolder = if (isChannel) painterResource(id = R.drawable.ic_group_avatar_channel) else null,
                    size = VZMClassicTheme.dimens.headerAvatarSize,
                    ovalSize = VZMClassicTheme.dimens.presenceIndicatorMediumSize,
                    style = VZMCustomTypography.headerAvatarTitle,
                    onClick = {}
                )
            }
        }
        // Weight 1f gives the text column all the width left after the avatar, and the 8dp start
        // padding separates it from the avatar.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(start = 8.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The same weight with fill set to false keeps the indicator icons visible when
                // the title is cut off with an ellipsis.
                Text(
                    text = title,
                    maxLines = 1,
                    color = MaterialTheme.colors.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    style = VZMCustomTypography.placeHolderTitleSmall,
                    modifier = Modifier.weight(1f, false)
                )

                // The private icon is tied to PRIVATE_CHANNEL only, whatever the muted flag says;
                // the end padding keeps the icons off the column edge.
                ChatIndicatorIcons(
                    moreIcon = moreIcon,
                    statusIndicatorView = statusIndicatorView,
                    isMute = muted,
                    isPrivate = conversationType == ConversationType.PRIVATE_CHANNEL,
                    modifier = Modifier.padding(end = VZMClassicTheme.dimens.normal_padding)
                )
            }

            // Direct messages show the title alone; every other type adds the subtitle line,
            // nudged up 4dp.
            if (conversationType != ConversationType.DIRECT_MESSAGING) {
                Text(
                    text = subtitle,
                    maxLines = 1,
                    color = MaterialTheme.colors.onSurface,
                    style = VZMCustomTypography.placeHolderSubTitleSmall,
                    modifier = Modifier.offset(y = (-4).dp)
                )
            }
        }
    }
}

/**
 * Reads the composition locals and derives title, messaging state, contact profile and calling
 * state, then builds the row. The call button gets the member list and the video button gets the
 * chat id.
 */
@Composable
fun MessageListScreenAppBar(
    modifier: Modifier = Modifier,
    chat: Chat,
    onSelectBack: () -> Unit,
    onAvatarClick: () -> Unit,
    onCallIconPressed: (List<IContact>) -> Unit,
    onVideoCallIconPressed: (Long) -> Unit,
    moreIcon: @Composable () -> Unit = {},
    statusIndicatorView: @Composable (String) -> Unit = {},
) {
    // With no chat name, the member names are joined with the default ", " separator, so members
    // named A and B give the title "A, B".
    val title = chat.name ?: (chat.members.joinToString { it.name })

    // The callback may be null; the feature check below then yields null, and the video button
    // test treats that as not enabled.
    val messagingAppListener = (LocalMessagingAppCallBack.current)
    val provider = LocalContactProvider.current
    // Collects the provider's feature flow as state, so a new emission recomposes this bar and can
    // change whether calling is enabled.
    val feature by provider.features.collectAsState()

    val voiceConference = messagingAppListener?.isFeatureEnabled(Feature.VIDEO_CONFERENCE)
    val chatViewModel = LocalChatMessageViewModel.current

    // The remember call is keyed on the chat, so this is computed again whenever the chat changes.
    // It is true only for one-to-one chats where at least one member has
    // messaging turned off; every other chat type yields false.
    val messagingDisabled = remember(chat) {
        var disable = false
        if (chat.type.isOneToOne()) {
            disable = chat.members.filterNot { it.isMessagingEnabled }.isNotEmpty()
        }
        disable
    }

    // For one-to-one chats this reads the provider's current contact value for the first member;
    // for other chats it uses the first member itself. Keyed on chat, so it is rebuilt only when
    // the chat changes.
    val contactProfile by remember(chat) {
        derivedStateOf {
            val profile = mutableStateOf(
                if (chat.type.isOneToOne()) provider.getContact(chat.members.first()).value
                else chat.members.first()
            )
            profile
        }
    }

    // All three conditions must hold: the calling feature is on, the chat is one-to-one, and the
    // resolved contact allows calling. Reading the delegated feature state inside derivedStateOf
    // makes the result follow feature updates.
    val callingEnabled by remember(chat) {
        derivedStateOf {
            feature.isCallingEnabled() &&
                    chat.type.isOneToOne() &&
                    contactProfile.value.isCallingEnabled
        }
    }

    // The whole bar is one 56dp row with 6dp padding on the start, top and end, raised with the
    // standard top-app-bar elevation.
    Surface(elevation = AppBarDefaults.TopAppBarElevation, modifier = modifier) {
        Row(
            modifier = Modifier
                .padding(start = 6.dp, top = 6.dp, end = 6.dp)
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BackNavigationIcon(onBackPressed = onSelectBack)
            AppBarTitle(
                modifier = Modifier
                    .weight(1f)
                    .clickable {
                        onAvatarClick()
                    },
                title = title.trim(),
                subtitle = "${chat.participantsCount} ${stringResource(id = R.string.vzm_group_participants)}",
                url = chat.avatar ?: "",
                conversationType = chat.type,
                muted = chat.mute,
                participants = chat.members,
                moreIcon = moreIcon,
                statusIndicatorView = { statusIndicatorView(title) },
            )
            // The voice call button hands the full member list to the caller rather than a single
            // contact.
            if (callingEnabled) {
                IconButton(
                    onClick = { onCallIconPressed(chat.members) },
                    modifier = Modifier.size(42.dp)
                ) {
                    Icon(
                        painter = rememberVectorPainter(image = Icons.Default.Call),
                        contentDescription = null,
                        tint = MaterialTheme.colors.onSurface
                    )
                }
            }
            // The video button needs the VIDEO_CONFERENCE flag from the callback to be exactly
            // true and a direct-messaging chat; the inner check also hides it when
            // messagingDisabled is true.
            if (voiceConference == true && chat.type.isDirectMessaging()) {
                if (!messagingDisabled) {
                    VideoMeetIconUI(chat) { chatId -> onVideoCallIconPressed(chatId) }
                }
            }
        }
    }
}

/**
 * A 42dp video icon button, the same size as the call button, that reports the chat's id when
 * tapped.
 */
@Composable
private fun VideoMeetIconUI(chat: Chat, onVideoCallIconPressed: (Long) -> Unit) {
    IconButton(
        onClick = { onVideoCallIconPressed(chat.id) },
        modifier = Modifier.size(42.dp)
    ) {
        Icon(
            painter = rememberVectorPainter(image = Icons.Default.Videocam),
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface
        )
    }
}

/**
 * Non-composable counterpart to the calling check: for one-to-one chats it looks up the first
 * member by id in the repository and returns that contact's calling flag; every other chat type
 * returns false. It does not check the feature flags.
 */
fun shouldEnableCalling(chat: Chat, contactRepo: ContactRepository): Boolean {
    return if (chat.type.isOneToOne()) {
        contactRepo.getContactById(chat.members.first().id).isCallingEnabled
    } else false
}
