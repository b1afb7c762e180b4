/*
 * Reduces per-stream connectivity events from the media provider to a single Resumed or
 * Interrupted status. The init subscription writes each audio, video or content event into its own
 * boolean variable on the supplied scheduler, and the computed status combines the three flags.
 * Both subscriptions go into the caller's CompositeDisposable, so disposing it stops the event
 * feed and the status computation.
 */
package com.rensatia.media

import com.rensatia.media.events.MediaConnectivityStatus
import com.rensatia.media.events.MediaStreamConnectivityState
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class MediaConnectivityManager(
    mediaProvider: MediaProvider,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    private val tag = "MediaConnectivityManager"

    /**
     * All three flags start true, so the status reads Resumed until some stream reports false.
     */
    private val audioConnected = ObservableVariable(true)
    private val videoConnected = ObservableVariable(true)
    private val contentConnected = ObservableVariable(true)
    var reIceCount:Int = 0
        private set

    val connectivityStatus: ObservableValue<MediaConnectivityStatus> = ObservableComputed.create(
            audioConnected,
            videoConnected,
            contentConnected,
            compositeDisposable
    ) { audio, video, content ->
        if (audio && video && content) {
            MediaConnectivityStatus.Resumed
        } else {
            // The count rises on every evaluation that finds a false flag, so it counts
            // evaluations rather than outages, and nothing in this class resets it.
            reIceCount++
            MediaConnectivityStatus.Interrupted
        }
    }.readonly()

    init {
        // An error from the stream is only logged, and under RxJava it ends this subscription, so
        // the flags keep their last values.
        compositeDisposable += mediaProvider.streamConnectivityStateChanged
                .compose(bjnScheduler.applyScheduler())
                .subscribe({ mediaStreamConnectivityState ->
                    when (mediaStreamConnectivityState) {
                        is MediaStreamConnectivityState.Audio ->
                            audioConnected.value = mediaStreamConnectivityState.state
                        is MediaStreamConnectivityState.Video ->
                            videoConnected.value = mediaStreamConnectivityState.state
                        is MediaStreamConnectivityState.Content ->
                            contentConnected.value = mediaStreamConnectivityState.state
                    }
                }, { throwable ->
                    Timber.tag(tag)
                            .e("Error occurred in mediaProvider.streamConnectivityStateChanged subscription $throwable")
                })
    }
}
