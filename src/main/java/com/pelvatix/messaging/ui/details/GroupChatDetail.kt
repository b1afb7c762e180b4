/*
 * Compose screens for a group chat's details, switched by the showGroupParticipants flag in the
 * view model's state. GroupChatDetail collects that state and shows either the details screen or
 * the participants screen. The details screen lists the self contact and the members, then shows a
 * mute switch and two menu cards. Picking the participants item calls showGroupParticipants, and
 * back on the participants screen calls showGroupDetails, so the two calls flip the same flag. The
 * mute value is held locally, then passed to the view model and written onto the Chat object.
 */
package com.pelvatix.messaging.ui.details

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.MenuType
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.util.Divider

@Composable
fun GroupChatDetail(
    chatId: Long,
    onSelectBack: () -> Unit,
    onSelectContactProfile: (IContact) -> Unit,
    chatDetailViewModel: ChatDetailViewModel,
    openConversationMediaPreview: (Long) -> Unit = {},
) {

    // collectAsState recomposes this function on every new state the view model emits, which is
    // how the two screens swap.
    val state by chatDetailViewModel.chatDetailViewModelState.collectAsState()
    if (state.showGroupParticipants) {
        // Precondition: chat must be non-null whenever showGroupParticipants is true, because the
        // !! throws otherwise.
        val chat = state.chat!!
        ShowGroupParticipantsScreen(chatDetailViewModel, chat, onSelectContactProfile)
    } else {
        ShowChatDetailsScreen(
            chatDetailViewModel,
            chatId,
            state.chat,
            onSelectBack,
            openConversationMediaPreview,
            onSelectContactProfile,
        )
    }

    // The handler is enabled only while the details screen shows, so system back calls
    // onSelectBack there. While participants show, it is disabled and back goes to other handlers.
    BackHandler(!state.showGroupParticipants, onSelectBack)

}

@Composable
fun ShowChatDetailsScreen(
    chatDetailViewModel: ChatDetailViewModel,
    chatId: Long,
    groupDetail: Chat?,
    onSelectBack: () -> Unit,
    openConversationMediaPreview: (Long) -> Unit,
    onSelectContactProfile: (IContact) -> Unit,
) {

    // When the chat is null this is an empty list, so the counts below come out as 1 (self only).
    val recipientList: List<IContact> by remember {
        derivedStateOf {
            groupDetail?.members ?: listOf()
        }
    }

    val moreOptions: List<MenuItem> by remember {
        derivedStateOf {
            chatDetailViewModel.groupConversationMoreOptions
        }
    }

    val groupOptions: List<MenuItem> by remember {
        derivedStateOf {
            chatDetailViewModel.groupConversationGroupOptions
        }
    }

    // The switch starts from the chat's mute flag, or false with no chat. After that, only the
    // switch changes it.
    val isMute: MutableState<Boolean> = remember {
        mutableStateOf(groupDetail?.mute ?: false)
    }

    val title: String by remember {
        derivedStateOf {
            // With no group name the members' names are joined with ", ". For example, members Ann
            // and Bo give "Ann, Bo".
            groupDetail?.name ?: recipientList.joinToString { it.name }
        }
    }

    Scaffold(
        topBar = {
            MessagingAppBar(
                subtitle = stringResource(R.string.vzm_channel_participants).format(recipientList.size + 1),
                title = title,
                muted = isMute.value,
                onSelectBack = onSelectBack,
            )
        }) {
        Surface(
            modifier = Modifier
                .padding(it)
                .fillMaxSize(),
            color = VerizonColors.defaultLightColors().bg_channel_details
        ) {


            // The mute switch card and both menu cards all use this one modifier.
            val cardModifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .background(
                    MaterialTheme.colors.onPrimary,
                    VZMClassicTheme.shapes.cardShape
                )

            LazyColumn {
                // The self card always comes first. A divider follows it only when at least one
                // member is listed.
                item {
                    ProfileCard(
                        recipient = chatDetailViewModel.getSelfContact(),
                        viewModel = chatDetailViewModel,
                        onClick = onSelectContactProfile
                    )

                    if (recipientList.isNotEmpty()) {
                        Divider()
                    }
                }

                itemsIndexed(
                    items = recipientList
                ) { index, item ->

                    ProfileCard(
                        recipient = item,
                        viewModel = chatDetailViewModel,
                        onClick = onSelectContactProfile
                    )
                    // Dividers go between members and not after the last one. With 3 members,
                    // dividers follow indices 0 and 1.
                    if (index < recipientList.size - 1)
                        Divider()
                }

                item {
                    SwitchButtonCard(
                        modifier = cardModifier,
                        btnLabel = stringResource(R.string.vzm_mute_conversation),
                        isChecked = isMute.value,
                    ) {
                        // The local value is flipped first, so muteUnmuteChat and the Chat object
                        // both receive the new value.
                        isMute.value = !isMute.value
                        chatDetailViewModel.muteUnmuteChat(chatId, isMute.value)
                        groupDetail?.mute = isMute.value
                        val params = hashMapOf(AnalyticsKey.ConversationType to "direct")
                        chatDetailViewModel.trackEvent(AnalyticsEvent.MuteConversationClicked, params)
                    }
                }

                item {
                    ActionMenuCardItems(cardModifier, moreOptions) { menuItem ->
                        if (menuItem.menuType == MenuType.VIEW_MEDIA) {
                            openConversationMediaPreview(chatId)
                        }
                    }
                }

                item {
                    ActionMenuCardItems(cardModifier, groupOptions, onClick = {
                        when (it.menuType) {
                            MenuType.VIEW_PARTICIPANT -> {
                                // This sets the flag that makes GroupChatDetail render the
                                // participants screen in place of this one.
                                chatDetailViewModel.showGroupParticipants()
                            }

                            else -> {

                            }
                        }
                    })
                }

            }
        }
    }

    // The effect runs on first composition and again whenever chatId changes. single throws if
    // groupOptions has no VIEW_PARTICIPANT item or more than one. The subtitle counts members plus
    // self, so 2 members give "3".
    LaunchedEffect(chatId) {
        groupOptions.single {
            it.menuType == MenuType.VIEW_PARTICIPANT
        }.subTitle = (recipientList.size + 1).toString()
    }
}

@Composable
fun ShowGroupParticipantsScreen(
    chatDetailViewModel: ChatDetailViewModel,
    groupDetail: Chat,
    onSelectContactProfile: (IContact) -> Unit
) {


    // Back from the participants screen calls showGroupDetails, which clears the flag so
    // GroupChatDetail shows the details again. The self contact is passed along with the chat.
    GroupParticipantsScreen(
        groupDetail,
        onBackPressed = { chatDetailViewModel.showGroupDetails() },
        onSelectContactProfile,
        chatDetailViewModel.getSelfContact()
    )
}
