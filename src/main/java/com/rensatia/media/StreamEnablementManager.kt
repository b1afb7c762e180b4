/*
 * Merges the stream-direction flags published by any number of contributors into one
 * MediaStreamsDirections and hands each merged value to the media provider. Contributors are added
 * and removed through a ContributorHelper that is built with reCompute and the shared
 * CompositeDisposable. The helper's contributedObservable is subscribed once, in init, on the
 * scheduler from bjnScheduler. Each emission flows into updateMediaState, which logs the five
 * flags and calls setMediaStreamEnablement. The subscription lives in the supplied
 * CompositeDisposable, so disposing that container stops further updates.
 */
package com.rensatia.media

import com.ralnoren.rxextensions.Contributor
import com.ralnoren.rxextensions.ContributorHelper
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class StreamEnablementManager(
    private val mediaProvider: MediaProvider,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
) : Contributor<MediaStreamsDirections> {

    private val logTag = this::class.java.simpleName

    /**
     * Assigned in init before anything can reach addContributor or removeContributor, so it is
     * never read while unset.
     */
    private lateinit var contributorHelper: ContributorHelper<MediaStreamsDirections>

    init {
        contributorHelper =
            ContributorHelper(this::reCompute, compositeDisposable)

        // The subscription is owned by the caller's CompositeDisposable rather than by this class.
        compositeDisposable += (
            contributorHelper
                .contributedObservable
                .subscribe(
                    bjnScheduler.applyScheduler(),
                    {
                        updateMediaState(it)
                    },
                    {
                        // Errors are only logged; nothing is sent to the media provider for them.
                        Timber.tag(logTag).e("Error occurred in contributedObservable subscription $it")
                    },
                )
            )
    }

    // A direction stays enabled only when every contributor enables it.
    private fun reCompute(directions: List<MediaStreamsDirections>): MediaStreamsDirections {
        // With no contributors, the result is whatever the no-argument MediaStreamsDirections
        // constructor produces, not an all-false value.
        return if (directions.isEmpty()) {
            MediaStreamsDirections()
        } else {
            // Each flag is ANDed across contributors. For example, if one contributor has
            // videoSend true and another has false, the result has videoSend false. A single
            // contributor's flags pass through unchanged.
            MediaStreamsDirections(
                videoSend = directions.all { it.videoSend },
                videoReceive = directions.all { it.videoReceive },
                audioSend = directions.all { it.audioSend },
                audioReceive = directions.all { it.audioReceive },
                contentSendReceive = directions.all { it.contentSendReceive },
            )
        }
    }

    private fun updateMediaState(mediaStreamsDirections: MediaStreamsDirections) {
        val videoSend = mediaStreamsDirections.videoSend
        val videoReceive = mediaStreamsDirections.videoReceive
        val audioSend = mediaStreamsDirections.audioSend
        val audioReceive = mediaStreamsDirections.audioReceive
        val contentSendReceive = mediaStreamsDirections.contentSendReceive
        Timber.tag(logTag).i(" updateMediaState " +
            " videoSend $videoSend" +
            "  videoReceive $videoReceive" +
            "  audioSend $audioSend" +
            "  audioReceive $audioReceive" +
            "  contentSendReceive $contentSendReceive")
        // This is the only place merged directions reach the provider, so each emission from the
        // helper becomes one setMediaStreamEnablement call.
        mediaProvider.setMediaStreamEnablement(mediaStreamsDirections)
    }

    /**
     * Returns the helper's result unchanged.
     */
    override fun addContributor(contributor: ObservableValue<MediaStreamsDirections>): Boolean =
        contributorHelper.addContributor(contributor)

    override fun removeContributor(contributor: ObservableValue<MediaStreamsDirections>): Boolean =
        contributorHelper.removeContributor(contributor)
}
