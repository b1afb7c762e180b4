/*
 * Turns video share stream details into an EventVideoShareState and keeps the latest one
 * observable. The state starts from the details given to the constructor and is replaced by the
 * mapping of every socket update. The subscription is added to the shared CompositeDisposable, so
 * its owner controls how long updates keep arriving.
 */
package com.rensatia.events.streammanager

import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.socket.model.EventVideoStreamDetail
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Compared against EventVideoStreamDetail.state; StreamingUrlProvider also relies on the PLAYING
 * and PAUSED values to decide whether to keep the video share URL.
 */
const val VIDEO_STREAM_CLOSED = "STOPPED"
const val VIDEO_STREAM_OPEN = "OPEN"
const val VIDEO_STREAM_PAUSED = "PAUSED"
const val VIDEO_STREAM_PLAYING = "PLAYING"

class VideoShareStateManager(
    eventVideoStreamDetail: EventVideoStreamDetail,
    eventWebSocketManager: EventWebSocketManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {

    private val logTag: String = "VideoShareStateManager"

    /**
     * Any state other than the four known strings maps to Closed; only Playing and Paused carry
     * the details.
     */
    private val getVideoShareState = { videoStreamDetail: EventVideoStreamDetail ->
        when(videoStreamDetail.state) {
            VIDEO_STREAM_OPEN -> EventVideoShareState.Open
            VIDEO_STREAM_PLAYING -> EventVideoShareState.Playing(videoStreamDetail)
            VIDEO_STREAM_PAUSED -> EventVideoShareState.Paused(videoStreamDetail)
            VIDEO_STREAM_CLOSED -> EventVideoShareState.Closed
            else -> EventVideoShareState.Closed
        }
    }

    // Internal observable for video share state
    private val videoShareStateVariable = ObservableVariable<EventVideoShareState>(getVideoShareState(eventVideoStreamDetail))
    /**
     * Exposed through videoShareMessage, so outside code can observe the state but not set it.
     */
    private val videoShareState = videoShareStateVariable.readonly()

    // Follow video share state changes from the socket
    init {
        eventWebSocketManager.eventVideoStream
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ videoStreamDetails: EventVideoStreamDetail ->
                Timber.tag(logTag).i("Event Video Stream : $videoStreamDetails")
                // Every socket message is mapped and assigned, so an unknown state string during a
                // share turns the state into Closed.
                videoShareStateVariable.value = getVideoShareState(videoStreamDetails)
            }) { throwable: Throwable ->
                Timber.tag(logTag).e("Error observing Event Video share Stream $throwable")
            }.also { compositeDisposable.plusAssign(it) }
    }

    @Suppress("unused")
    internal val videoShareMessage: ObservableValue<EventVideoShareState>
        get() = videoShareState
}
