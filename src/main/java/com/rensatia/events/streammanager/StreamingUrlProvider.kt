/*
 * Picks the URL a player should stream for an event's people (media), content and video share
 * feeds. Three web socket subscriptions set up in the constructor keep the latest people URLs,
 * content URLs and video share URL in mutable fields. The select methods prefer those fields and
 * otherwise fall back to the URLs held by the event session. The provide methods wrap the selected
 * URL in a Single directly, or, when the user's on-prem feature is enabled, chain a tracker call,
 * a discovery call and broadcaster selection before emitting a StreamUrl. Every content stream
 * message is also re-emitted to callers of getEventContentStream.
 */
package com.rensatia.events.streammanager

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.join.model.BroadcastUrl
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.socket.model.CurrentEventState
import com.rensatia.events.socket.model.EventContentStream
import com.rensatia.events.utils.StreamingDeliveryModeProviderUtil
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.net.URL
import timber.log.Timber

/**
 * This class provides the correct media/content/video share stream URL to play.
 *
 * @param eventWebSocketManager the [EventWebSocketManager] that delivers the event state, content stream and video stream updates.
 *
 */
class StreamingUrlProvider constructor(
    eventWebSocketManager: EventWebSocketManager,
    private val eventSession: EventSession,
    private val inEventApiManager: InEventApiManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
    private val streamingDeliveryModeProviderUtil: StreamingDeliveryModeProviderUtil
) {
    private val logTag: String = "StreamingUrlProvider"

    /**
     * Set from IN_EVENT socket states only when they carry URLs, so once filled this field is
     * never put back to null by this class.
     */
    private var peopleBroadcastUrls: List<BroadcastUrl>? = null
    /**
     * Non-null only while the last content message reported STARTED; any other state clears it, so
     * selection falls back to the session's URLs.
     */
    private var contentBroadcastUrls: List<BroadcastUrl>? = null
    /**
     * Holds the HLS VOD URL while the video share is PLAYING or PAUSED; OPEN, STOPPED or any other
     * state clears it.
     */
    private var videoShareUrl: String? = null

    /**
     * Relays every content stream message, whatever its state, after contentBroadcastUrls has been
     * updated from it.
     */
    private val contentStreamEvent = ObservableEvent<EventContentStream>()
    private val contentStreamObservable = contentStreamEvent.readOnly()

    init {
        // Only IN_EVENT states reach the subscriber; other states leave peopleBroadcastUrls as it
        // was.
        val currentEventStateDisposable = eventWebSocketManager.eventState.rxObservable
            .filter { it.value?.state == CurrentEventState.IN_EVENT }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ response ->
                Timber.tag(logTag).i("In event state came from socket")
                response.value?.broadcastUrls?.also {
                    peopleBroadcastUrls = it
                }
            }) {
                Timber.tag(logTag).e("Error observing event state manager $it")
            }

        // All three subscriptions go into the shared CompositeDisposable, so disposing it ends
        // them together.
        compositeDisposable += currentEventStateDisposable

        val  eventContentStreamDisposable = eventWebSocketManager.eventContentStream
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ response ->
                Timber.tag(logTag).i("event Content Stream from socket $response")
                if (response.contentStreamingInfo?.contentStreamingState == "STARTED") {
                    contentBroadcastUrls = response.broadcastUrls
                } else {
                    contentBroadcastUrls = null
                }
                // Posted after the field update, so a listener that asks for a content URL right
                // away already gets the URLs from this message.
                contentStreamEvent.postEvent(response)
            }){
                Timber.tag(logTag).e("Error observing eventContentStream from web socket $it")
            }
        compositeDisposable += eventContentStreamDisposable

        val  eventVideoSharestreamDisposable = eventWebSocketManager.eventVideoStream
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ response ->
                Timber.tag(logTag).i("event video share Stream from socket $response")
                if (response.state == VIDEO_STREAM_PLAYING || response.state == VIDEO_STREAM_PAUSED) {
                    videoShareUrl = response.hlsVodUrl
                } else {
                    videoShareUrl = null
                }
            }){
                Timber.tag(logTag).e("Error observing eventVideoStream from web socket $it")
            }
        compositeDisposable += eventVideoSharestreamDisposable
    }

    fun getEventContentStream() = contentStreamObservable

    /**
     * Builds the tracker request URL from the session's on-prem base URL, event id, stream type
     * and enterprise id, then passes the socket or session URL chosen for that type along with the
     * event token.
     */
    private fun fetchOnPremStreamUrl(type: StreamType): Single<StreamUrl> {
        val formattedUrl = String.format(
            "%1\$s/primetime/%2\$s/%3\$s?exclude=%4\$s&enterpriseId=%5\$s&isAutoCert=true",
            eventSession.eventDetailsResponse.onPremBaseUrl, eventSession.eventPublicDetailsResponse.eventId,
            type.type, "", eventSession.eventPublicDetailsResponse.enterpriseId
        )

        Timber.tag(logTag).i("First tracker api call")
        return inEventApiManager.getTrackerDetails(formattedUrl, eventSession.eventAccessToken.eventToken,
                when (type) {
                    StreamType.Media -> {
                        selectPeopleBroadcastUrl()?.peopleUrl
                    }
                    StreamType.Content -> {
                        selectContentBroadcastUrl()?.contentUrl
                    }
                    StreamType.VideoShare -> {
                        selectVideoShareUrl()
                    }
                })
            .flatMap { response ->
                Timber.tag(logTag).i("Making discovery api call")
                val host = URL(response.url).host
                val discoveryBaseUrl = String.format(
                    "%1\$s/discovery", "${URL(response.url).protocol}://$host"
                )
                inEventApiManager.getDiscoveryDetails(discoveryBaseUrl)
                    .flatMap {
                        // Hands the discovered broadcasters, together with the tracker response,
                        // this provider and the stream type, to BroadcasterDiscoveryService to
                        // pick one.
                        BroadcasterDiscoveryService.getBestBroadcaster(it.broadcaster, DiscoveryRequest(response, this@StreamingUrlProvider, type))
                    }
            }.map { response ->
                Timber.tag(logTag).i("Returning url fetched from onPrem: ${response.url}")
                // The third argument is true only on this on-prem path. Any error from the
                // tracker, discovery or selection steps is turned by onErrorReturn into the
                // StreamUrl built by OnPremErrorFallback, so those errors do not fail the Single.
                StreamUrl(response.url, response.onpremHost ,true)
            }.onErrorReturn { throwable ->
                OnPremErrorFallback(this@StreamingUrlProvider, type).onFailure(throwable)
            }
    }

    /**
     * Prefers the socket's content URLs and otherwise uses the session's broadcastUrls. A non-null
     * list with no entry for the current delivery mode yields null without trying the next source.
     */
    internal fun selectContentBroadcastUrl(): BroadcastUrl? {
        return when {
            contentBroadcastUrls != null -> {
                Timber.tag(logTag).i("Fetching content strem url from web socket api from EVENT_CONTENT_STREAMING")
                selectBroadcastUrlByMode(contentBroadcastUrls)
            }
            eventSession.eventDetailsResponse.broadcastUrls != null -> {
                Timber.tag(logTag).i("Fetching people url from event details api")
                selectBroadcastUrlByMode(eventSession.eventDetailsResponse.broadcastUrls)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Same order as selectContentBroadcastUrl, but the first source is the people URLs taken from
     * IN_EVENT socket states.
     */
    internal fun selectPeopleBroadcastUrl(): BroadcastUrl? {
        return when {
            peopleBroadcastUrls != null -> {
                Timber.tag(logTag).i("Fetching people url from web socket api")
                selectBroadcastUrlByMode(peopleBroadcastUrls)
            }
            eventSession.eventDetailsResponse.broadcastUrls != null -> {
                Timber.tag(logTag).i("Fetching people url from event details api")
                selectBroadcastUrlByMode(eventSession.eventDetailsResponse.broadcastUrls)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns the socket's video share URL when set, else the session's hlsVodUrl, else null; no
     * delivery-mode matching applies here.
     */
    internal fun selectVideoShareUrl(): String? {
        return when {
            videoShareUrl != null -> {
                Timber.tag(logTag).i("Fetching content stream url from web socket api from EVENT_CONTENT_STREAMING")
                videoShareUrl
            }
            eventSession.eventVideoStreamDetail.hlsVodUrl != null -> {
                Timber.tag(logTag).i("Fetching people url from event details api")
                eventSession.eventVideoStreamDetail.hlsVodUrl
            }
            else -> null
        }
    }

    /**
     * The delivery mode is recomputed from the session on every call, and the first entry whose
     * deliveryMode equals it wins; a null list or no match gives null.
     */
    private fun selectBroadcastUrlByMode(broadcastUrls: List<BroadcastUrl>?): BroadcastUrl? {
        val deliveryMode = streamingDeliveryModeProviderUtil.getDeliveryMode(eventSession)
        Timber.tag(logTag).i("Mode selected $deliveryMode")
        return broadcastUrls?.firstOrNull { it.deliveryMode == deliveryMode }
    }

    /**
     * When on-prem is disabled this Single never errors: a missing URL is emitted as
     * StreamUrl(null), which callers must handle.
     */
    fun provideContentStreamingUrls(): Single<StreamUrl> {
        Timber.tag(logTag).i("Requesting correct content url to stream")
        return if (eventSession.eventFeatureResponse.userFeatures.isOnPremEnabled) {
            fetchOnPremStreamUrl(StreamType.Content)
        } else {
            val broadcastUrl = selectContentBroadcastUrl()
            return if (broadcastUrl != null) {
                Timber.tag(logTag).i("Content url selected is ${broadcastUrl.contentUrl}")
                Single.just(StreamUrl(url = broadcastUrl.contentUrl))
            } else {
                Single.just(StreamUrl(null))
            }
        }
    }

    /**
     * Same branching as provideContentStreamingUrls, using the people URL and StreamType.Media.
     */
    fun providePeopleStreamingUrls(): Single<StreamUrl> {
        Timber.tag(logTag).i("Requesting correct people url to stream")
        return if (eventSession.eventFeatureResponse.userFeatures.isOnPremEnabled) {
            Timber.tag(logTag).i("Requesting onPrem url")
            fetchOnPremStreamUrl(StreamType.Media)
        } else {
            Timber.tag(logTag).i("Requesting Api/Websocket url")
            val broadcastUrl = selectPeopleBroadcastUrl()
            return if (broadcastUrl != null) {
                Timber.tag(logTag).i("People url selected is ${broadcastUrl.peopleUrl}")
                Single.just(StreamUrl(url = broadcastUrl.peopleUrl))
            } else {
                Timber.tag(logTag).i("People url selected is null")
                Single.just(StreamUrl(null))
            }
        }
    }

    /**
     * Same branching for the video share URL and StreamType.VideoShare.
     */
    fun provideVideoShareStreamingUrls(): Single<StreamUrl> {
        Timber.tag(logTag).i("Requesting correct content url to stream")
        return if (eventSession.eventFeatureResponse.userFeatures.isOnPremEnabled) {
            fetchOnPremStreamUrl(StreamType.VideoShare)
        } else {
            val videoshareUrl = selectVideoShareUrl()
            return if (videoshareUrl != null) {
                Timber.tag(logTag).i("VideoShare url selected is $videoshareUrl")
                Single.just(StreamUrl(url = videoshareUrl))
            } else {
                Single.just(StreamUrl(null))
            }
        }
    }

}
