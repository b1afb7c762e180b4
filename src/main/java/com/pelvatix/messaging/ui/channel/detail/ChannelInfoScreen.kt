/*
 * Renders a read-only details screen for one channel from a Chat value, with no state of its own.
 * The top bar carries a back icon and, only for channels that may be edited, an Edit text action.
 * Below it a scrolling list shows the avatar and name, then the description, then whether the
 * channel is public or private. Every user action leaves through the two callbacks: back from the
 * bar icon or the system back gesture calls onBackPressed, and Edit calls showUpdateInfo with the
 * channel it was given. Recomposing with a new Chat refreshes every field shown.
 */
package com.pelvatix.messaging.ui.channel.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import coil.size.Size
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ImageAvatar
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.BackNavigationIcon
import com.pelvatix.messaging.ui.util.MediaUtils
import com.pelvatix.messaging.ui.util.rememberImagePainter

/**
 * The caller owns navigation: onBackPressed must close this screen and showUpdateInfo must open
 * whatever edits the channel, since neither is handled here.
 */
@Composable
fun ChannelInfoScreen(channel: Chat, onBackPressed: () -> Unit, showUpdateInfo: (Chat) -> Unit) {
    Scaffold(topBar = {
        MessagingAppBar(title = stringResource(id = R.string.vzm_channel_info),
            navigationIcon = { BackNavigationIcon(onBackPressed = onBackPressed) },
            actions = {
                if (!channel.disabled && channel.isEditableChannel != false) {
                    // The Edit action appears only when disabled is false and isEditableChannel is
                    // not false, so a null flag counts as editable; for example disabled=false
                    // with isEditableChannel=null shows it, while disabled=true hides it whatever
                    // the flag is. The same text serves as click label and content description, so
                    // screen readers announce one consistent phrase.
                    val editDescription = stringResource(id = R.string.vzm_desc_edit)
                    Text(text = stringResource(id = R.string.vzm_edit),
                        color = MaterialTheme.colors.primaryVariant,
                        style = VZMCustomTypography.textBtnStyle,
                        modifier = Modifier
                            .padding(
                                top = VZMClassicTheme.dimens.normal_padding,
                                bottom = VZMClassicTheme.dimens.normal_padding,
                                end = VZMClassicTheme.dimens.common_padding,

                                )
                            .clickable(
                                onClickLabel = editDescription,

                                ) {
                                // The check keeps the interpolated log string from being built
                                // when debug logging is off.
                                if (VZMLogger.IS_DEBUG_ENABLED) {
                                    VZMLogger.debug("#chat.details show update channel info screen for channel ${channel.id}")
                                }

                                // The channel is handed back exactly as this screen received it;
                                // this screen does nothing more on click.
                                showUpdateInfo(channel)
                            }
                            .semantics {
                                // Setting the description here, besides the click label, gives the
                                // text node an explicit spoken name.
                                contentDescription = editDescription
                            })
                }
            })
    }) {
        // Applying the Scaffold's inner padding keeps the list from being drawn underneath the top
        // bar.
        Surface(modifier = Modifier.padding(it)) {
            // The list holds three fixed items (header, description, type) rather than data-driven
            // rows.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Header item: avatar and name centred on an onPrimary background across the full
                // width.
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colors.onPrimary),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // With a non-null avatar, the image is loaded from its string form at the
                        // extra-large avatar dimension converted to pixels, so the request matches
                        // the drawn size, and the group placeholder covers loading. Without one,
                        // the placeholder drawable is drawn directly. The empty onClick makes taps
                        // on the avatar do nothing.
                        ImageAvatar(
                            painter = if (channel.avatar != null) rememberImagePainter(
                                channel.avatar!!.toString(),
                                painterResource(id = R.drawable.ic_group_avatar_channel),
                                size = Size(
                                    with(MediaUtils) { VZMClassicTheme.dimens.avatar_size_extra_large.toPx },
                                    with(MediaUtils) { VZMClassicTheme.dimens.avatar_size_extra_large.toPx }
                                )
                            ) else painterResource(id = R.drawable.ic_group_avatar_channel),
                            contentScale = ContentScale.Crop,
                            size = VZMClassicTheme.dimens.avatar_size_extra_large,
                            description = stringResource(id = R.string.vzm_conversation_avatar),
                            modifier = Modifier.padding(top = VZMClassicTheme.dimens.medium_padding),
                            onClick = {}
                        )
                        // A null name becomes an empty string, so the text row and its padding
                        // stay in the layout.
                        Text(
                            text = channel.name ?: "",
                            color = MaterialTheme.colors.onSecondary,
                            style = VZMCustomTypography.placeHolderTitleBig,
                            modifier = Modifier.padding(
                                VZMClassicTheme.dimens.common_padding,
                                VZMClassicTheme.dimens.common_padding,
                                VZMClassicTheme.dimens.common_padding,
                                VZMClassicTheme.dimens.medium_padding
                            )
                        )
                    }
                }
                // Description section: a fixed heading followed by the channel's own text.
                item {
                    //Description
                    Text(
                        text = stringResource(id = R.string.vzm_description),
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.txtEmojiTitleType,
                        modifier = Modifier.padding(
                            VZMClassicTheme.dimens.common_padding,
                            VZMClassicTheme.dimens.normal_padding,
                            VZMClassicTheme.dimens.common_padding
                        )
                    )

                    // A null description likewise renders as empty text under the heading instead
                    // of dropping the row.
                    Text(
                        text = channel.description ?: "",
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.inputText,
                        modifier = Modifier.padding(
                            VZMClassicTheme.dimens.common_padding,
                            VZMClassicTheme.dimens.small_padding,
                            VZMClassicTheme.dimens.common_padding,
                            VZMClassicTheme.dimens.normal_padding
                        )
                    )
                }
                // Channel type section, built with the same heading and body styles as the
                // description.
                item {
                    //Channel Type
                    Text(
                        text = stringResource(id = R.string.vzm_channel_type),
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.txtEmojiTitleType,
                        modifier = Modifier.padding(
                            VZMClassicTheme.dimens.common_padding,
                            VZMClassicTheme.dimens.normal_padding,
                            VZMClassicTheme.dimens.common_padding
                        )
                    )
                    // Only PUBLIC_CHANNEL is labelled public; every other ConversationType value
                    // falls through to the private label.
                    Text(
                        text = if (channel.type == ConversationType.PUBLIC_CHANNEL) {
                            stringResource(
                                id = R.string.vzm_public_channel
                            )
                        } else {
                            stringResource(
                                id = R.string.vzm_private_channel
                            )
                        },
                        color = MaterialTheme.colors.onSurface,
                        style = VZMCustomTypography.inputText,
                        modifier = Modifier.padding(
                            VZMClassicTheme.dimens.common_padding,
                            VZMClassicTheme.dimens.small_padding,
                            VZMClassicTheme.dimens.common_padding,
                            VZMClassicTheme.dimens.normal_padding
                        )
                    )
                }
            }
        }
    }
    // Enabled unconditionally, so while this screen is composed the system back press runs the
    // same callback as the app-bar icon instead of the default back behaviour.
    BackHandler(true) {
        // The log line is guarded like the one on the Edit click and runs before the callback.
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.channel: BackHandler Messages screen")
        onBackPressed()
    }

}
