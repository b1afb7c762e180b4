package com.rensatia.utils.mediaplayer

import android.os.Bundle
import com.ralnoren.rxextensions.ObservableValue
import io.reactivex.rxjava3.core.Observable

/**
 * Bundle keys read by initialize implementations. LocalMediaPlayer reads the stream URI, loop and
 * play-when-ready keys.
 */
const val KEY_STREAM_URI = "streamingUri"
const val KEY_IS_ON_PREM = "isOnPrem"
const val KEY_SHOULD_LOOP = "shouldLoop"
const val KEY_PLAYBACK_POSITION = "playbackPosition"
const val KEY_USE_DEFAULT_MEDIA_SOURCE = "useDefaultMediaSource"
const val KEY_PLAY_WHEN_READY = "playWhenReady"
/**
 * Sentinel for an unknown position or elapsed time.
 */
const val ELAPSED_TIME_UNDEFINED = -1L

/**
 * This interface is used to communicate with player object.
 */
interface MediaPlayer<T, R> {
    /**
     * This method is used to get listen to the player events.
     */
    val playerEvent: Observable<PlayerEvent>

    /**
     * This method is used to get listen to the player state change events.
     */
    val playerState: ObservableValue<PlayerState>

    /**
     * This method is used to get player object.
     */
    val player: T?

    /**
     * These method is to initialize the player object and prepare it.
     */
    fun initialize(
        bundle: Bundle,
        savedStateBundle: Bundle? = null,
    )

    /**
     * These method is to start playing the media.
     */
    fun start()

    /**
     * These method is to stop playing the media.
     */
    fun stop()

    /**
     * These method is to pause playing the media.
     */
    fun pause()

    /**
     * These method is to seek the media to a particular position.
     */
    fun seekTo(playbackPosition: Long): Boolean

    /**
     * These method is to return the isPlaying flag.
     */
    fun isPlaying(): Boolean

    /**
     * These method is to deInitialize the player.
     */
    fun deInitialize()

    /**
     * These method is to handle orientation change.
     */
    fun handleOrientationChange()

    /**
     * These method is to reinitialize the player.
     */
    fun reInitialize(
        bundle: Bundle,
        savedStateBundle: Bundle? = null,
    )

    /**
     * These method is get the current position of the media.
     */
    val currentPosition: Long

    /**
     * These method is to fetch the playback stats.
     */
    val playerStats: R?
        // T is the underlying player type exposed through player, and R is the stats type. This
        // default returns null, so implementations without stats need not override it.
        get() = null
}
