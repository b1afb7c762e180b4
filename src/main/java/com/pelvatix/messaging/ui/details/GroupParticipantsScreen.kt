/*
 * Lists the participants of a group chat under an app bar whose title shows participantsCount and
 * whose back icon calls onBackPressed. The list is built from the chat's members, with the current
 * user added unless the chat is disabled, and a tap on any entry passes that contact to
 * onSelectParticipant.
 */
package com.pelvatix.messaging.ui.details

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.participantsCount
import com.pelvatix.messaging.ui.contact.ContactList
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.util.BackNavigationIcon

@Composable
fun GroupParticipantsScreen(
    channel: Chat,
    onBackPressed: () -> Unit,
    onSelectParticipant: (IContact) -> Unit,
    selfIContact: IContact,
) {
    Scaffold(
        topBar = {
            MessagingAppBar(
                title = "Group Participants (${channel.participantsCount})",
                navigationIcon = {
                    BackNavigationIcon(
                        onBackPressed = onBackPressed,
                    )
                }
            )
        }
    ) {
        Surface(
            Modifier.padding(it).fillMaxSize()
        ) {
            // A disabled chat lists only its members; otherwise the current user is appended
            val participants =
                if (channel.disabled) channel.members else channel.members + selfIContact
            // For an enabled chat with three members, userList holds four entries with the current
            // user last. No entry is preselected, and the chat's creator is passed along with the
            // list.
            ContactList(
                modifier = Modifier
                    .padding(start = 16.dp, end = 12.dp),
                userList = participants,
                selectedItems = emptyList(),
                avatarSize = VZMClassicTheme.dimens.avatarSizeLarge,
                chatCreator = channel.creator,
                onContactClicked = { contact -> onSelectParticipant(contact) }
            )
        }
    }
}
