package com.pelvatix.messaging.ui.components.composer.v2

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import com.microsoft.intune.mam.client.media.MAMMediaPlayer
import com.pelvatix.messaging.common.log.VZMLogger
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * A wrapper class for the [MAMMediaPlayer] that provides additional functionality for managing media playback and audio focus in relation to an Android Context.
 *
 * This class wraps a [MediaPlayer] by integrating audio focus management and providing a more straightforward interface
 * for media playback related operations tied to a specific [Context].
 *
 * Features:
 * - Wraps an instance of [MAMMediaPlayer], adding support for audio focus changes.
 * - Implements [AudioManager.OnAudioFocusChangeListener], [MediaPlayer.OnPreparedListener],
 * [MediaPlayer.OnCompletionListener], and [MediaPlayer.OnErrorListener] to handle audio focus,
 * preparation, completion, and error events.
 * - Lifecycle management: allows for a centralized point to control the media playback lifecycle.
 *
 * Methods and Properties:
 * - [mediaPlayer]: Access to the underlying [MAMMediaPlayer] instance.
 * - [coroutineScope]: Provides a coroutine scope tied to the IO dispatcher for asynchronous operations.
 * - [playerState]: The current state of the media player as a flow.
 *
 * Audio Focus Management:
 * - Requests audio focus when playback starts, abandons it on pause, and stops playback when focus is lost.
 *
 * @property context An Android [Context] required for various system-related operations.
 *
 * @constructor Constructs a [MediaPlayerWrapper] for a given [Context].
 *
 */
class MediaPlayerWrapper(val context: Context) : AudioManager.OnAudioFocusChangeListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener {

    companion object {
        const val TAG = "MediaPlayer"
        private const val MEDIA_PLAYER_ERROR = 1
    }

    internal val mediaPlayer: MediaPlayer = MAMMediaPlayer()
    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    private val _playerState = MutableStateFlow(MediaPlayerState.IDLE)
    val playerState = _playerState.asStateFlow()

    private val playbackAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .build()

    /**
     * Audio attributes must be set before the player is prepared, and the listeners send prepare,
     * completion and error callbacks to this wrapper, which keeps playerState in step.
     */
    init {
        mediaPlayer.setAudioAttributes(playbackAttributes)
        mediaPlayer.setOnPreparedListener(this)
        mediaPlayer.setOnCompletionListener(this)
        mediaPlayer.setOnErrorListener(this)
    }

    /**
     * Delayed focus gain is accepted. Because the player pauses when ducked, a duck request
     * reaches onAudioFocusChange as AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK instead of the system
     * lowering the volume.
     */
    private val focusRequest: AudioFocusRequest =
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .run {
                setAudioAttributes(playbackAttributes)
                setAcceptsDelayedFocusGain(true)
                setWillPauseWhenDucked(true)
                setOnAudioFocusChangeListener(this@MediaPlayerWrapper)
                build()
            }

    private fun abandonAudioFocus() {
        try {
            VZMLogger.takeIf { it.IS_DEBUG_ENABLED }?.d("abandonAudioFocus")
            audioManager.abandonAudioFocusRequest(focusRequest)
        } catch (e: Exception) {
            VZMLogger.takeIf { it.IS_DEBUG_ENABLED }?.error(e)
        }
    }

    private fun isPaused() = playerState.value == MediaPlayerState.PAUSED

    private fun requestAudioFocus(): Boolean {
        return try {
            audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_FAILED
        } catch (e: Exception) {
            VZMLogger.takeIf { it.IS_ERROR_ENABLED }?.error(e)
            false
        }
    }

    /**
     * True only in PAUSED or STARTED. In any other state, toggle does nothing.
     */
    fun canToggle() = isPaused() || isPlaying()

    fun isPlaying(): Boolean {
        return try {
            _playerState.value == MediaPlayerState.STARTED
        } catch (ex: IllegalStateException) {
            false
        }
    }

    /**
     * Every kind of focus loss, even a transient one, stops playback rather than pausing it.
     * Regaining focus does nothing, so playback does not resume on its own.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        VZMLogger.takeIf { it.IS_DEBUG_ENABLED }?.debug("onAudioFocusChange: focusChange: $focusChange")

        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {}
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                stop()
            }
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        abandonAudioFocus()
        _playerState.value = MediaPlayerState.STOPPED

        VZMLogger.takeIf { it.IS_DEBUG_ENABLED }?.debug(TAG, "onCompletion:")
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        reset()
        _playerState.value = MediaPlayerState.ERROR

        VZMLogger.takeIf { it.IS_DEBUG_ENABLED }
            ?.debug(TAG, "onError:  error $what extra $extra")
        // Returning false makes MediaPlayer also call onCompletion after an error it reports
        // itself, so the state moves from ERROR to STOPPED.
        return false
    }

    override fun onPrepared(mp: MediaPlayer?) {
        _playerState.value = MediaPlayerState.PREPARED

        VZMLogger.takeIf { it.IS_DEBUG_ENABLED }?.debug(TAG, "onPrepared:")
        // Preparation always leads straight into playback, so playMedia plays as soon as the
        // source is ready.
        start()
    }

    @Throws(IllegalStateException::class)
    fun pause() {
        // Focus is given up on pause, and start requests it again.
        abandonAudioFocus()
        mediaPlayer.pause()
        _playerState.value = MediaPlayerState.PAUSED

        VZMLogger.takeIf { it.IS_DEBUG_ENABLED }
            ?.debug(TAG, "pause")
    }

    /**
     * Runs on the IO dispatcher. The reset lets a player in any state take a new source. An
     * IllegalStateException is swallowed and leaves the state unchanged. The -1 and
     * MEDIA_PLAYER_ERROR values only reach the error log.
     */
    fun playMedia(uri: Uri) {
        coroutineScope.launch {
            VZMLogger.takeIf { it.IS_DEBUG_ENABLED }?.d("playMedia: uri: $uri")
            try {
                mediaPlayer.reset()
                mediaPlayer.setDataSource(context, uri)
                mediaPlayer.prepareAsync()
            } catch (e: IllegalArgumentException) {
                VZMLogger.takeIf { it.IS_DEBUG_ENABLED }?.error(TAG, e)
                onError(mediaPlayer, -1, MEDIA_PLAYER_ERROR)
            } catch (e: SecurityException) {
                VZMLogger.takeIf { it.IS_DEBUG_ENABLED }?.error(TAG, e)
                onError(mediaPlayer, -1, MEDIA_PLAYER_ERROR)
            } catch (e: IllegalStateException) {
                //ignore exception
            } catch (e: IOException) {
                VZMLogger.takeIf { it.IS_DEBUG_ENABLED }?.error(TAG, e)
                onError(mediaPlayer, -1, MEDIA_PLAYER_ERROR)
            }
        }

    }

    /**
     * Frees the underlying player, which cannot be reused afterwards even though the state reads
     * IDLE.
     */
    fun release() {
        abandonAudioFocus()
        mediaPlayer.release()
        _playerState.value = MediaPlayerState.IDLE
    }

    /**
     * Unlike release, this keeps the player usable for a later playMedia.
     */
    fun releaseMediaPlayer() {
        if (isPlaying()) stop()
        reset()
    }

    fun reset() {
        mediaPlayer.reset()
        _playerState.value = MediaPlayerState.IDLE
    }

    @Throws(IllegalStateException::class)
    fun start() {
        // The focus result is not checked, so playback starts whether or not focus was granted.
        requestAudioFocus()
        mediaPlayer.start()
        _playerState.value = MediaPlayerState.STARTED
    }

    /**
     * Only acts from STARTED, so a paused player is not stopped. After a stop, the player must be
     * prepared again, as playMedia does, before it can play.
     */
    fun stop() {
        if (_playerState.value == MediaPlayerState.STARTED) {
            _playerState.value = MediaPlayerState.STOPPED
            mediaPlayer.stop()
            abandonAudioFocus()
        }
    }

    fun toggle() {
        if (isPlaying()) pause()
        else if (isPaused()) start()
    }
}
