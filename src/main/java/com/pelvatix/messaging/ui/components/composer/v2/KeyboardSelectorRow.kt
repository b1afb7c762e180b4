/*
 * Draws the composer's selector row: toggle buttons that choose a KeyboardSelector panel, an
 * inline audio recorder, and a send button, with the chosen panel drawn underneath by
 * KeyboardSelectorExpanded. The caller owns the current selection. Buttons only report a choice
 * through onKeyBoardTypeChanged and read keyBoardType to mark themselves selected. Two local
 * flags, showAudioView and isRecordingAvailable, decide whether the recorder replaces the buttons
 * and whether the send button is shown. Audio follows one path: the RECORD_AUDIO permission is
 * checked, both the flag and the AUDIO selection are set, and the recorder opens; dismissing or
 * sending clears both flags again.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import android.Manifest
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.pelvatix.messaging.common.model.FileInfoError
import com.pelvatix.messaging.sdk.api.SdkFeature
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector
import com.pelvatix.messaging.ui.components.composer.KeyboardSelectorExpanded
import com.pelvatix.messaging.ui.components.composer.media.AudioMediaController
import com.pelvatix.messaging.ui.messages.v2.LocalChatMessageViewModel
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VerizonColors
import org.koin.androidx.compose.get

/**
 * Opacity for the icons and the send button: full when chat is enabled, 0.3 when chatDisabled is
 * true.
 */
const val ICON_BG_ALPHA_1 = 1.0f
const val ICON_BG_ALPHA_3 = 0.3f

/**
 * Icon button that draws a rounded highlight behind its image only while selected; when not
 * selected no background is added. It does not dim itself when disabled, so callers pass dimming
 * in through the modifier.
 */
@Composable
fun InputSelectorButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: ImageVector,
    description: String,
    selected: Boolean,
    enabled: Boolean = true,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
            .then(
                if (selected) {
                    // The highlight colour comes from the default light colour set.
                    Modifier.background(
                        color = VerizonColors.defaultLightColors().composer_btn_select,
                        shape = RoundedCornerShape(26.dp)
                    )
                } else Modifier
            ),
        enabled = enabled
    ) {
        Image(
            imageVector = icon,
            contentDescription = description,
        )
    }
}

/**
 * Keeps its own recorder state, while the selected panel stays with the caller. Every selector
 * button reuses one remembered lambda keyed on its callback, so a new click handler is not built
 * on each recomposition.
 */
@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
@Composable
fun KeyboardSelectorRow(
    modifier: Modifier = Modifier,
    keyBoardType: KeyboardSelector,
    onTextAdded: (String) -> Unit,
    onDeletePressed: () -> Unit,
    onKeyBoardTypeChanged: (KeyboardSelector) -> Unit,
    enableSendButton: Boolean,
    chatDisabled: Boolean = false,
    features: SdkFeature,
    onSendButtonClick: () -> Unit,
    onRecordingStarted: () -> Unit,
    onRecordingAvailable: (Uri?) -> Unit,
    dismissRecordingView: () -> Unit,
    showGifScreen: () -> Unit = {},
    audioMediaController: AudioMediaController = get()
) {
    // True while the audio recorder takes the place of the selector buttons.
    val showAudioView = remember { mutableStateOf(false) }
    // Set once the recorder hands back a result; it narrows the recorder to 90% width and brings
    // the send button back.
    val isRecordingAvailable = remember { mutableStateOf(false) }
    // Each time the recorder opens, any audio playing through audioMediaController is stopped. The
    // effect restarts whenever the flag changes but only acts when it becomes true.
    LaunchedEffect(showAudioView.value) {
        if (showAudioView.value) {
            audioMediaController.stop()
        }
    }
    // Handles the system permission dialog's answer. A grant opens the recorder and selects AUDIO;
    // a denial changes nothing, so the buttons stay visible.
    val onPermissionResult = remember(showAudioView, onKeyBoardTypeChanged) {
        { granted: Boolean ->
            if (granted) {
                showAudioView.value = true
                onKeyBoardTypeChanged(KeyboardSelector.AUDIO)
            }
        }
    }

    // The result of launchPermissionRequest on this state is delivered to onPermissionResult
    // above.
    val audioPermState = rememberPermissionState(
        Manifest.permission.RECORD_AUDIO,
        onPermissionResult
    )

    // Shared by all selector buttons: a 24dp icon with trailing padding, dimmed to 0.3 alpha when
    // chat is disabled.
    val iconModifier = Modifier
        .padding(end = VZMClassicTheme.dimens.common_padding)
        .size(24.dp)
        .alpha(if (chatDisabled) ICON_BG_ALPHA_3 else ICON_BG_ALPHA_1)

    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // The caller's modifier is chained after the row's own padding and sizing.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(
                    start = VZMClassicTheme.dimens.common_padding,
                    end = VZMClassicTheme.dimens.common_padding,
                    bottom = VZMClassicTheme.dimens.common_padding_2
                )
                .then(modifier),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While recording, the recorder replaces every selector button; the send button below
            // may still appear.
            if (showAudioView.value) {
                val viewModel = LocalChatMessageViewModel.current
                // The recorder is shown only if the view model accepts the .amr extension.
                if (viewModel.isSupportedFileType(".amr")) {
                    AnimatedVisibility(visible = true) {
                        // At 0.9 width the recorder leaves the last tenth of the row for the send
                        // button that follows once a recording exists.
                        Row(
                            modifier = Modifier.fillMaxWidth(if (isRecordingAvailable.value) 0.9f else 1f),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Tells the caller the recorder was dismissed, then clears both flags
                            // so the row falls back to the selector buttons and send button.
                            val onDismiss = remember(
                                dismissRecordingView,
                                showAudioView,
                                isRecordingAvailable,
                            ) {
                                {
                                    dismissRecordingView()
                                    showAudioView.value = false
                                    isRecordingAvailable.value = false
                                }
                            }
                            // Sets the flag before forwarding the uri, which may be null, so the
                            // send button appears next to the recorder.
                            val onAvailable = remember(
                                isRecordingAvailable,
                                onRecordingAvailable,
                            ) {
                                { uri: Uri? ->
                                    isRecordingAvailable.value = true
                                    onRecordingAvailable(uri)
                                }
                            }

                            AudioRecordingMessageView(
                                dismissRecordingView = onDismiss,
                                onRecordingStarted = onRecordingStarted,
                                onRecordingAvailable = onAvailable
                            )
                        }
                    }
                } else {
                    // Without .amr support, an error is shown, the flag is cleared and the
                    // selection is reset to NONE, so the next composition draws the buttons again.
                    AttachmentError(FileInfoError("File type .amr not supported"))
                    showAudioView.value = false
                    onKeyBoardTypeChanged(KeyboardSelector.NONE)
                }
            } else {
                // The picture button is shown only when file sharing is enabled.
                if (features.isFileSharingEnabled()) {
                    InputSelectorButton(
                        modifier = iconModifier,
                        onClick = remember(onKeyBoardTypeChanged) {
                            {
                                onKeyBoardTypeChanged(KeyboardSelector.PICTURE)
                            }
                        },
                        icon = ImageVector.vectorResource(id = R.drawable.ic_add_button),
                        description = stringResource(id = R.string.vzm_attach_picture),
                        selected = keyBoardType == KeyboardSelector.PICTURE,
                        enabled = !chatDisabled,
                    )
                }

                // The emoji and DM buttons are shown regardless of feature flags.
                InputSelectorButton(
                    modifier = iconModifier,
                    onClick = remember(onKeyBoardTypeChanged) {
                        {
                            onKeyBoardTypeChanged(KeyboardSelector.EMOJI)
                        }
                    },
                    icon = ImageVector.vectorResource(id = R.drawable.ic_attach_keyboard_emoji_smile),
                    description = stringResource(id = R.string.vzm_emoji_selector_desc),
                    selected = keyBoardType == KeyboardSelector.EMOJI,
                    enabled = !chatDisabled,
                )

                InputSelectorButton(
                    modifier = iconModifier,
                    onClick = remember(onKeyBoardTypeChanged) {
                        {
                            onKeyBoardTypeChanged(KeyboardSelector.DM)
                        }
                    },
                    icon = ImageVector.vectorResource(id = R.drawable.ic_alternate_email),
                    description = stringResource(id = R.string.vzm_dm_desc),
                    selected = keyBoardType == KeyboardSelector.DM,
                    enabled = !chatDisabled,
                )

                // The GIF button depends on the Giphy feature.
                if (features.isGiphyEnabled()) {
                    InputSelectorButton(
                        modifier = iconModifier,
                        onClick = remember(onKeyBoardTypeChanged) {
                            {
                                onKeyBoardTypeChanged(KeyboardSelector.GIF)
                            }
                        },
                        icon = ImageVector.vectorResource(id = R.drawable.ic_gif),
                        description = stringResource(id = R.string.vzm_gif_selector_desc),
                        selected = keyBoardType == KeyboardSelector.GIF,
                        enabled = !chatDisabled,
                    )
                }

                // The microphone shares the file-sharing gate with the picture button.
                if (features.isFileSharingEnabled()) {
                    InputSelectorButton(
                        modifier = iconModifier,
                        onClick = remember(audioPermState, showAudioView, onKeyBoardTypeChanged) {
                            {
                                // Any Denied status, whether or not a rationale should be shown,
                                // starts the system request, and its answer reaches
                                // onPermissionResult. Granted opens the recorder at once, with the
                                // same two steps that callback performs.
                                when (audioPermState.status) {
                                    is PermissionStatus.Denied -> audioPermState.launchPermissionRequest()
                                    PermissionStatus.Granted -> {
                                        showAudioView.value = true
                                        onKeyBoardTypeChanged(KeyboardSelector.AUDIO)
                                    }
                                }
                            }
                        },
                        icon = ImageVector.vectorResource(id = R.drawable.ic_mic_icon),
                        description = stringResource(id = R.string.vzm_audio_selector_desc),
                        selected = keyBoardType == KeyboardSelector.AUDIO,
                        enabled = !chatDisabled,
                    )
                }
            }

            // The send button is hidden while a recording is under way and comes back once the
            // recorder is closed or a recording is available.
            if (showAudioView.value.not() || isRecordingAvailable.value) {
                // The weighted spacer takes the free width and pushes the send button to the end
                // of the row.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                )
                // Only the icon reflects enableSendButton; the same flag also enables the button
                // below.
                val resourceId = if (enableSendButton) R.drawable.ic_send_active
                else R.drawable.ic_send_disable

                // Clicks need enableSendButton, and dimming follows chatDisabled. The lambda also
                // checks chatDisabled, so an enabled button in a disabled chat does nothing.
                IconButton(
                    onClick = remember(chatDisabled, showAudioView, isRecordingAvailable, onSendButtonClick) {
                        {
                            if (chatDisabled.not()) {
                                // Sending closes the recorder and clears isRecordingAvailable.
                                showAudioView.value = false
                                isRecordingAvailable.value = false
                                onSendButtonClick()
                            }
                        }
                    },

                    modifier = Modifier
                        .size(VZMClassicTheme.dimens.commonIconSize)
                        .alpha(if (chatDisabled) ICON_BG_ALPHA_3 else ICON_BG_ALPHA_1),
                    enabled = enableSendButton
                ) {
                    Image(
                        imageVector = ImageVector.vectorResource(id = resourceId),
                        contentDescription = stringResource(id = R.string.send)
                    )
                }
            }


        }

        // The expanded panel for the current keyBoardType is always drawn under the row, even
        // while the recorder is showing.
        KeyboardSelectorExpanded(
            keyBoardType,
            onTextAdded = onTextAdded,
            onDeletePressed = onDeletePressed,
            showGifScreen = showGifScreen
        )
    }


}
