/*
 * Turns player events from the content, video-share and people stream managers into analytics
 * events, and exposes which content pages can be shown and which player to display. For each
 * stream manager that exists, its playerEvent stream is moved onto the BjnScheduler scheduler and
 * routed through trackPlayerEvent, which picks a tracking method by event kind. Initialized and
 * Playing start the Events time tracker and Error ends it; each one sends an AnalyticsEvent tagged
 * with the stream type. contentAvailable and videoShareMessage are derived observables tied to the
 * same CompositeDisposable as the subscriptions, while contentPlayer reads current availability
 * each time it is read.
 */
package com.pelrarex.Base.presentationlogic.event.media

import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.events.streammanager.EventVideoShareState
import com.rensatia.utils.mediaplayer.PlayerEvent
import com.ralnoren.core.businesslogic.analytics.util.TimeTrackerType
import com.ralnoren.core.businesslogic.analytics.util.TimeTrackerUtil
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.google.android.exoplayer2.ExoPlayer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class EventMediaViewModel(
    private val ralnoRenClient: RalnoRenClient,
    bjnScheduler: BjnScheduler,
    private val timeTrackerUtil: TimeTrackerUtil,
    compositeDisposable: CompositeDisposable
) :
    BaseViewModel(compositeDisposable) {
    init {
        // A null stream manager short-circuits the whole chain, so nothing is subscribed and
        // nothing is added to the disposables for that stream.
        ralnoRenClient.contentStreamManager?.playerEvent
            ?.compose(bjnScheduler.applyScheduler())
            ?.subscribe(
                {
                    // The label given here becomes the "streamType" property of every analytics
                    // event from the content stream.
                    trackPlayerEvent(streamType = "Content", playerEvent = it)
                },
                { throwable ->

                }
            )?.addTo(compositeDisposable)

        ralnoRenClient.videoShareStreamManager?.playerEvent
            ?.compose(bjnScheduler.applyScheduler())
            ?.subscribe(
                {
                    trackPlayerEvent(streamType = "VideoShare", playerEvent = it)
                },
                { throwable ->

                }
            )?.addTo(compositeDisposable)

        ralnoRenClient.peopleStreamManager?.playerEvent
            ?.compose(bjnScheduler.applyScheduler())
            ?.subscribe(
                {
                    trackPlayerEvent(streamType = "People", playerEvent = it)
                },
                { throwable ->

                }
            )?.addTo(compositeDisposable)
    }

    /**
     * Only Initialized, Playing and Error produce analytics; every other event is logged at info
     * level under the tag and otherwise dropped.
     */
    private fun trackPlayerEvent(streamType: String, playerEvent: PlayerEvent) {
        val tag = "EventMediaViewModel"
        when (playerEvent) {
            PlayerEvent.Initialized -> {
                trackStreamingRequested(streamType)
            }

            PlayerEvent.Playing -> {
                trackStreamingStarted(streamType)
            }

            is PlayerEvent.Error -> {
                // Retry count, message and type are passed into the property map as they are.
                trackStreamingError(
                    streamType = streamType,
                    errorRetryCount = playerEvent.retryCount,
                    errorMessage = playerEvent.message,
                    errorType = playerEvent.type
                )
            }

            else -> {
                Timber.tag(tag).i("No case in trackPlayerEvent for playerEvent: $playerEvent")
            }
        }
    }

    /**
     * Stream Tracking
     */
    private fun trackStreamingRequested(streamType: String) {
        // Starts the Events timer when a player initializes; trackStreamingStarted starts the same
        // timer type again, and only trackStreamingError ends it in this class.
        timeTrackerUtil.startTracking(TimeTrackerType.Events)

        val streamingRequestedProperties = mapOf(
            "streamType" to streamType
        )
        // Example: Initialized on the people stream sends "streamingRequested" with {"streamType":
        // "People"}.
        ralnoRenClient.analyticsManager.trackEvent(
            AnalyticsEvent(
                "streamingRequested",
                streamingRequestedProperties
            )
        )
    }

    private fun trackStreamingStarted(streamType: String) {
        timeTrackerUtil.startTracking(TimeTrackerType.Events)

        val streamingStartedProperties = mapOf(
            "streamType" to streamType
        )
        ralnoRenClient.analyticsManager.trackEvent(
            AnalyticsEvent(
                "streamingStarted",
                streamingStartedProperties
            )
        )
    }

    private fun trackStreamingError(
        streamType: String,
        errorRetryCount: Int,
        errorMessage: String,
        errorType: String
    ) {
        // Ends the Events timer before the error event is sent.
        timeTrackerUtil.endTracking(TimeTrackerType.Events)

        // Values mix String and Int, for example a second retry on the content stream gives
        // streamType "Content" and retryCount 2, next to the player's own message and type.
        val streamingErrorProperties = mapOf(
            "streamType" to streamType,
            "retryCount" to errorRetryCount,
            "message" to errorMessage,
            "type" to errorType,
        )
        ralnoRenClient.analyticsManager.trackEvent(
            AnalyticsEvent(
                "streamingError",
                streamingErrorProperties
            )
        )
    }

    var eventMediaFragmentAddedCount = 1

    /**
     * The content pages that can be shown (DOCUMENTS while the content stream is available, MEDIA
     * while a video share is) and whether either of them is.
     */
    val contentAvailable: ObservableValue<Pair<Map<EventMediaFragmentTag, Boolean>, Boolean>> = ObservableComputed.create(
        ralnoRenClient.contentStreamManager?.getContentStreamAvailable() ?: ObservableVariable(false),
        ralnoRenClient.videoShareStreamManager?.videoShareStreamAvailable
            ?: ObservableVariable(false),
        disposables = compositeDisposable
    ) { contentAvailable, videoShareAvailable ->
        val pages = LinkedHashMap<EventMediaFragmentTag, Boolean>()
        // LinkedHashMap keeps insertion order, so DOCUMENTS comes before MEDIA when both are
        // present; a missing stream manager was replaced by a constant false source, so its page
        // never appears.
        if (contentAvailable) pages[EventMediaFragmentTag.DOCUMENTS] = true
        if (videoShareAvailable) pages[EventMediaFragmentTag.MEDIA] = true
        // Map values are always true, so only the keys matter, and the flag equals the map being
        // non-empty: content true with video false gives ({DOCUMENTS=true}, true), both false give
        // ({}, false).
        Pair(pages, contentAvailable || videoShareAvailable)
    }

    /** True while the shared video is paused, which the content page tells the viewer. */
    val videoShareMessage: ObservableValue<Boolean>? =
        ralnoRenClient.videoShareStreamManager?.videoShareMessage?.let { state ->
            ObservableComputed.create(state, disposables = compositeDisposable) { it is EventVideoShareState.Paused }
        }

    /**
     * Evaluated on every read with the content stream checked first, so when both streams are
     * available the content manager's player is returned, and when neither is the result is null.
     */
    val contentPlayer: ExoPlayer?
        get() = if ((ralnoRenClient.contentStreamManager?.getContentStreamAvailable()?.value == true)) {
            // getMediaPlayer is itself nullable, so an available stream without that function
            // still yields null.
            ralnoRenClient.contentStreamManager?.getMediaPlayer?.invoke()
        } else if ((ralnoRenClient.videoShareStreamManager?.videoShareStreamAvailable?.value == true)) {
            ralnoRenClient.videoShareStreamManager?.getMediaPlayer?.invoke()
        } else null

    /**
     * Logs, then hands over to BaseViewModel, which was given the CompositeDisposable holding
     * every subscription made here.
     */
    override fun onCleared() {
        Timber.tag("EventMediaViewModel").i("onCleared Called")
        super.onCleared()
    }

    companion object
}
