/*
 * Shows the composer's voice recorder as a rounded row with a play/stop/remove button, a wave
 * image, a caller-supplied duration slot and a done/delete button, all driven by the MediaState
 * flow of one AudioMediaController. The main composable starts recording once when it first runs.
 * It then counts elapsed seconds in a coroutine that restarts whenever the recorder or player
 * state changes. Both buttons branch on that same state, so each tap acts according to the phase
 * the controller reports. The screen is held on for as long as the view stays composed.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.ComposableLifecycle
import com.pelvatix.messaging.ui.components.composer.media.AudioMediaController
import com.pelvatix.messaging.ui.components.composer.media.MediaState
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get

/**
 * Milliseconds per second; it turns the whole-second counter into the millisecond value given to
 * the duration slot.
 */
const val TIME_SECOND = 1000L
/**
 * Hosts the recorder UI. audioDuration receives elapsed time in milliseconds. By default,
 * appLifecycle stops recording and delivers the file when the lifecycle reaches ON_STOP.
 */
@Composable
fun AudioRecordingMessageView(
    audioController: AudioMediaController = get(),
    dismissRecordingView: () -> Unit,
    onRecordingStarted: () -> Unit,
    onRecordingAvailable: (Uri) -> Unit,
    audioDuration: @Composable (startTimeInMillis: Long) -> Unit = { },
    appLifecycle: @Composable () -> Unit = {
        val coroutineScope = rememberCoroutineScope()
        ComposableLifecycle { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                coroutineScope.launch {
                    // collectLatest on the Uri state flow handles the current value at once and
                    // keeps collecting, so each Uri emitted after the stop event also stops the
                    // recorder and is passed on.
                    audioController.audioRecordingUri.collectLatest {
                        audioController.stopRecording()
                        onRecordingAvailable(it)
                    }
                }
            }
        }
    }
) {
    appLifecycle()
    // Holds the screen awake for the whole time this recorder is on screen.
    KeepScreenOn()

    // Total seconds, kept through recreation by rememberSaveable; it is copied from
    // recordingRunningTime after each tick.
    val totalAudioDuration = rememberSaveable {
        mutableStateOf(0)
    }

    // Stays true only until the effect first runs, so later restarts of that effect do not call
    // recordAudio again.
    var startRecording = remember {
        mutableStateOf(true)
    }
    val state = audioController.state.collectAsState()
    val audioFileUri = audioController.audioRecordingUri.collectAsState()
    if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("ui.audio.recording: audioRecorderState ${state.value} ${startRecording.value}")

    val recordingRunningTime = rememberSaveable { mutableStateOf(0) }          // Time in seconds
    // Both branches yield the seconds counter times 1000; after 3 ticks the slot gets 3000 ms.
    // While recording, the copied total is the one read.
    val recordingDuration =  if (state.value.isRecording) totalAudioDuration.value.toLong() * TIME_SECOND  else (recordingRunningTime.value.toLong()*TIME_SECOND)

    val recorderState = state.value.audioRecorderState
    val playerState = state.value.playerState
    // Keyed on both states, so every transition cancels the running loop and starts a new one; the
    // counter keeps its value unless a tap resets it.
    LaunchedEffect(recorderState, playerState) {
        if (startRecording.value) {
            onRecordingStarted()
            audioController.recordAudio()
            startRecording.value = false
        }
        // Ticks once a second while recording or while the recording plays back; the loop exits at
        // the first check after both stop, so the shown time stays at the last whole second.
        while (state.value.isRecording || state.value.isRecordingPlaying) {
            delay(1000L)
            recordingRunningTime.value++
            totalAudioDuration.value = recordingRunningTime.value
        }
    }

    Row(
        modifier = Modifier.wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically
    )  {
        // The background switches to the recording color while recording is in progress.
        Row(
            modifier = Modifier
                .padding(8.dp)
                .background(
                    if (state.value.isRecording)
                        VZMClassicTheme.colors.audio_recorder_recording_preview_color
                    else VZMClassicTheme.colors.audio_recorder_preview_color,
                    shape = RoundedCornerShape(22.dp)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            MediaControllerIcon(
                state = state.value,
                controller = audioController,
                dismissRecordingView = dismissRecordingView,
                audioFileUri = audioFileUri.value,
                recordingDuration =  { recordingRunningTime.value = 0 }
            )
            AudioRecorderWaveImage()
            audioDuration(recordingDuration)
            // The done/delete button; its callback passes the Uri value read during this
            // composition.
            AudioRecordingPreview(
                state = state.value,
                controller = audioController,
                onRecordingAvailable = { onRecordingAvailable(audioFileUri.value) },
                audioFileUri = audioFileUri.value,
                dismissRecordingView = dismissRecordingView
            )
        }
    }
}

/**
 * Trailing button. While recording, it stops the recorder and then delivers the file Uri. While
 * idle, it closes the view and releases the controller. In any other state a tap does nothing.
 */
@Composable
private fun AudioRecordingPreview(
    state: MediaState,
    controller: AudioMediaController,
    onRecordingAvailable: (uri: Uri?) -> Unit,
    audioFileUri: Uri?,
    dismissRecordingView: () -> Unit
) {
    Image(
        painter = painterResource(id = if (state.isRecording) R.drawable.ic_recording_done else R.drawable.ic_delete),
        contentDescription = stringResource(id = R.string.vzm_audio_recorder_done_icon),
        modifier = Modifier
            .clickable(
                onClickLabel = stringResource(id = R.string.vzm_audio_recorder_cancel_ok),
                onClick = {
                    if (state.isRecording) {
                        // The recorder is stopped before its Uri is handed on.
                        controller.stopRecording()
                        onRecordingAvailable(audioFileUri)
                    } else if (state.isRecordingIdle) {
                        dismissRecordingView()
                        controller.release()
                    }
                }
            )
            .padding(4.dp)
            .size(25.dp),
        contentScale = ContentScale.Crop
    )
}

/**
 * Sets keepScreenOn on the host view while this composable is in composition.
 */
@Composable
fun KeepScreenOn() {
    val view = LocalView.current

    // The Unit key runs the effect once per entry into composition, and onDispose clears the flag
    // when it leaves.
    DisposableEffect(Unit) {
        // Enable keep screen on (Run after composition loaded)
        view.keepScreenOn = true
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("ui.audio.recording: wake lock enabled")
        onDispose {
            // Disable keep screen on (Run before composition unloaded)
            view.keepScreenOn = false
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("ui.audio.recording: wake lock disabled")
        }
    }
}

/**
 * A wave graphic whose weight(1f) gives it the row width left over by the buttons and the duration
 * slot.
 */
@Composable
private fun RowScope.AudioRecorderWaveImage() {
    Image(
        painter = painterResource(id = R.drawable.ic_audio_frame),
        contentDescription = stringResource(id = R.string.vzm_audio_recorder_wave_icon),
        modifier = Modifier
            .padding(0.dp, 5.dp, 5.dp, 5.dp)
            .weight(1f),
        contentScale = ContentScale.Crop
    )
}

/**
 * Leading button. While recording, it stops, resets the counter and closes the view. While the
 * recording plays, it resets the counter and stops playback. While idle, it plays the recorded
 * file.
 */
@Composable
private fun MediaControllerIcon(
    state: MediaState,
    controller: AudioMediaController,
    dismissRecordingView: () -> Unit,
    audioFileUri: Uri,
    recordingDuration: (durationInSeconds: Long) -> Unit,
) {
    Image(
        painter = painterResource(id = mediaIcons(state)),
        contentDescription = stringResource(id = R.string.send),
        modifier = Modifier
            .clickable(
                onClickLabel = stringResource(id = R.string.vzm_play_pause_audio),
                onClick = {
                    val isRecording = state.isRecording
                    if (isRecording) {
                        controller.stopRecording()
                        recordingDuration(0)
                        dismissRecordingView()
                    } else if (state.isRecordingPlaying) {
                        recordingDuration(0)
                        controller.stop()
                    } else if (state.isRecordingIdle) {
                        // When chat audio is already playing, the tap is ignored.
                        if(!state.isAudioChatPlaying) {
                            recordingDuration(0)
                            // The recording player is marked active before playback of the file
                            // starts.
                            controller.setActivePlayerType(0, PlayerType.RECORDING)
                            controller.playAudio(audioFileUri)
                        }
                    }

                }
            )
            .padding(4.dp)
            .size(25.dp),
        contentScale = ContentScale.Crop
    )
}

/**
 * Maps state to the leading icon, matching the branches of MediaControllerIcon: remove while
 * recording, pause while the recording plays, and play otherwise.
 */
@Composable
private fun mediaIcons(state: MediaState) : Int {
    return if(state.isRecording) R.drawable.ic_remove_button else
        if (state.isRecordingPlaying)  R.drawable.ic_playback_pause else
            R.drawable.ic_playback
}
