/*
 * Plays the event's people (main) stream. A subscription to event status maps each status to
 * playable or not and reacts only when that answer flips. Playable fetches the people stream URL
 * and initializes the player with it; not playable releases the player. Orientation changes reach
 * the player only while the event is live, and stats are exported as JSON tagged as the media
 * stream.
 */
package com.rensatia.events.streammanager

import android.os.Bundle
import com.rensatia.events.analytics.IndigoAnalytics
import com.rensatia.events.analytics.model.PlayerStats
import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.inevent.EventStatus
import com.rensatia.utils.DeviceOrientationManager
import com.rensatia.utils.Orientation
import com.rensatia.utils.mediaplayer.KEY_IS_ON_PREM
import com.rensatia.utils.mediaplayer.KEY_PLAY_WHEN_READY
import com.rensatia.utils.mediaplayer.KEY_STREAM_URI
import com.rensatia.utils.mediaplayer.MediaPlayer
import com.rensatia.utils.mediaplayer.PlayerEvent
import com.rensatia.utils.mediaplayer.PlayerState
import com.ralnoren.rxextensions.ObservableValue
import com.google.android.exoplayer2.ExoPlayer
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Plays the people (main) stream of an event: the player is prepared once the event is about to
 * start and runs while it is live; it is released when the event pauses, ends or is not started.
 */
class PeopleStreamManager(
    private val streamingUrlProvider: StreamingUrlProvider,
    private val eventStateManager: EventStateManager,
    private val mediaPlayer: MediaPlayer<ExoPlayer, PlayerStats>,
    private val indigoAnalytics: IndigoAnalytics,
    private val bjnScheduler: BjnScheduler,
    private val deviceOrientationManager: DeviceOrientationManager,
    private val compositeDisposable: CompositeDisposable
) {
    private val tag = "PeopleStreamManager"

    /**
     * Passthroughs of the media player's state and events, so the UI can watch the player without
     * holding the player itself.
     */
    val playerState: ObservableValue<PlayerState> = mediaPlayer.playerState
    val playerEvent: Observable<PlayerEvent> = mediaPlayer.playerEvent

    /** Throws ClassCastException when no ExoPlayer has been created yet. */
    val getMediaPlayer: () -> ExoPlayer = { mediaPlayer.player as ExoPlayer }

    init {
        // distinctUntilChanged means a URL is fetched only when playability flips: going from
        // WaitingToStart to Started keeps it true, so nothing new is fetched. switchMap drops a
        // URL request still pending when the status turns unplayable. Any error ends this
        // subscription.
        compositeDisposable += eventStateManager.eventStatus.rxObservable
            .map { isPlayable(it) }
            .distinctUntilChanged()
            .switchMap { playable ->
                if (playable) streamingUrlProvider.providePeopleStreamingUrls().toObservable()
                else Observable.just(StreamUrl(null))
            }
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe({ streamUrl ->
                val url = streamUrl.url
                // A null URL lands in the else branch, whether it came from the provider or from a
                // status that is not playable.
                if (url != null) {
                    Timber.tag(tag).i("Starting people stream $url")
                    indigoAnalytics.sendIndigoPlayerEvents("a2mevent.player.initialized", "initializing", STREAM_TYPE)
                    mediaPlayer.initialize(Bundle().apply {
                        putString(KEY_STREAM_URI, url)
                        putBoolean(KEY_PLAY_WHEN_READY, true)
                        putBoolean(KEY_IS_ON_PREM, streamUrl.onPrem)
                    })
                } else if (mediaPlayer.player != null) {
                    indigoAnalytics.sendIndigoPlayerEvents("a2mevent.player.streamEnded", "complete", STREAM_TYPE)
                    mediaPlayer.deInitialize()
                }
            }, { Timber.tag(tag).e("Error getting people stream url $it") })
    }

    /**
     * Only the listed statuses are playable; every other EventStatus gives false and so releases
     * the player.
     */
    private fun isPlayable(status: EventStatus) = when (status) {
        is EventStatus.WaitingToStart, is EventStatus.Started, is EventStatus.PauseRequested,
        is EventStatus.WaitingToPause, is EventStatus.ResumeRequested, is EventStatus.WaitingToResume,
        is EventStatus.Resumed -> true
        else -> false
    }

    /**
     * Releases the player directly, without the analytics event the status path sends.
     */
    fun deInitialize() {
        Timber.tag(tag).i("Destroying media player")
        mediaPlayer.deInitialize()
    }

    /** JSON of the people player's stats. */
    fun getPeopleStreamPlayerStat(): String? = mediaPlayer.playerStats?.let {
        // Returns null when the player has no stats. The stats copy is tagged "media" before it is
        // serialized.
        Moshi.Builder().build().adapter(PlayerStats::class.java).toJson(it.copy(streamType = STREAM_TYPE))
    }

    /**
     * Each call adds another subscription to the shared disposable, so calling this twice handles
     * each orientation change twice.
     */
    fun subscribeToOrientationChange() {
        compositeDisposable += deviceOrientationManager.orientation.rxObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe({ orientation ->
                val status = eventStateManager.eventStatus.value
                // The status is read when the orientation arrives, so a rotation during
                // WaitingToStart or a pause is ignored. So is an Undefined orientation.
                if ((status is EventStatus.Started || status is EventStatus.Resumed) && orientation !is Orientation.Undefined) {
                    mediaPlayer.handleOrientationChange()
                }
            }, { Timber.tag(tag).i("Error observing device orientation $it") })
    }

    companion object {
        /**
         * Stream tag used both in analytics events and in the exported stats.
         */
        private const val STREAM_TYPE = "media"
    }
}
