/*
 * Plays a video that is shared into the event, following the share state the state manager
 * publishes. The first Playing state fetches the video share URL and initializes the player at the
 * share's current position. Later Playing states seek to the newly computed position and resume,
 * Paused pauses, and Closed releases the player. The started flag is shared by all of these paths,
 * and it also drops a URL that arrives after the share has closed. A second subscription publishes
 * whether the player is preparing or ready.
 */
package com.rensatia.events.streammanager

import android.os.Bundle
import com.rensatia.events.analytics.IndigoAnalytics
import com.rensatia.events.analytics.model.PlayerStats
import com.rensatia.events.socket.model.EventVideoStreamDetail
import com.rensatia.utils.DeviceOrientationManager
import com.rensatia.utils.Orientation
import com.rensatia.utils.mediaplayer.KEY_IS_ON_PREM
import com.rensatia.utils.mediaplayer.KEY_PLAYBACK_POSITION
import com.rensatia.utils.mediaplayer.KEY_PLAY_WHEN_READY
import com.rensatia.utils.mediaplayer.KEY_STREAM_URI
import com.rensatia.utils.mediaplayer.MediaPlayer
import com.rensatia.utils.mediaplayer.PlayerEvent
import com.rensatia.utils.mediaplayer.PlayerState
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.google.android.exoplayer2.ExoPlayer
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Plays a video shared into the event: the player starts at the share's position when the share
 * plays, pauses with it, and is released when the share closes.
 */
class VideoShareStreamManager(
    private val streamingUrlProvider: StreamingUrlProvider,
    videoShareStateManager: VideoShareStateManager,
    private val mediaPlayer: MediaPlayer<ExoPlayer, PlayerStats>,
    private val indigoAnalytics: IndigoAnalytics,
    private val bjnScheduler: BjnScheduler,
    private val deviceOrientationManager: DeviceOrientationManager,
    private val compositeDisposable: CompositeDisposable
) {
    private val tag = "VideoShareStreamManager"

    val playerState: ObservableValue<PlayerState> = mediaPlayer.playerState
    val playerEvent: Observable<PlayerEvent> = mediaPlayer.playerEvent
    /**
     * Passthrough of the share state this manager follows, so the UI can watch the same states.
     */
    val videoShareMessage: ObservableValue<EventVideoShareState> = videoShareStateManager.videoShareMessage

    /**
     * Starts false, and only the player-state subscription in init writes it.
     */
    private val availableVariable = ObservableVariable(false)
    /** True while the video share player is being prepared or is ready. */
    val videoShareStreamAvailable: ObservableValue<Boolean> = availableVariable.readonly()

    /** Throws ClassCastException when no ExoPlayer has been created yet. */
    val getMediaPlayer: () -> ExoPlayer = { mediaPlayer.player as ExoPlayer }

    /**
     * Set as soon as a share starts, before its URL arrives. It is cleared only by stop and
     * deInitialize.
     */
    private var started = false

    init {
        // Initializing and Ready mark the stream available, and Idle and Ended mark it
        // unavailable. Any other player state leaves the last value as it is.
        compositeDisposable += mediaPlayer.playerState.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ state ->
                when (state) {
                    is PlayerState.Initializing, is PlayerState.Ready -> availableVariable.value = true
                    is PlayerState.Idle, is PlayerState.Ended -> availableVariable.value = false
                    else -> Unit
                }
            }, { Timber.tag(tag).e("Error observing player state $it") })

        compositeDisposable += videoShareMessage.rxObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe({ onShareState(it) }, { Timber.tag(tag).e("Error observing video share state $it") })
    }

    private fun onShareState(state: EventVideoShareState) {
        when (state) {
            is EventVideoShareState.Playing -> if (started) {
                mediaPlayer.seekTo(playbackPosition(state.eventVideoStreamDetail))
                mediaPlayer.start()
            } else {
                start(state.eventVideoStreamDetail)
            }
            is EventVideoShareState.Paused -> if (started) mediaPlayer.pause()
            is EventVideoShareState.Closed -> stop()
            is EventVideoShareState.Open -> Unit
        }
    }

    /**
     * started is set before the URL request, so a Playing state that arrives while the request is
     * pending takes the seek-and-start branch instead of fetching again.
     */
    private fun start(detail: EventVideoStreamDetail) {
        started = true
        compositeDisposable += streamingUrlProvider.provideVideoShareStreamingUrls()
            .compose(bjnScheduler.applySingleUIScheduler())
            .subscribe({ streamUrl ->
                val url = streamUrl.url
                // !started means the share closed, or deInitialize ran, while the URL was being
                // fetched, so the late URL is dropped. A null URL leaves started true.
                if (url == null || !started) {
                    Timber.tag(tag).i("No video share url to play")
                    return@subscribe
                }
                indigoAnalytics.sendIndigoPlayerEvents("a2mevent.player.startVideoStream", "startVideoStream", STREAM_TYPE)
                mediaPlayer.initialize(Bundle().apply {
                    putString(KEY_STREAM_URI, url)
                    putBoolean(KEY_PLAY_WHEN_READY, true)
                    putBoolean(KEY_IS_ON_PREM, streamUrl.onPrem)
                    // The player is told to begin at the position computed from the share detail
                    // given to start, not from any later detail.
                    putLong(KEY_PLAYBACK_POSITION, playbackPosition(detail))
                })
            }, { Timber.tag(tag).e("Error getting video share url $it") })
    }

    private fun stop() {
        // Only an actual running share sends the endVideoStream event and releases the player, so
        // repeated Closed states do this once.
        if (!started) return
        started = false
        indigoAnalytics.sendIndigoPlayerEvents("a2mevent.player.endVideoStream", "endVideoStream", STREAM_TYPE)
        mediaPlayer.deInitialize()
    }

    /** Offset (seconds) into the video plus the time between the share's start and its notice. */
    private fun playbackPosition(detail: EventVideoStreamDetail): Long {
        // The gap between when the share began and when this client was notified counts only when
        // both times are positive. For example, offset 30, initiatedTime 1000 and notificationTime
        // 3500 give 2500 + 30000 = 32500.
        val elapsed = if (detail.notificationTime > 0 && detail.initiatedTime > 0) detail.notificationTime - detail.initiatedTime else 0L
        return elapsed + detail.offset * 1000L
    }

    fun deInitialize() {
        Timber.tag(tag).i("Destroying media player")
        // Clearing started drops any URL still pending and makes the next Playing state start the
        // share afresh.
        started = false
        mediaPlayer.deInitialize()
    }

    /** JSON of the video share player's stats. */
    fun getVideoShareStreamPlayerStat(): String? = mediaPlayer.playerStats?.let {
        // Returns null when the player has no stats. The stats copy is tagged "videoShare" before
        // it is serialized.
        Moshi.Builder().build().adapter(PlayerStats::class.java).toJson(it.copy(streamType = STREAM_TYPE))
    }

    fun subscribeToOrientationChange() {
        // Each call adds another subscription to the shared disposable. Orientation changes reach
        // the player only while a share is started, and Undefined is ignored.
        compositeDisposable += deviceOrientationManager.orientation.rxObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe({ orientation ->
                if (started && orientation !is Orientation.Undefined) mediaPlayer.handleOrientationChange()
            }, { Timber.tag(tag).i("Error observing device orientation $it") })
    }

    companion object {
        /**
         * Stream tag used both in analytics events and in the exported stats.
         */
        private const val STREAM_TYPE = "videoShare"
    }
}
