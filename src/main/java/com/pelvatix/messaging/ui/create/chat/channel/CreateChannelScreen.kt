/*
 * Builds the Compose screen for creating a channel. The screen switches between a participants
 * editor and the channel form according to the view model's create-channel UI state. Name,
 * description, privacy flag, avatar and picker mode are held in the outer composable, so they
 * outlast the form leaving composition while participants are shown. The form keeps its own
 * editable copies and pushes them back through onViewParticipant before the switch. createChannel
 * turns the chosen contacts into ids and collects the view model's creation flow, passing each
 * result to handleCreateChannelResult.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.create.chat.CreateChatScreenViewModel
import com.pelvatix.messaging.ui.create.chat.ParticipantsScreen
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.messages.v2.ImageSelectorType
import com.pelvatix.messaging.ui.messages.v2.VzmImagePicker
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.util.ProgressBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

const val MAX_CHAR_LENGTH = 80

@Composable
fun CreateChannelScreen(
    viewModel: CreateChatScreenViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    showChatMessage: (Long) -> Unit
) {
    // collectAsState recomposes on every new state, and the state's subtype alone picks the branch
    // below.
    val uiState by viewModel.createChannelUiState.collectAsState()
    val selectedContacts = uiState.selectedContacts
    // These values live here, not in the form, because the form's own remembered state is dropped
    // whenever the participants screen replaces it.
    val channelName = remember { mutableStateOf(TextFieldValue()) }
    val channelDescription = remember { mutableStateOf(TextFieldValue()) }
    val isPrivateChannel = remember { mutableStateOf(false) }
    val imageSelectorType = remember { mutableStateOf(ImageSelectorType.NONE) }
    val channelAvatar = remember { mutableStateOf<Uri?>(null) }
    val focusRequester = remember { FocusRequester() }

    // With a Unit key the effect runs once, on first composition, and is not rerun when the state
    // changes.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Any other state subtype renders nothing here, though the image picker below is still
    // composed.
    when (uiState) {
        is CreateChannelUIState.ViewParticipants -> {
            // Back keeps the current selection, while Done replaces it with the list the
            // participants screen returns; both lead back to the form.
            ParticipantsScreen(
                contactList = selectedContacts,
                createMessage = true,
                onBackPressed = { viewModel.updateScreenUI(selectedContacts, isShowParticipants = false) },
                onDonePressed = { viewModel.updateScreenUI(selectedContacts = it, isShowParticipants = false) },
            )
        }

        is CreateChannelUIState.CreateChannel -> {
            // The form receives the outer values as starting points only, and onViewParticipant is
            // the only path that writes its edits back before leaving.
            ShowCreateChannelScreen(
                selectedContacts = selectedContacts,
                channelName = channelName.value,
                channelDescription = channelDescription.value,
                channelAvatar = channelAvatar.value,
                isPrivateChannel = isPrivateChannel.value,
                viewModel = viewModel,
                onViewParticipant = { name, description, isPrivate ->
                    channelName.value = name
                    channelDescription.value = description
                    isPrivateChannel.value = isPrivate
                    viewModel.updateScreenUI(selectedContacts, isShowParticipants = true)
                },
                onBackPressed = onBackPressed,
                showChatMessage = showChatMessage,
                onAvatarClick = {
                    imageSelectorType.value = ImageSelectorType.GALLERY
                },
                focusRequester = focusRequester
            )
        }

        else -> {}
    }
    // The picker sits outside the when, so it is composed in every state; opening it only takes
    // setting the selector type, and onSelect sets it back to NONE.
    VzmImagePicker(
        imageSelectorType.value,
        onSelect = {
            imageSelectorType.value = ImageSelectorType.NONE
        },
        onImagePicked = {
            if (it != null) {
                // A null result leaves the previous avatar in place rather than clearing it.
                channelAvatar.value = it
            }
        }
    )
}

@Composable
private fun ShowCreateChannelScreen(
    selectedContacts: List<IContact> = emptyList(),
    channelName: TextFieldValue,
    channelDescription: TextFieldValue,
    channelAvatar: Uri? = null,
    isPrivateChannel: Boolean,
    viewModel: CreateChatScreenViewModel,
    onViewParticipant: (TextFieldValue, TextFieldValue, Boolean) -> Unit,
    onBackPressed: () -> Unit,
    showChatMessage: (Long) -> Unit,
    onAvatarClick: () -> Unit,
    focusRequester: FocusRequester
) {
    val scope = rememberCoroutineScope()
    // remember takes the parameter only on first composition, so later changes to channelName are
    // ignored until the form is composed again, for example on return from participants.
    val name = remember { mutableStateOf(channelName) }
    val description = remember { mutableStateOf(channelDescription) }
    val isPrivate = remember { mutableStateOf(isPrivateChannel) }
    // This flag is shared with the create button content; while it is true a ProgressBar covers
    // the screen, and dismissing that clears it.
    val isLoading = remember { mutableStateOf(false) }
    val context = LocalContext.current
    Scaffold(
        topBar = {
            MessagingAppBar(
                title = stringResource(id = R.string.vzm_new_channel),
                // The content classes are called from composable lambdas (a class can't stand in for
                // a composable function type).
                navigationIcon = { CreateChannelButtonContent(onBackPressed)() },
                actions = { CreateChannelCreateButtonContent(
                    selectedContacts,
                    name,
                    context,
                    scope,
                    viewModel,
                    channelAvatar,
                    isLoading,
                    description,
                    isPrivate,
                    showChatMessage
                )(this) }
            )
        },
        content = { paddingValues ->
            Surface(
                modifier = Modifier.padding(paddingValues),
                color = VerizonColors.defaultLightColors().bg_channel_details
            ) {
                // The content object is built and invoked on every recomposition of the Surface,
                // with the same mutable states the app bar button reads.
                CreateChannelScreenShowLambda2(
                    channelAvatar,
                    onAvatarClick,
                    0,
                    focusRequester,
                    name,
                    description,
                    onViewParticipant,
                    isPrivate,
                    selectedContacts
                ).invoke()
            }
        },
    )
    // The progress overlay is drawn after the Scaffold, so it sits above the whole screen.
    if (isLoading.value) {
        ProgressBar(
            onDismiss = {
                isLoading.value = false
            }
        )
    }
}

/**
 * Starts channel creation without blocking the caller, and reports results through
 * onRequestComplete by way of handleCreateChannelResult.
 */
internal fun createChannel(
    context: Context,
    selectedContacts: List<IContact>,
    scope: CoroutineScope,
    viewModel: CreateChatScreenViewModel,
    channelName: String,
    isChannelPrivate: Boolean,
    channelDescription: String,
    channelAvatar: Uri?,
    onRequestComplete: (Long) -> Unit,
) {
    // Only contact ids are sent, so duplicate contacts in the list give duplicate ids.
    val recipients = selectedContacts.map { it.id }
    // The work runs in the caller's scope, so cancelling that scope also stops collection of the
    // creation flow.
    scope.launch {
        viewModel.createChannel(
            channelName,
            channelDescription,
            channelAvatar,
            isChannelPrivate,
            recipients
        ).collectLatest {
            // With collectLatest, a new emission cancels any handling of the previous result that
            // is still running.
            handleCreateChannelResult(it, onRequestComplete, context)
        }
    }
}
