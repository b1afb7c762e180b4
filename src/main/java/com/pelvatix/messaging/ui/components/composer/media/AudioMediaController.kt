/*
 * Coordinates audio recording and playback for the composer and keeps a per-attachment count of
 * running seconds. Recording and playback calls go straight to AudioRecorder and
 * MediaPlayerWrapper. A collector started at construction copies both of their states into one
 * MediaState flow. The counter lives in a shared MediaPlayerTimer: startAudioTimer claims it for
 * an attachment id, runTimer adds to it, and stopTimer frees it.
 */
package com.pelvatix.messaging.ui.components.composer.media

import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.components.composer.v2.AudioRecorder
import com.pelvatix.messaging.ui.components.composer.v2.MediaPlayerWrapper
import com.pelvatix.messaging.ui.components.composer.v2.PlayerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AudioMediaController (
    private val audioRecorder: AudioRecorder, private val player: MediaPlayerWrapper,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {
    /**
     * Holds the recorder and player states plus the active message id and player type; both the
     * init collector and setActivePlayerType write to it.
     */
    private val _state: MutableStateFlow<MediaState> = MutableStateFlow(MediaState())
    val state: StateFlow<MediaState> = _state.asStateFlow()

    /**
     * An attachmentId of -1 means that no attachment owns the timer.
     */
    private val _mediaPlayerTimer =
        MutableStateFlow(MediaPlayerTimer())

    val playerTimerRunningState: StateFlow<MediaPlayerTimer> = _mediaPlayerTimer.asStateFlow()

    /**
     * Only the latest loop is kept here; startAudioTimer cancels it before launching a new one,
     * while stopTimer lets it end on its own.
     */
    private var timerJob: Job? = null

    val audioRecordingUri: StateFlow<Uri> = audioRecorder.recordingUri

    init {
        // Runs for the scope's lifetime; each emission from either source yields a new pair and
        // one copy into _state.
        coroutineScope.launch {
        try {
            combine(
                audioRecorder.recorderState,
                player.playerState
            ) {recorderState, playerState ->
                if(VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("recorderState $recorderState playerState $playerState")
                }
                _state.update { it.copy(audioRecorderState = recorderState,
                    playerState = playerState) }
            }.collectLatest {

            }
        }catch (ex: Exception) {
            if(VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("recorderState() error ${ex.message}", ex)
            }
        }


        }
    }

    // Adds one second to the running time every second while the attachment stays the active one.
    @VisibleForTesting
    internal suspend fun runTimer(id: Long) {
        // This is checked before each wait, so after stopTimer or a new id the loop ends at its
        // next pass.
        while(_mediaPlayerTimer.value.isActiveOne(id)) {
            delay(1000)
            // Example: after startAudioTimer(5) the count is 0, and after about three seconds
            // runningTime is 3.
            _mediaPlayerTimer.update { it.copy(runningTime = _mediaPlayerTimer.value.runningTime + 1) }
        }
    }

    /**
     * Calling this with -1 does nothing, because -1 already matches the free timer.
     */
    fun startAudioTimer(id: Long) {
        // Starting the attachment that is already active does nothing, so it neither resets the
        // count nor launches a second loop; a new id resets to 0 and the old loop is cancelled.
        if(!_mediaPlayerTimer.value.isActiveOne(id)) {
            _mediaPlayerTimer.update { it.copy(runningTime = 0,attachmentId = id) }
            timerJob?.cancel()
            timerJob = coroutineScope.launch {
                runTimer(id)
            }
        }
    }

    fun stopTimer(id: Long) {
        if(_mediaPlayerTimer.value.isActiveOne(id)) {
            // Resetting attachmentId makes runTimer's loop exit without cancelling timerJob.
            _mediaPlayerTimer.update { it.copy(runningTime = 0,attachmentId = -1) }
        }
    }
    fun recordAudio() {
        audioRecorder.start()
    }

    fun stopRecording() {
        audioRecorder.stopRecording()
    }

    fun playAudio(uri: Uri) {
        player.playMedia(uri)
    }

    fun toggle() {
        player.toggle()
    }

    fun stop() {
        player.stop()
    }

    fun release() {
        player.releaseMediaPlayer()
    }

    /**
     * Asks the wrapper on every read instead of caching the value.
     */
    val isPlaying: Boolean get() = player.isPlaying()

    fun setActivePlayerType(attachmentId: Long,playerType: PlayerType) {
        // Only records which attachment and player type are active; the player itself is not
        // touched.
        _state.update { it.copy(msgId = attachmentId, currentPlayerType = playerType) }
    }

    fun disposeMediaPlayer() {
        // A player that is not playing is not stopped here, but it is still released.
        if(isPlaying) {
            stop()
        }
        release()
    }
}
