/*
 * Builds the body of a channel-creation screen as Compose lazy-list content.
 * createChannelListContent returns a LazyListScope lambda that emits five rows in fixed order:
 * avatar, name field, description field, participants card and private-channel switch. The caller
 * owns the MutableState holders for name, description and privacy, and the rows receive those same
 * holders. When tapped, ParticipantCard reads all three and hands them to onViewParticipant, so
 * values entered in the list travel out with the participant navigation.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.details.SwitchButtonCard
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

/**
 * Returns the content lambda instead of emitting items directly, so the caller can pass it to a
 * lazy list builder. Each run of the lambda adds the same five items in the same order.
 */
internal fun createChannelListContent(
    channelAvatar: Uri?,
    onAvatarClick: () -> Unit,
    dirty: Int,
    focusRequester: FocusRequester,
    nameState: MutableState<TextFieldValue>,
    descriptionState: MutableState<TextFieldValue>,
    onViewParticipant: (TextFieldValue, TextFieldValue, Boolean) -> Unit,
    isPrivateState: MutableState<Boolean>,
    selectedContacts: List<IContact>,
): LazyListScope.() -> Unit = {
        item {
            ChannelAvatarItem(
                channelAvatar = channelAvatar,
                onAvatarClick = onAvatarClick
            )
        }
        item {
            ChannelNameField(
                requester = focusRequester,
                nameState = nameState
            )
        }

        item {
            ChannelDescriptionField(descriptionState = descriptionState)
        }

        item {
            // Receives the same state holders as the name, description and privacy rows, so its
            // click can forward their current contents.
            ParticipantCard(
                nameState = nameState,
                descriptionState = descriptionState,
                isPrivateState = isPrivateState,
                onViewParticipant = onViewParticipant,
                selectedContacts = selectedContacts
            )
        }
        item {
            PrivateChannelCard(isPrivateState = isPrivateState)
        }
    }

@Composable
internal fun ParticipantCard(
    nameState: MutableState<TextFieldValue>,
    descriptionState: MutableState<TextFieldValue>,
    isPrivateState: MutableState<Boolean>,
    onViewParticipant: (TextFieldValue, TextFieldValue, Boolean) -> Unit,
    selectedContacts: List<IContact>
) {
    // The lambda reads each state's value at click time, not when it is remembered, so a tap sends
    // the current name, description and privacy flag. The keys recreate the lambda only when the
    // callback or a holder object itself is replaced, not when the held values change.
    val onClick = remember(onViewParticipant, nameState, descriptionState, isPrivateState) {
        {
            onViewParticipant(
                nameState.value,
                descriptionState.value,
                isPrivateState.value
            )
        }
    }
    // One string serves as both the click action label and the row's content description for
    // accessibility services.
    val contentDesc = stringResource(R.string.vzm_desc_channel_participant_card)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = VZMClassicTheme.dimens.medium_padding)
            .background(color = MaterialTheme.colors.onPrimary, shape = RectangleShape)
            .height(56.dp)
            .clickable(onClickLabel = contentDesc, onClick = onClick)
            .semantics { this.contentDescription = contentDesc },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            text = stringResource(id = R.string.vzm_menu_channel_participants),
            style = VZMCustomTypography.btnLabelMedium,
            color = MaterialTheme.colors.onSurface,
            maxLines = 1,
        )

        // The count text is left out when no contacts are selected. With three selected contacts
        // it shows "3" between the label and the arrow.
        if (selectedContacts.isNotEmpty()) {
            val count = selectedContacts.size
            Text(
                text = count.toString(),
                style = VZMCustomTypography.placeHolderSubTitleMedium,
                color = VerizonColors.defaultLightColors().emoji_category_title,
                maxLines = 1
            )
        }

        // A fixed 24dp arrow drawn at 30% opacity in the surface text colour.
        androidx.compose.material.Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = stringResource(id = R.string.vzm_right_arrow),
            modifier = Modifier
                .size(24.dp)
                .padding(top = 2.dp)
                .alpha(0.3f),
            tint = MaterialTheme.colors.onSurface
        )
        // Keeps the arrow 12dp from the row's end edge, since only the label has padding, and only
        // at its start.
        Spacer(Modifier.width(12.dp))
    }
}

/**
 * Shows the private-channel switch bound to the same isPrivateState that ParticipantCard forwards.
 * Toggling it here changes the flag sent with the next participant tap.
 */
@Composable
internal fun PrivateChannelCard(
    isPrivateState: MutableState<Boolean>
) {
    SwitchButtonCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = VZMClassicTheme.dimens.medium_padding)
            .background(color = MaterialTheme.colors.onPrimary, shape = RectangleShape),
        btnLabel = stringResource(id = R.string.vzm_private_channel),
        textColor = MaterialTheme.colors.onSurface,
        isChecked = isPrivateState.value
    ) {
        // Flips the stored flag instead of taking a value from the switch, so the checked state
        // shown comes from isPrivateState on the next composition.
        isPrivateState.value = !isPrivateState.value
    }
}
