/*
 * Shows a channel's participants in a full-screen list under an app bar whose title carries the
 * participant count. The participant list is built once per composition and feeds both the title
 * and the contact list. The app bar's back icon and the system back button both end in
 * onBackPressed, and tapping a contact hands it to onSelectParticipant.
 */
package com.pelvatix.messaging.ui.channel.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.ui.contact.ContactList
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.util.BackNavigationIcon

/**
 * For example, three members in an enabled channel give four participants and the title "Channel
 * Participants (4)".
 */
@Composable
fun ChannelParticipantsScreen(
    channel: Chat,
    selfIContact: IContact,
    onBackPressed: () -> Unit,
    onSelectParticipant: (IContact) -> Unit,
    showAddParticipants: (Chat) -> Unit
) {
    // The current user is listed too unless the channel is disabled
    val participants = if (channel.disabled) channel.members else channel.members.plus(selfIContact)

    // The scaffold's content padding is applied to the Surface so the list starts below the top
    // bar.
    Scaffold(topBar = {
        MessagingAppBar(
            title = "Channel Participants (${participants.size})",
            navigationIcon = {
                BackNavigationIcon(
                    onBackPressed = onBackPressed
                )
            },
            actions = {}
        )
    }, content = {
        Surface(modifier = Modifier
            .padding(it)
            .fillMaxSize()) {
            // Selection is hidden and nothing is preselected, so a tap only reports the contact.
            ContactList(
                modifier = Modifier.padding(start = 16.dp, end = 12.dp),
                userList = participants,
                selectedItems = emptyList(),
                avatarSize = VZMClassicTheme.dimens.avatarSizeLarge,
                showSelection = false,
                chatCreator = channel.creator,
                onContactClicked = onSelectParticipant
            )

        }
    })

    // While this screen is composed, system back presses are consumed here instead of reaching
    // outer handlers.
    BackHandler(enabled = true) {
        // The flag check skips building the log string when debug logging is off.
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("$TAG: BackHandler Messages screen")
        }
        onBackPressed()
    }
}

private const val TAG = "chat.channel"
