/*
 * Renders a chat audio attachment as a bubble whose play/pause icon drives a shared audio
 * controller. ChatAudioItem collects the controller's state and treats this attachment as playing
 * only when the controller reports chat audio playing and the caller's mediaItemPlayingState id
 * matches the attachment id. AudioBubbleItem turns taps into controller calls and reports them
 * through onPlayerStateChange, so the caller must feed the resulting item back in as
 * mediaItemPlayingState. showPlayerBackground fills the rest of the row with a waveform image and
 * a duration label.
 */
package com.pelvatix.messaging.ui.messages.list

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import org.koin.androidx.compose.koinViewModel
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.MessageAttachment
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.composer.media.AudioMediaController
import com.pelvatix.messaging.ui.components.composer.media.MediaPlayerTimer
import com.pelvatix.messaging.ui.components.composer.media.MediaState
import com.pelvatix.messaging.ui.components.composer.v2.MediaPlayerState
import com.pelvatix.messaging.ui.components.composer.v2.PlayerType
import com.pelvatix.messaging.ui.components.composer.v2.PlayingAudioItem
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMTypography
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.util.TimeUtils

/**
 * Multiplier applied to the timer's runningTime before formatting, so a running time of 5 becomes
 * 5000.
 */
const val TIME_DURATION_1000 : Int = 1000

@Composable
fun ChatAudioItem(
    modifier: Modifier = Modifier,
    attachment: MessageAttachment,
    viewModel: ChatMessagesViewModel = koinViewModel(),
    player: AudioMediaController = viewModel.audioPlayer,
    onPlayerStateChange: (PlayingAudioItem) -> Unit,
    mediaItemPlayingState: PlayingAudioItem,
    onSizeChanged: (IntSize) -> Unit = {},
) {

    VZMLogger.debug{"ChatAudioItem ${attachment.mimeType}, playerState: ${mediaItemPlayingState.id}"}
    val playerState by player.state.collectAsState()
    // Initialised from the props on first composition, then recomputed inside the effect below
    // whenever the collected player state changes.
    var sameId by remember {
        mutableStateOf(mediaItemPlayingState.id == attachment.id)
    }

    var isPlaying by remember {
        mutableStateOf(playerState.isAudioChatPlaying && sameId)
    }

    // Keep the playback timer in sync with the player state
    LaunchedEffect(key1 = playerState) {
        sameId = mediaItemPlayingState.id == attachment.id
        isPlaying = playerState.isAudioChatPlaying  && sameId
        if (isPlaying) {
            player.startAudioTimer(attachment.id)
        } else {
         player.stopTimer(attachment.id)
        }
    }

    AudioBubbleItem(
        modifier = modifier,
        player = player,
        attachment = attachment,
        onSizeChanged = onSizeChanged,
        sameId = sameId,
        isPlaying = isPlaying,
        mediaItemPlayingState = mediaItemPlayingState,
        onPlayerStateChange = onPlayerStateChange,
        playerState = playerState,
    )
}

@Composable
private fun AudioBubbleItem(
    modifier: Modifier = Modifier,
    player: AudioMediaController,
    attachment: MessageAttachment,
    onSizeChanged: (IntSize) -> Unit = {},
    sameId: Boolean,
    isPlaying: Boolean = false,
    onPlayerStateChange: (PlayingAudioItem) -> Unit = {},
    playerState: MediaState,
    mediaItemPlayingState: PlayingAudioItem,
) {
    // Running-time state from the controller, read by the label while this item is playing.
    val timer by player.playerTimerRunningState.collectAsState()
    val context = LocalContext.current
    Row(
        modifier = modifier
            .background(
                color = VerizonColors.defaultLightColors().audio_recorder_preview_color,
                shape = VZMClassicTheme.shapes.chatBubbleShape,
            )
            .onGloballyPositioned { coordinates -> onSizeChanged(coordinates.size) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                if (isPlaying) R.drawable.ic_playback_pause else R.drawable.ic_playback
            ),
            contentDescription = stringResource(id = R.string.send),
            modifier = Modifier
                .padding(4.dp)
                .clickable {
                    VZMLogger.debug{"ui.chataudio.clicked:${player.isPlaying},url = ${attachment.localImgUrl},sameId: $sameId"}
                    // Without a local file there is nothing to play, so a toast is shown and the
                    // tap ends here; this early return is also what keeps the non-null assertion
                    // below from throwing.
                    if (attachment.localImgUrl == null) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.vzm_media_not_downloaded),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@clickable
                    }
                    // A tap on the item that is already playing stops playback, resets the active
                    // player to id 0 and reports STOPPED for this attachment.
                    if (sameId && isPlaying) {
                        player.stop()
                        player.setActivePlayerType(0L, PlayerType.CHAT_AUDIO)
                        onPlayerStateChange(PlayingAudioItem(attachment.id, MediaPlayerState.STOPPED))
                    } else if (!playerState.isRecording && !playerState.isRecordingPlaying) {
                        // The active player id is set to this attachment before playAudio is
                        // called, then STARTED is reported so the caller can mark this item as the
                        // playing one.
                        player.setActivePlayerType(attachment.id, PlayerType.CHAT_AUDIO)
                        player.playAudio(attachment.localImgUrl!!.toUri())
                        onPlayerStateChange(PlayingAudioItem(attachment.id, MediaPlayerState.STARTED))
                    }
                },
            contentScale = ContentScale.Crop
        )
        // Draws the waveform and the duration text as the remaining children of the same row.
        showPlayerBackground(
            isPlaying = isPlaying,
            audioRunningTimeState = timer,
            attachment = attachment,
        )

    }
}

@Composable
private fun RowScope.showPlayerBackground(
    isPlaying: Boolean = false,
    audioRunningTimeState: MediaPlayerTimer,
    attachment: MessageAttachment
) {
    Image(
        painter = painterResource(R.drawable.ic_audio_frame),
        contentDescription = stringResource(id = R.string.vzm_audio_recorder_wave_icon),
        modifier = Modifier
            .padding(
                top = VZMClassicTheme.dimens.audioBubbleImagePaddingTopBottom,
                bottom = VZMClassicTheme.dimens.audioBubbleImagePaddingTopBottom
            )
            .weight(1f),
        contentScale = ContentScale.Crop
    )

    Text(
        modifier = Modifier.padding(
            start = VZMClassicTheme.dimens.audioBubbleTextPaddingStart,
            top = VZMClassicTheme.dimens.audioBubbleTextPaddingTopBottom,
            end = VZMClassicTheme.dimens.audioBubbleTextPaddingEnd,
            bottom = VZMClassicTheme.dimens.audioBubbleTextPaddingTopBottom
        ),
        text = TimeUtils.getReadableDuration(
            duration = if (isPlaying)
                audioRunningTimeState.runningTime * TIME_DURATION_1000
            else
                attachment.duration ?: 0
        ),
        color = Color.White,
        style = VZMTypography.subtitle2,
    )

}
