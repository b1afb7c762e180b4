/*
 * Shows a channel's detail area as a set of sub-screens switched by a screen type held in the view
 * model. ChannelChatDetail watches the chat entity for changes, reloads the details and draws the
 * slot that matches the current type. Each slot moves to another type by calling
 * refreshChannelDetails with the Chat the next screen should show. ChannelChatDetailScreen draws
 * the main detail list from the menu items it is given, writing subtitles into those items as it
 * composes, and asks for confirmation before the leave callback runs. Channel-info edits and
 * participant additions share a loading flag that shows a progress overlay until their callbacks
 * clear it.
 */
package com.pelvatix.messaging.ui.channel.detail

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.ChannelNotificationSetting
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.repo.model.participantsCount
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.create.chat.ParticipantsScreen
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.MenuType
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.util.ProgressBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Each sub-screen is a composable slot parameter whose default is bound to this view model. A
 * caller can replace one screen and keep the same navigation. Slots receive the current Chat plus
 * back and update callbacks, which the when below turns into screen-type changes.
 */
@Composable
fun ChannelChatDetail(
    channelId: Long,
    viewModel: ChannelDetailViewModel = koinViewModel(),
    onSelectBack: () -> Unit,
    onSelectContactProfile: (contact: IContact) -> Unit,
    openConversationMediaPreview: (conversationId: Long) -> Unit = {},
    onLeftChannel: () -> Unit,
    channelDetailsScreen: @Composable (channelDetails: Chat, onRefresh: (Boolean) -> Unit) -> Unit =
        { chat, setLoading ->
            ShowChannelDetails(
                chat,
                setLoading,
                onSelectBack,
                openConversationMediaPreview,
                viewModel,
                onLeftChannel
            )
        },
    channelDetailInfoScreen: @Composable (channelDetails: Chat, onBack: () -> Unit, onUpdate: (channelDetails: Chat) -> Unit) -> Unit =
        ComposableSingletonsChannelChatDetail.lambda1,
    channelUpdateScreen: @Composable (channelDetails: Chat, onBack: () -> Unit, onUpdate: (channelName: String?, channelDescription: String?, channelAvatarUri: Uri?) -> Unit) -> Unit =
        ComposableSingletonsChannelChatDetail.lambda2,
    channelNotificationSettingScreen: @Composable (channelDetails: Chat, onBack: () -> Unit, onUpdate: (notificationSetting: ChannelNotificationSetting) -> Unit) -> Unit =
        { chat, onBackKey, update ->
            ChannelNotificationSettingScreen(chat, viewModel, onBackKey, update)
        },
    channelAddParticipantsScreen: @Composable (channelDetails: Chat, isNewChannelFlow: Boolean, onBack: () -> Unit, onNext: (participants: List<IContact>) -> Unit) -> Unit =
        { chat, isNewChannelFlow, onBackKey, onDonePress ->
            ParticipantsScreen(
                chat.members + viewModel.selfContact,
                isNewChannelFlow,
                onBackKey,
                onDonePress
            )
        },
    channelViewParticipantsScreen: @Composable (channel: Chat) -> Unit = {
        ChannelParticipantsScreen(
            it,
            viewModel.selfContact,
            {
                viewModel.refreshChannelDetails(ChannelDetailScreenType.CHANNEL_DETAIL, it)
            },
            onSelectContactProfile,
            { chat: Chat ->
                viewModel.refreshChannelDetails(ChannelDetailScreenType.CHANNEL_DETAIL, chat)
            }
        )
    }
) {
    // Keyed on channelId, so collection restarts when the id changes and stops when this leaves
    // composition. With collectLatest, a newer entity change cancels a reload that is still
    // suspended, so the latest change always gets a full reload.
    LaunchedEffect(channelId) {
        viewModel.collectChatEntityChange(channelId).collectLatest {
            viewModel.loadChannelDetails(channelId)
        }
    }
    // The state is read into a local val because the when below smart-casts it to ChannelDetail,
    // and a delegated property could not be smart-cast.
    val channelDetailState = viewModel.channelDetailUiState.collectAsState().value
    val channelDetailsScreenType by viewModel.channelDetailScreenType.collectAsState()

    // Destructured into a value and a setter so setLoading can be handed to slots and callbacks as
    // a plain (Boolean) -> Unit. Without keys, remember keeps it across recompositions.
    val (isLoading, setLoading) = remember {
        mutableStateOf(false)
    }
    // Captured while composing because the coroutine and click callbacks below cannot read
    // composition locals themselves.
    val context = LocalContext.current

    // Tied to this composition, so leaving the screen cancels channel updates and participant
    // additions that are still running.
    val scope = rememberCoroutineScope()

    // Only the loading and loaded states draw content; any other state leaves this area empty,
    // while the overlay and back handler still apply.
    when (channelDetailState) {
        is ChannelDetailUiState.ChannelLoading -> {
            CircularProgressIndicator()
        }

        is ChannelDetailUiState.ChannelDetail -> {
            // The screen type is kept apart from the data: refreshChannelDetails both switches the
            // type and supplies the Chat for the next screen.
            when (channelDetailsScreenType) {
                ChannelDetailScreenType.CHANNEL_DETAIL -> {
                    channelDetailsScreen(channelDetailState.channel, setLoading)
                }

                // Back returns to the detail screen with the unchanged channel; the update
                // callback moves to the edit screen with the chat it receives.
                ChannelDetailScreenType.CHANNEL_INFO -> {
                    channelDetailInfoScreen(channelDetailState.channel, {
                        viewModel.refreshChannelDetails(
                            ChannelDetailScreenType.CHANNEL_DETAIL, channelDetailState.channel
                        )
                    }) { chat ->
                        viewModel.refreshChannelDetails(
                            ChannelDetailScreenType.CHANNEL_INFO_UPDATE, chat
                        )
                    }
                }

                // Back goes to the info screen, not the detail screen. Submitting sets loading
                // first; the completion callback clears it and shows info again with the updated
                // Chat.
                ChannelDetailScreenType.CHANNEL_INFO_UPDATE -> {
                    channelUpdateScreen(channelDetailState.channel, {
                        viewModel.refreshChannelDetails(
                            ChannelDetailScreenType.CHANNEL_INFO, channelDetailState.channel
                        )
                    }) { channelName, channelDescription, channelAvatarUri ->
                        setLoading(true)
                        updateChannelInfo(
                            context,
                            scope,
                            viewModel,
                            channelId,
                            channelName,
                            channelDescription,
                            channelAvatarUri
                        ) {
                            setLoading(false)
                            viewModel.refreshChannelDetails(
                                ChannelDetailScreenType.CHANNEL_INFO,
                                updated = it
                            )
                        }
                    }
                }

                // The setting is sent to the view model and also written onto the Chat being
                // shown, so the detail screen's subtitle and muted header change straight away.
                // notificationType stores the enum ordinal, and mute is true only for MUTE.
                ChannelDetailScreenType.CHANNEL_NOTIFICATION_SETTING -> {
                    channelNotificationSettingScreen(channelDetailState.channel, {
                        viewModel.refreshChannelDetails(
                            ChannelDetailScreenType.CHANNEL_DETAIL, channelDetailState.channel
                        )
                    }) { setting ->
                        viewModel.setNotification(channelId, setting)
                        channelDetailState.channel.notificationType = setting.ordinal
                        channelDetailState.channel.mute = setting == ChannelNotificationSetting.MUTE
                        viewModel.refreshChannelDetails(
                            ChannelDetailScreenType.CHANNEL_DETAIL,
                            updated = channelDetailState.channel
                        )
                    }
                }

                // false marks this as adding to an existing channel rather than a new-channel
                // flow.
                ChannelDetailScreenType.CHANNEL_ADD_PARTICIPANTS -> {
                    channelAddParticipantsScreen(channelDetailState.channel, false, {
                        viewModel.refreshChannelDetails(
                            ChannelDetailScreenType.CHANNEL_DETAIL, channelDetailState.channel
                        )
                    }) { members ->
                        setLoading(true)
                        // The view model reports progress through onLoadingState. Each false
                        // report returns to the detail screen with the Chat captured before the
                        // add.
                        scope.launch {
                            viewModel.addParticipants(
                                channelId, members, onLoadingState = { loading ->
                                    setLoading(loading)
                                    if (!loading) {
                                        viewModel.refreshChannelDetails(
                                            ChannelDetailScreenType.CHANNEL_DETAIL,
                                            channelDetailState.channel
                                        )
                                    }
                                }, context = context
                            )
                        }
                    }
                }

                ChannelDetailScreenType.CHANNEL_VIEW_PARTICIPANTS -> {
                    channelViewParticipantsScreen(channelDetailState.channel)
                }

                else -> {}
            }
        }

        else -> {}
    }
    // Shown for any screen type while isLoading is true; ProgressBar's lambda sets the flag back
    // to false.
    androidx.compose.animation.AnimatedVisibility(visible = isLoading) {
        ProgressBar {
            setLoading(false)
        }
    }
    // This handler calls onSelectBack directly and does not change the screen type.
    BackHandler {
        onSelectBack()
    }
}

/**
 * Apart from the two leave flags, this holds no state; it writes subTitle on the MenuItem objects
 * it receives while composing. groupOptions must contain exactly one VIEW_PARTICIPANT item,
 * because single throws otherwise.
 */
@Composable
fun ChannelChatDetailScreen(
    onSelectBack: () -> Unit,
    channel: Chat,
    notificationOption: MenuItem,
    moreOptions: List<MenuItem>,
    groupOptions: List<MenuItem> = emptyList(),
    channelOption: List<MenuItem>,
    hideOption: MenuItem,
    showNotificationSetting: (Chat) -> Unit,
    showChannelInfo: (Chat) -> Unit,
    addParticipants: (Chat) -> Unit,
    viewParticipants: (Chat) -> Unit,
    onLeaveChannel: (Chat) -> Unit,
    openConversationMediaPreview: (conversationId: Long) -> Unit = {}
) {
    var showLeaveOption by remember {
        mutableStateOf(false)
    }
    // Example: with 12 participants the item's subtitle becomes "12", and the group option loop
    // below shows its title followed by 12.
    groupOptions.single { it.menuType == MenuType.VIEW_PARTICIPANT }
        .apply {
            subTitle = "${channel.participantsCount}"
        }
    // notificationType holds a ChannelNotificationSetting ordinal, so it is compared with
    // ordinals. Any value other than the MUTE or ONLY_MYSELF_MENTIONED ordinal shows the
    // new-message label.
    notificationOption.apply {
        subTitle = stringResource(
            when (channel.notificationType) {
                ChannelNotificationSetting.MUTE.ordinal -> {
                    R.string.vzm_menu_notification_mute
                }

                ChannelNotificationSetting.ONLY_MYSELF_MENTIONED.ordinal -> {
                    R.string.vzm_menu_notification_mention
                }

                else -> {
                    R.string.vzm_menu_notification_new
                }
            }
        )
    }
    // Set from disabled on every recomposition, so it always follows the channel. A disabled
    // channel hides every leave option.
    showLeaveOption = !channel.disabled
    // The header subtitle joins the participant count with its label, for example "12" plus the
    // participants string. The private marker follows type == PRIVATE_CHANNEL.
    Scaffold(topBar = {
        MessagingAppBar(
            title = channel.name.orEmpty(),
            subtitle = "${channel.participantsCount} ${stringResource(id = R.string.vzm_group_participants)}",
            muted = channel.mute,
            isPrivate = channel.type == ConversationType.PRIVATE_CHANNEL,
            onSelectBack = onSelectBack,
        )
    }, backgroundColor = MaterialTheme.colors.onBackground) {
        Surface(
            modifier = Modifier
                .padding(it)
                .fillMaxSize(), color = VerizonColors.defaultLightColors().bg_channel_details
        ) {
            // Set by any channel option and cleared by either dialog button.
            var showLeaveConfirmation by remember {
                mutableStateOf(false)
            }
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                TextButton(onClick = { showChannelInfo(channel) }) {
                    Text(text = channel.name.orEmpty())
                }
                TextButton(onClick = { showNotificationSetting(channel) }) {
                    Text(text = "${stringResource(notificationOption.title)} ${notificationOption.subTitle}")
                }
                // Every more-option opens the media preview for this channel's id, whatever its
                // menuType.
                moreOptions.forEach { option ->
                    TextButton(onClick = { openConversationMediaPreview(channel.id) }) {
                        Text(text = stringResource(option.title))
                    }
                }
                // Any group option whose menuType is not VIEW_PARTICIPANT is handled as adding
                // participants.
                groupOptions.forEach { option ->
                    TextButton(onClick = {
                        if (option.menuType == MenuType.VIEW_PARTICIPANT) {
                            viewParticipants(channel)
                        } else {
                            addParticipants(channel)
                        }
                    }) {
                        Text(text = "${stringResource(option.title)} ${option.subTitle}")
                    }
                }
                // Each channel option only opens the confirmation; leaving happens after confirm.
                if (showLeaveOption) {
                    channelOption.forEach { option ->
                        TextButton(onClick = { showLeaveConfirmation = true }) {
                            Text(text = stringResource(option.title))
                        }
                    }
                }
            }
            // Confirm hides the dialog before calling onLeaveChannel with this channel; dismiss
            // only hides it.
            if (showLeaveConfirmation) {
                LeaveChannelConfirmationPopUp(onConfirm = {
                    showLeaveConfirmation = false
                    onLeaveChannel(channel)
                }, onDismiss = {
                    showLeaveConfirmation = false
                })
            }
        }
    }
}

/**
 * The four strings are resolved before AlertDialog is built. With back press and outside taps
 * turned off, the confirm and cancel buttons are the ways the user closes the dialog.
 */
@Composable
fun LeaveChannelConfirmationPopUp(
    onConfirm: () -> Unit, onDismiss: () -> Unit
) {
    val title = stringResource(id = R.string.vzm_alert_title_leave_channel)
    val msg = stringResource(id = R.string.vzm_alert_msg_leave_channel)
    val labelConfirm = stringResource(id = R.string.vzm_alert_confirm_btn_leave_channel)
    val labelCancel = stringResource(id = R.string.vzm_alert_cancel_btn_leave_channel)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(labelConfirm)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(labelCancel)
            }
        },
        title = {
            Text(
                text = title, style = MaterialTheme.typography.h4
            )
        },
        text = {
            Text(
                text = msg, style = MaterialTheme.typography.body1
            )
        },
        properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false
        )
    )
}

/**
 * Launches in the caller's composition scope and collects the view model's update flow. Each
 * emission goes to handleUpdateChannelInfoResult together with a lambda that passes a non-null
 * chat to onRequestComplete and ignores null. So the caller's completion step, which clears
 * loading, runs only for results that carry a chat.
 */
private fun updateChannelInfo(
    context: Context,
    scope: CoroutineScope,
    viewModel: ChannelDetailViewModel,
    channelId: Long,
    channelName: String?,
    channelDescription: String?,
    channelAvatar: Uri?,
    onRequestComplete: (Chat) -> Unit
) {
    scope.launch {
        viewModel.updateChannelInfo(
            channelId, channelName, channelDescription, channelAvatar, context
        ).collectLatest {
            handleUpdateChannelInfoResult(it, { chat -> chat?.let(onRequestComplete) }, context)
        }
    }
}
