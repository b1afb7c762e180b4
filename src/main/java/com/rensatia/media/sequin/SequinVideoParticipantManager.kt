/*
 * Turns the list of active stream indices into tiles. A cache from index to tile makes an index
 * that stays active yield the same object, so its subscribers are not reset. Only the
 * subscription, run through the scheduler, touches the cache.
 */
package com.rensatia.media.sequin

import com.rensatia.media.sequin.streams.StreamDetailsManager
import com.rensatia.media.videorender.VideoViewManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * One [SequinVideoParticipant] per active remote video stream, in stream order. A tile is made
 * once per stream index and reused while the stream stays active.
 */
class SequinVideoParticipantManager(
    videoViewManager: VideoViewManager,
    private val streamDetailsManager: StreamDetailsManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    private val tag = "SequinVideoParticipantManager"
    private val tiles = HashMap<Int, SequinParticipant>()
    private val participantList = ObservableVariable<List<SequinParticipant>>(emptyList())
    val participants: ObservableValue<List<SequinParticipant>> = participantList.readonly()

    init {
        compositeDisposable += videoViewManager.activeStreams.subscribe(
            bjnScheduler.applyScheduler(),
            { streams ->
                tiles.keys.retainAll(streams.toSet())
                // The published order follows the stream list. For example, cache {0,1,2} and
                // streams [2,0,3] keep tiles 2 and 0, make one for 3, and publish [t2, t0, t3].
                participantList.value = streams.map { index ->
                    tiles.getOrPut(index) { SequinVideoParticipant(index, streamDetailsManager.detailsForStreamIndex(index)) }
                }
            },
            { Timber.tag(tag).e("Error observing active streams $it") }
        )
    }
}
