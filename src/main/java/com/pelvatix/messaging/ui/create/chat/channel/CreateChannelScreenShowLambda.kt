/*
 * Holds everything the scrolling body of the create-channel screen needs and draws it as a
 * full-size LazyColumn. The constructor values go unchanged to createChannelListContent. The name,
 * description and privacy MutableState objects are the caller's own instances, so any writes made
 * while building the list change the caller's state.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import com.pelvatix.messaging.sdk.api.contact.IContact

/**
 * Scrollable content of the create-channel screen, filling the available space.
 */
internal class CreateChannelScreenShowLambda2(
    private val channelAvatar: Uri?,
    private val onAvatarClick: () -> Unit,
    private val dirty: Int,
    private val focusRequester: FocusRequester,
    private val nameState: MutableState<TextFieldValue>,
    private val descriptionState: MutableState<TextFieldValue>,
    private val onViewParticipant: (TextFieldValue, TextFieldValue, Boolean) -> Unit,
    private val isPrivateState: MutableState<Boolean>,
    private val selectedContacts: List<IContact>,
) {

    @Composable
    fun invoke() {
        // fillMaxSize makes the column fill the space its parent gives it.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // createChannelListContent returns a builder, and it is called with this, the column's
            // LazyListScope, so its items are added to this list.
            createChannelListContent(
                channelAvatar = channelAvatar,
                onAvatarClick = onAvatarClick,
                dirty = dirty,
                focusRequester = focusRequester,
                nameState = nameState,
                descriptionState = descriptionState,
                onViewParticipant = onViewParticipant,
                isPrivateState = isPrivateState,
                selectedContacts = selectedContacts
            ).invoke(this)
        }
    }
}
