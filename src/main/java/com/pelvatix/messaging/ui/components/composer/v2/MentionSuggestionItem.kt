/*
 * Renders one row of a mention suggestion list: an avatar slot followed by a name slot, with the
 * whole row clickable and handing its MentionOption to the caller. ContactAvatarContent and
 * ContactDisplayContent are the default slot contents, and callers can replace either one. Both
 * slots run inside the row's RowScope, so a replacement can use weight just as the default name
 * slot does.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ContactAvatar
import com.pelvatix.messaging.ui.components.avatar.ProfileAvatar
import com.pelvatix.messaging.ui.components.text.MentionOption
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

@Composable
internal fun ContactAvatarContent(contact: MentionOption) {
    // With a contact attached, the avatar is drawn from that contact's data; otherwise a
    // ContactAvatar is built from the mention name alone.
    if (contact.contact!=null) {
        ProfileAvatar(
            modifier = Modifier
                .padding(
                    vertical = 2.dp, horizontal = 8.dp
                ),
            description = stringResource(R.string.vzm_conversation_avatar),
            size = VZMClassicTheme.dimens.headerAvatarSize,
            ovalSize = VZMClassicTheme.dimens.presenceIndicatorMediumSize,
            style = VZMCustomTypography.headerAvatarTitle,
            data = contact.contact!!
        )
    }else {
        // The title gets an "@" prefix only when subscriberId is "-1". For example, mentionName
        // "team" shows "@team", while any other id shows "team" unchanged.
        ContactAvatar(
            modifier = Modifier.size(size = VZMClassicTheme.dimens.mentionSuggestedUserAvatarSize),
            uri = contact.contact?.avatar ?: Uri.EMPTY,
            title = if (contact.subscriberId=="-1")"@"+contact.mentionName else contact.mentionName,
            description = stringResource(R.string.vzm_contact_avatar),
            size = VZMClassicTheme.dimens.mentionSuggestedUserAvatarSize
        ) {  }
    }
}

@Composable
internal fun RowScope.ContactDisplayContent(contact: MentionOption) {
    // weight(1f) makes the column take whatever width the avatar leaves, so a long name is cut to
    // one ellipsized line instead of pushing the row wider.
    Column(
        modifier = Modifier
            .weight(1f)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = contact.mentionName,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = MaterialTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = VZMCustomTypography.appbarTitleMedium,
        )
    }
}

@Composable
fun MentionSuggestionItem(
    user: MentionOption,
    onMentionSelected: (MentionOption) -> Unit,
    modifier: Modifier = Modifier,
    userAvatar: @Composable RowScope.(user: MentionOption) -> Unit = {
        ContactAvatarContent(contact = user)
    },
    userFirstName: @Composable RowScope.(user: MentionOption) -> Unit = {
        ContactDisplayContent(contact = user)
    }
) {
    // The caller's modifier comes first in the chain, so its size or padding settings apply before
    // full width and click handling are added. The remembered interaction source keeps the ripple
    // state across recompositions.
    val clickableModifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .clickable(
            interactionSource = remember {
                MutableInteractionSource()
            },
            indication = rememberRipple(),
            onClick = { onMentionSelected(user) }
        )
    // Centering vertically lines up the avatar and the single-line name, even when the two differ
    // in height.
    Row(
        modifier = clickableModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Calling the avatar slot first places it to the left of the name.
        userAvatar(user)
        userFirstName(user)
    }
}
