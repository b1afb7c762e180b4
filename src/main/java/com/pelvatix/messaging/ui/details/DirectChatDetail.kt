/*
 * Draws the detail screen for a one-to-one chat: an app bar with title, mute flag and status slot,
 * then a profile card, a mute switch card and a menu card inside a Scaffold. Chat data comes from
 * the ChatDetailViewModel's state flow, while the mute switch keeps its own local state and pushes
 * each change back to the view model and onto the chat object. MenuCardItems turns menu taps into
 * navigation, and the system back button uses the same callback as the app bar's back action.
 */
package com.pelvatix.messaging.ui.details

import androidx.compose.runtime.Composable
import com.pelvatix.messaging.ui.chat.StatusIndicatorView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.api.AnalyticsEvent
import com.pelvatix.messaging.sdk.api.AnalyticsKey
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.MenuType
import com.pelvatix.messaging.ui.provider.LocalContactProvider
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VerizonColors

/**
 * Matches the statusIndicatorView parameter of DirectChatDetail; an empty description draws
 * nothing, so no empty indicator is left in the app bar.
 */
val directChatStatusLambda: (@Composable (description: String) -> Unit) =
    { accessibilityDescription ->
        if (accessibilityDescription.isNotEmpty()) {
            StatusIndicatorView(status = accessibilityDescription)
        }
    }

@Composable
fun DirectChatDetail(
    chatId: Long,
    onSelectBack: () -> Unit,
    onSelectContactProfile: (IContact) -> Unit,
    chatDetailViewModel: ChatDetailViewModel,
    openConversationMediaPreview: (Long) -> Unit = {},
    statusIndicatorView: @Composable (String) -> Unit = {}
) {

    // Recomposes whenever the view model's state flow emits; chat is nullable, so every use below
    // guards against a missing chat.
    val state by chatDetailViewModel.chatDetailViewModelState.collectAsState()
    val chat = state.chat

    // A null chat yields an empty list here rather than null.
    val members = chat?.members ?: emptyList()

    // Kept across recompositions; the menu list is read through this holder and passed to
    // MenuCardItems.
    val moreOptions = remember {
        derivedStateOf {
            chatDetailViewModel.directChatMoreOptions
        }
    }

    // Seeded from chat.mute only on first composition; after that the switch is driven by this
    // local value, and a null chat starts as unmuted.
    val isMute = remember {
        mutableStateOf(chat?.mute ?: false)
    }

    val contactProvider = LocalContactProvider.current

    // The title falls back to an empty string when the view model returns null, and the status
    // slot passes contactProvider.getStatus(chat) to the supplied lambda, so the default empty
    // lambda shows no status.
    Scaffold(
        topBar = {
            MessagingAppBar(
                title = chatDetailViewModel.getGroupConversationTitle() ?: "",
                muted = isMute.value,
                onSelectBack = onSelectBack,
                statusIndicatorView = { statusIndicatorView(contactProvider.getStatus(chat)) })
        },
        content = { padding ->
            Surface(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                color = VerizonColors.defaultLightColors().bg_channel_details
            ) {
                Column(verticalArrangement = Arrangement.Top) {
                    // In a direct chat the profile card shows the first entry of the member list,
                    // and tapping it reaches onSelectContactProfile.
                    ProfileCard(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp)
                            .background(MaterialTheme.colors.onPrimary, shape = VZMClassicTheme.shapes.cardShape),
                        members.first(), chatDetailViewModel,
                        onSelectContactProfile
                    )

                    SwitchButtonCard(
                        Modifier.fillMaxWidth()
                            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                            .background(MaterialTheme.colors.onPrimary, shape = VZMClassicTheme.shapes.cardShape),
                        btnLabel = stringResource(id = R.string.vzm_mute_conversation),
                        isChecked = isMute.value
                    ) {
                        // The local flag is flipped first so muteUnmuteChat and the chat object
                        // both receive the new value; going from unmuted, the call sends true.
                        isMute.value = !isMute.value
                        chatDetailViewModel.muteUnmuteChat(chatId, isMute.value)
                        // Also writes the value onto the chat object held in state, so both agree
                        // with the switch without waiting for a new emission.
                        chat?.mute = isMute.value
                        // The analytics event is tagged with the conversation type "direct" to
                        // tell it apart from group mute clicks.
                        val eventItems = hashMapOf(AnalyticsKey.ConversationType to "direct")
                        chatDetailViewModel.trackEvent(AnalyticsEvent.MuteConversationClicked, eventItems)
                    }
                    MenuCardItems(chatId, moreOptions.value, openConversationMediaPreview)
                }
            }

        }
    )
    // Routes the system back press to the same callback as the app bar.
    BackHandler(onBack = onSelectBack)
}

/**
 * Renders the menu options as one card and maps a tap to navigation by menu type.
 */
@Composable
fun MenuCardItems(
    chatId: Long,
    moreOptions: List<MenuItem>,
    openConversationMediaPreview: (Long) -> Unit = {}
) {
    ActionMenuCardItems(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                VZMClassicTheme.dimens.menuCardItemSidePadding,
                VZMClassicTheme.dimens.menuCardItemTopPadding,
                VZMClassicTheme.dimens.menuCardItemSidePadding,
                VZMClassicTheme.dimens.menuCardItemBottomPadding
            )
            .background(MaterialTheme.colors.onPrimary, shape = VZMClassicTheme.shapes.cardShape),
        options = moreOptions,
        onClick = remember(openConversationMediaPreview, chatId) {
            {
                // Only VIEW_MEDIA acts, opening the media preview for this chatId; every other
                // menu type is ignored.
                when (it.menuType) {
                    MenuType.VIEW_MEDIA -> openConversationMediaPreview(chatId)
                    else -> {

                    }
                }
            }
        }
    )
}
