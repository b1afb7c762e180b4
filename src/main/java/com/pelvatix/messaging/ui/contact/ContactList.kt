/*
 * Renders a scrollable, sorted list of contacts in Jetpack Compose, one row per contact with an
 * avatar, name, subtitle, an optional radio-style selection image and an optional creator label.
 * ContactList sorts the supplied contacts and hands each one to ContactListItem along with the
 * shared display and selection settings. Rows keep no selection state of their own: a tap only
 * calls onContactClicked, and the caller must pass an updated selectedItems to change the radio
 * image. ProfileName draws the name line and, for contacts with messaging turned off, a disabled
 * marker.
 */
package com.pelvatix.messaging.ui.contact

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ProfileAvatar
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

/**
 * The default comparator sorts by name ignoring case, so "bob" and "Alice" come out as Alice, then
 * bob. chatCreator, selectedItems and shouldDisableExistingParticipant go unchanged to every row.
 */
@Composable
fun ContactList(
    modifier: Modifier,
    state: LazyListState = rememberLazyListState(),
    userList: List<IContact>,
    comparator: Comparator<IContact> = compareBy(String.CASE_INSENSITIVE_ORDER) { it.name },
    selectedItems: List<IContact>,
    avatarSize: Dp = VZMClassicTheme.dimens.avatarSizeLarge,
    style: TextStyle = VZMCustomTypography.avatarTitle,
    showSelection: Boolean = true,
    chatCreator: IContact? = null,
    shouldDisableExistingParticipant: (IContact) -> Boolean = { false },
    onContactClicked: (contact: IContact) -> Unit,
) {
    // The sorted copy is remembered against userList and comparator, so sorting runs again only
    // when one of those keys changes; userList itself is never reordered.
    val list = remember(userList, comparator) {
        userList.sortedWith(comparator)
    }
    LazyColumn(modifier, state) {
        // Rows are keyed by contact id, so ids must be unique within userList, because LazyColumn
        // rejects duplicate keys. A null contentType puts every row in the same reuse group.
        items(
            count = list.size,
            key = { list[it].id },
            contentType = { null }) {
            // The index refers to the sorted list, not to userList.
            val contact = list[it]
            ContactListItem(
                user = contact,
                avatarSize = avatarSize,
                style = style,
                selectedItems = selectedItems,
                showSelection = showSelection,
                chatCreator = chatCreator,
                ovalSize = VZMClassicTheme.dimens.presenceIndicatorMediumSize,
                shouldDisableExistingParticipant = shouldDisableExistingParticipant,
                onContactClicked = onContactClicked
            )
        }
    }
}


/**
 * Tapping anywhere in the row reports the contact, and the null indication means no press effect
 * is drawn.
 */
@Composable
fun ContactListItem(
    modifier: Modifier = Modifier,
    user: IContact,
    avatarSize: Dp = VZMClassicTheme.dimens.avatarSizeLarge,
    style: TextStyle = VZMCustomTypography.avatarTitle,
    selectedItems: List<IContact>,
    showSelection: Boolean = true,
    chatCreator: IContact? = null,
    ovalSize: Dp = VZMClassicTheme.dimens.presenceIndicatorMediumSize,
    shouldDisableExistingParticipant: (IContact) -> Boolean = { false },
    onContactClicked: (contact: IContact) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(VZMClassicTheme.dimens.contactRowHeight)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onContactClicked(user) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileAvatar(
            description = stringResource(id = R.string.vzm_conversation_avatar),
            size = avatarSize,
            ovalSize = ovalSize,
            style = style,
            data = user,
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            ProfileName(user)
            // The designation wins whenever it is not null. For example, a designation of "" with
            // a phone of "555" still selects "", so no subtitle appears. The phone is used only
            // when the designation is null.
            if (!(user.designation ?: user.phone).isNullOrEmpty()) {
                Text(
                    text = user.designation ?: user.phone ?: "",
                    maxLines = 1,
                    style = VZMCustomTypography.placeHolderSubTitleMedium
                )
            }
        }
        if (showSelection) {
            // The disabled check comes first, so a contact that is both disabled and selected
            // shows the disabled icon. Selection matches by id, so a different object with the
            // same id counts as selected. Each row scans selectedItems in a linear pass.
            Image(
                painter = painterResource(
                    id = if (shouldDisableExistingParticipant(user)) R.drawable.ic_radio_button_disabled
                    else if (selectedItems.any { (it.id == user.id) }) R.drawable.ic_radio_button_select
                    else R.drawable.ic_radio_button
                ),
                contentDescription = stringResource(id = R.string.vzm_contact_select),
                modifier = Modifier
                    .size(24.dp)
                    .padding(end = 4.dp),
            )
        }
        // The creator label appears only on the row whose id equals chatCreator's id. It is
        // aligned to the top of the row rather than centred.
        chatCreator?.let {
            if (user.id == chatCreator.id) {
                Text(
                    text = stringResource(id = R.string.vzm_creator),
                    modifier = Modifier
                        .padding(top = VZMClassicTheme.dimens.common_padding_2)
                        .align(Alignment.Top),
                    color = VerizonColors.defaultLightColors().text_orange,
                    maxLines = 1,
                    style = VZMCustomTypography.participantCountIndicator
                )
            }
        }
    }
}


/**
 * The name is trimmed before display, and the " (Me)" suffix is added only when isMyself is true.
 */
@Composable
private fun ProfileName(contact: IContact) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Giving the name weight(1f) lets it take the leftover width and end with an ellipsis,
        // which keeps the disabled marker after it in view.
        Text(
            text = "${contact.name.trim()} ${ if(contact.isMyself) " (Me)" else "" }",
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = VZMCustomTypography.placeHolderTitleSmall,
        )

        // The icon and the label are shown together only when isMessagingEnabled is false.
        if (!contact.isMessagingEnabled) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_msg_disabled),
                contentDescription = stringResource(id = R.string.vzm_msg_disable_icon),
                modifier = Modifier.padding(start = VZMClassicTheme.dimens.small_padding_2, top = VZMClassicTheme.dimens.contactImageVerticaPadding),
            )

            Text(
                text = stringResource(id = R.string.vzm_msg_disabled),
                modifier = Modifier.padding(start = VZMClassicTheme.dimens.contactImageVerticaPadding),
                color = MaterialTheme.colors.onSurface,
                maxLines = 1,
                style = VZMCustomTypography.placeHolderSubTitleSmall,

                )
        }

    }
}
