/*
 * Drives playback of an event's content-share stream. The content-share state starts from the join
 * response and is replaced by each update from the event content stream. That state is combined
 * with the event status into a flag that is true only while the event is started, resumed or
 * pausing and content is started. Each flag change either fetches streaming URLs or yields a null
 * URL, which in turn initializes or deinitializes the media player on the UI scheduler. Player
 * state separately drives a content-available flag, and every subscription is added to the shared
 * CompositeDisposable, so disposing it ends them all.
 */
package com.rensatia.events.streammanager

import android.os.Bundle

import com.rensatia.events.analytics.IndigoAnalytics
import com.rensatia.events.analytics.model.PlayerStats
import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.inevent.EventStatus
import com.rensatia.events.join.model.EventDetailsResponse
import com.rensatia.utils.DeviceOrientationManager
import com.rensatia.utils.Orientation
import com.rensatia.utils.mediaplayer.MediaPlayer
import com.rensatia.utils.mediaplayer.PlayerEvent
import com.rensatia.utils.mediaplayer.PlayerState
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.google.android.exoplayer2.ExoPlayer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class ContentStreamManager(
    private val streamingUrlProvider: StreamingUrlProvider,
    private val eventStateManager: EventStateManager,
    private val mediaPlayer: MediaPlayer<ExoPlayer, PlayerStats>,
    eventDetailsResponse: EventDetailsResponse,
    private val indigoAnalytics: IndigoAnalytics,
    private val bjnScheduler: BjnScheduler,
    private val deviceOrientationManager: DeviceOrientationManager,
    private val compositeDisposable: CompositeDisposable
) {


    private val TAG = "ContentStreamManager"

    val playerState: ObservableValue<PlayerState> = mediaPlayer.playerState
    val playerEvent: Observable<PlayerEvent> = mediaPlayer.playerEvent
    /**
     * A lambda, so the player is read and cast to ExoPlayer at each call rather than once at
     * construction.
     */
    val getMediaPlayer: () -> ExoPlayer = { mediaPlayer.player as ExoPlayer }

    /**
     * Null or any string other than the two constants maps to stopped, e.g. null gives
     * ContentStreamStopped.
     */
    private val getContentShareState = { contentState: String? ->
        when (contentState) {
            CONTENT_STREAM_STARTED -> EventContentStatus.ContentStreamStarted
            CONTENT_STREAM_STOPPED -> EventContentStatus.ContentStreamStopped

            else -> EventContentStatus.ContentStreamStopped
        }
    }
    /**
     * Seeded from the join response so contentStarted has a value before the content stream first
     * emits.
     */
    private val contentShareState = ObservableVariable(
        getContentShareState(eventDetailsResponse.contentStreamingInfo?.contentStreamingState)
    )
    private val contentShareStateReadonly = contentShareState.readonly()
    /**
     * Stays false until the player reports Initializing or Ready.
     */
    private val contentStreamAvailableState = ObservableVariable(false)
    private val contentStreamAvailableReadonly = contentStreamAvailableState.readonly()
    /**
     * Example: event Started with content Started gives true, event Resumed with content Stopped
     * gives false, and any other event status gives false whatever the content state.
     */
    private val contentStarted = ObservableComputed.create(
        sourceA = eventStateManager.eventStatus,
        sourceB = contentShareStateReadonly,
        disposables = compositeDisposable,
        filter = { eventStatus, eventContentState ->
            when {
                (eventStatus is EventStatus.Started ||
                        eventStatus is EventStatus.Resumed ||
                        eventStatus is EventStatus.PauseRequested ||
                        eventStatus is EventStatus.WaitingToPause) -> eventContentState is EventContentStatus.ContentStreamStarted

                else -> {
                    false
                }
            }
        }
    )

    init {

        // Initializing and Ready mark the stream available, and Idle and Ended mark it
        // unavailable; any other state leaves the flag as it is and only logs.
        compositeDisposable += mediaPlayer.playerState
            .subscribe(bjnScheduler.applyScheduler(), { playerState ->
                when (playerState) {
                    is PlayerState.Initializing,
                    PlayerState.Ready -> contentStreamAvailableState.value = true
                    is PlayerState.Idle,
                    is PlayerState.Ended -> contentStreamAvailableState.value = false
                    else -> Timber.tag(TAG).i("Some other playerState:" + playerState)

                }
            }, { throwable -> Timber.tag(TAG).e("Error observing mediaPlayer.playerState $throwable") })

        compositeDisposable += streamingUrlProvider.getEventContentStream()
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                Timber.tag(TAG).i("Event Content Stream : $it")
                // Replacing the value re-evaluates contentStarted, which can start or stop
                // playback below.
                contentShareState.value = getContentShareState(it.contentStreamingInfo?.contentStreamingState)
            }, { throwable ->
                Timber.tag(TAG).e("Error observing Event Content Stream $throwable")
            })

        // switchMap drops a URL request still in flight when the flag changes, so a late URL from
        // an earlier true cannot start the player after content has stopped.
        compositeDisposable += contentStarted.rxObservable
            .switchMap { contentStreamState ->
                Timber.tag(TAG).i("is Content stream available: $contentStreamState")
                // A false flag becomes StreamUrl(null) so the subscriber takes the deinitialize
                // branch.
                if (contentStreamState)
                    streamingUrlProvider.provideContentStreamingUrls().toObservable()
                else
                    Observable.just((StreamUrl(null)))
            }
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe({
                // A non-null URL sends the initialized and start analytics events, then
                // initializes the player.
                it.url?.let { url ->
                    indigoAnalytics.sendIndigoPlayerEvents(
                        "a2mevent.player.initialized",
                        "initializing",
                        "content"
                    )

                    //Start playing only after url is retrieved.
                    indigoAnalytics.sendIndigoPlayerEvents(
                        "a2mevent.player.startContentStream",
                        "startContentStream",
                        "content"
                    )

                    Timber.tag(TAG).i("Url being selected is : $url")
                    // Passes the URL, the play-when-ready flag and the on-prem flag to the player
                    // as Bundle entries under these keys.
                    val mediaSourceBundle = Bundle()
                    mediaSourceBundle.putString("streamingUri", url)
                    mediaSourceBundle.putBoolean("playWhenReady", true)
                    mediaSourceBundle.putBoolean("isOnPrem", it.onPrem)
                    mediaPlayer.initialize(mediaSourceBundle)
                } ?: run {
                    indigoAnalytics.sendIndigoPlayerEvents(
                        "a2mevent.player.endContentStream",
                        "endContentStream",
                        "content"
                    )
                    Timber.tag(TAG)
                        .i("Streaming url is null, content share url was returned null from sources ${it.url}")
                    mediaPlayer.deInitialize()
                }
            }, { throwable ->
                Timber.tag(TAG)
                    .e("Error occurred while getting streaming urls $throwable") }
            )
    }

    /**
     * Only tears down the player; the subscriptions stay in compositeDisposable until its owner
     * disposes it.
     */
    fun deInitialize() {
        Timber.tag(TAG).i("Destroying media player")
        mediaPlayer.deInitialize()
    }

    fun getContentStreamPlayerStat(): String {
        // Copies the stats with streamType set to "content", so the player's own stats object is
        // not altered.
        val playerStat = mediaPlayer.playerStats?.copy(streamType = "content")

        // A new Moshi instance and adapter are built on every call.
        val moshi = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<PlayerStats> = moshi.adapter(PlayerStats::class.java)

        return jsonAdapter.toJson(playerStat)
    }

    /**
     * Returns the read-only view, so callers can observe the flag but cannot set it.
     */
    fun getContentStreamAvailable(): ObservableValue<Boolean> {
        return contentStreamAvailableReadonly
    }

    /**
     * Each call adds another subscription, so calling it twice handles every orientation change
     * twice.
     */
    fun subscribeToOrientationChange() {
        Timber.tag(TAG).i("Registering for media player orientation change subscription")
        val disposable = deviceOrientationManager.orientation
            .subscribe(bjnScheduler.applyUIScheduler(), { orientation ->
                if ((eventStateManager.eventStatus.value is EventStatus.Resumed ||
                            eventStateManager.eventStatus.value is EventStatus.Started) && orientation !is Orientation.Undefined
                )
                    mediaPlayer.handleOrientationChange()
            }, { t ->
                Timber.tag(TAG).i("Error observing device orientation $t")
            })
        // Tied to the shared disposable, so it ends with the other subscriptions.
        compositeDisposable.add(disposable)
    }

}
