/*
 * Holds an immutable snapshot of recorder and player status for the composer, with derived flags
 * built from it. The playback flags also check currentPlayerType, so a playing chat clip and a
 * playing recording are told apart.
 */
package com.pelvatix.messaging.ui.components.composer.media

import com.pelvatix.messaging.ui.components.composer.v2.AudioRecorder
import com.pelvatix.messaging.ui.components.composer.v2.MediaPlayerState
import com.pelvatix.messaging.ui.components.composer.v2.PlayerType

data class MediaState(
    val audioRecorderState: AudioRecorder.RecorderState = AudioRecorder.RecorderState.IDLE,
    val playerState: MediaPlayerState = MediaPlayerState.IDLE,
    val msgId: Long = 0,
    val currentPlayerType: PlayerType = PlayerType.CHAT_AUDIO
) {
    /**
     * True for any player type, unlike the two type-specific flags below.
     */
    val isPlaying get() = playerState == MediaPlayerState.STARTED

    val isRecording get() = audioRecorderState == AudioRecorder.RecorderState.RECORDING

    val isAudioChatPlaying get() = playerState == MediaPlayerState.STARTED && currentPlayerType == PlayerType.CHAT_AUDIO

    val isRecordingPlaying get() = playerState == MediaPlayerState.STARTED && currentPlayerType == PlayerType.RECORDING

    val isRecordingIdle get() = audioRecorderState == AudioRecorder.RecorderState.IDLE
}
