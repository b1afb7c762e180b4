/*
 * Wraps one MAMMediaPlayer that plays a stream URI taken from a Bundle, and reports its lifecycle
 * through a PlayerEvent stream and a PlayerState value. initialize builds and prepares the player,
 * onPrepared marks it ready and may start it, and the control methods act only once prepared is
 * true. The prepared, stopped and mediaPlayer fields are shared across calls and are cleared
 * together by deInitialize, which reInitialize runs before it initializes again.
 */
package com.rensatia.utils.mediaplayer

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.microsoft.intune.mam.client.media.MAMMediaPlayer
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

/**
 * This class is responsible for building the local player.
 */
class LocalMediaPlayer(
    private val context: Context,
) : MediaPlayer<android.media.MediaPlayer, Unit>, android.media.MediaPlayer.OnPreparedListener {
    private val tag = "LocalMediaPlayer"
    /**
     * Starts as Idle; onPrepared sets it to Ready, and stop and deInitialize set it back to Idle.
     */
    private val state = ObservableVariable<PlayerState>(PlayerState.Idle)
    private val events = ObservableEvent<PlayerEvent>()
    /**
     * Read from KEY_PLAY_WHEN_READY in initialize, defaulting to true, and decides whether
     * onPrepared starts playback on its own.
     */
    private var playWhenReady: Boolean = true
    private var mediaPlayer: MAMMediaPlayer? = null
    /**
     * Set only by onPrepared and cleared only by deInitialize; it gates every control method and
     * turns initialize into a no-op while true.
     */
    private var prepared: Boolean = false
    private var looping: Boolean = false
    /**
     * Set by stop so that the next start prepares the player again before starting it, because a
     * stopped Android media player cannot start until it is prepared.
     */
    private var stopped: Boolean = false

    private val playerEvents = events.readOnly()
    override val playerEvent get() = playerEvents

    override val playerState get() = state.readonly()

    override val player get() = mediaPlayer

    override fun initialize(
        bundle: Bundle,
        savedStateBundle: Bundle?,
    ) {
        // Keeps a second initialize from replacing a live player; reInitialize clears this flag
        // first through deInitialize.
        if (prepared) {
            return
        }

        Timber.tag(tag).i("Initializing the player")

        looping = bundle.getBoolean(KEY_SHOULD_LOOP, false)
        playWhenReady = bundle.getBoolean(KEY_PLAY_WHEN_READY, true)

        // Captures the new instance as soon as it exists, because mediaPlayer is assigned only
        // after apply returns, so the catch block can still release a half-configured player.
        var created: MAMMediaPlayer? = null
        try {
            mediaPlayer =
                MAMMediaPlayer().apply {
                    created = this
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build(),
                    )
                    setOnPreparedListener(this@LocalMediaPlayer)
                    setDataSource(context, Uri.parse(bundle.getString(KEY_STREAM_URI)))
                    prepare()
                    events.postEvent(PlayerEvent.Initialized)
                }
        } catch (exception: Exception) {
            Timber.tag(tag).e("Error while creating audio player instance : ${exception.stackTraceToString()}")
            // After a failure mediaPlayer keeps its previous value and prepared stays false, so
            // the control methods do nothing.
            created?.release()
        }
    }

    override fun onPrepared(mp: android.media.MediaPlayer?) {
        Timber.tag(tag).i("Player prepared")
        prepared = true
        state.value = PlayerState.Ready
        // Looping is applied here, once the player is ready, from the flag that initialize read
        // out of the bundle.
        mediaPlayer?.isLooping = looping
        if (playWhenReady) {
            start()
        }
    }

    override fun start() {
        if (prepared && !isPlaying()) {
            Timber.tag(tag).i("Starting the player")
            try {
                if (stopped) {
                    mediaPlayer?.prepare()
                    stopped = false
                }
                mediaPlayer?.start()
                events.postEvent(PlayerEvent.Playing)
            } catch (exception: Exception) {
                Timber.tag(tag).e("Error while starting audio player : ${exception.stackTraceToString()}")
            }
        }
    }

    override fun stop() {
        // Acts only while playing, so a paused player is not stopped or marked Idle by this
        // method.
        if (prepared && isPlaying()) {
            Timber.tag(tag).i("Stopping the player")
            try {
                mediaPlayer?.stop()
                stopped = true
                state.value = PlayerState.Idle
                events.postEvent(PlayerEvent.Stopped)
            } catch (exception: IllegalStateException) {
                Timber.tag(tag).e("Error while stopping audio player : ${exception.stackTraceToString()}")
            }
        }
    }

    override fun pause() {
        if (prepared && isPlaying()) {
            Timber.tag(tag).i("Pausing the player")
            try {
                mediaPlayer?.pause()
                events.postEvent(PlayerEvent.Paused)
            } catch (exception: IllegalStateException) {
                Timber.tag(tag).e("Error while pausing audio player : ${exception.stackTraceToString()}")
            }
        }
    }

    override fun seekTo(playbackPosition: Long): Boolean {
        if (prepared) {
            Timber.tag(tag).i("Seeking the player to :$playbackPosition")
            try {
                // SEEK_PREVIOUS_SYNC moves to the sync frame at or before the requested position;
                // true means only that the call returned without throwing.
                mediaPlayer?.seekTo(playbackPosition, android.media.MediaPlayer.SEEK_PREVIOUS_SYNC)
                return true
            } catch (exception: IllegalStateException) {
                Timber.tag(tag).e("Error while seeking the audio player : ${exception.stackTraceToString()}")
            }
        }
        return false
    }

    fun setVolume() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Scales the player volume by the voice call stream level, e.g. a stream volume of 3 out
        // of a maximum of 5 gives 0.6 on both channels.
        val currentVolume: Float = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL).toFloat()
        val maxVolume: Float = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL).toFloat()
        mediaPlayer?.setVolume(currentVolume / maxVolume, currentVolume / maxVolume)
    }

    override fun isPlaying(): Boolean {
        // Reports false when no player exists.
        return mediaPlayer?.isPlaying ?: false
    }

    override fun deInitialize() {
        if (prepared) {
            Timber.tag(tag).i("Destroying the player")
            try {
                mediaPlayer?.stop()
                mediaPlayer?.release()
            } catch (exception: IllegalStateException) {
                Timber.tag(tag).e("Error while stopping audio player : ${exception.stackTraceToString()}")
            }
            // Cleared even if stop or release threw, so a later initialize builds a fresh player.
            mediaPlayer = null
            prepared = false
            stopped = false
            state.value = PlayerState.Idle
            events.postEvent(PlayerEvent.DeInitialized)
        }
    }

    override fun handleOrientationChange() {
        // Only logs; an orientation change leaves the player untouched.
        Timber.tag(tag).i("Orientation handling not implemented in $this")
    }

    override fun reInitialize(
        bundle: Bundle,
        savedStateBundle: Bundle?,
    ) {
        deInitialize()
        initialize(bundle, savedStateBundle)
    }

    override val currentPosition: Long
        get() {
            // Returns -1 when no player exists, the same value as ELAPSED_TIME_UNDEFINED.
            return mediaPlayer?.currentPosition?.toLong() ?: -1
        }
}
