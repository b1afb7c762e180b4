/*
 * Keeps a csrc-to-participant map built from the roster and hands out one cached StreamDetails per
 * remote video stream index. Each roster emission drops the previous connection subscriptions and
 * watches every participant's connections. Any change rebuilds the map and publishes it to the
 * participants variable, which every StreamDetails reads through a read-only view.
 * participantToIndex reads the cached details the other way round, mapping seamGuids back to
 * stream indices.
 */
package com.rensatia.media.sequin.streams

import androidx.collection.ArrayMap
import com.rensatia.inmeeting.livemeeting.DominantSpeakerManager
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.media.events.MediaStreamType
import com.rensatia.media.videorender.VideoViewManager
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class StreamDetailsManager(
    private val videoViewManager: VideoViewManager,
    rosterManager: RosterManager,
    private val dominantSpeakerManager: DominantSpeakerManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) {

    private val tag = "StreamDetailsManager"

    /**
     * Starts empty. StreamDetails instances hold read-only views of this variable, so they see
     * every later rebuild without being recreated.
     */
    private var participants: ObservableVariableWithOptional<ArrayMap<String, Participant>> =
        ObservableVariableWithOptional(null)

    /**
     * Entries are added in place by detailsForStreamIndex and are never removed.
     */
    private var streamDetailsByIndex: ObservableVariable<ArrayMap<Int, StreamDetails>>

    /**
     * Holds only the subscriptions for the current roster snapshot and is replaced on each roster
     * emission.
     */
    private var connectionDisposables: CompositeDisposable? = null

    init {
        compositeDisposable += rosterManager.participants.subscribe(
            bjnScheduler.applyScheduler(), { value ->
                connectionDisposables?.dispose()
                connectionDisposables = CompositeDisposable()
                observeConnectionChange(value)
            }, { t ->
                Timber.tag(tag).e("Error occurred in observing rosterManager.participants : $t")
            }
        )

        streamDetailsByIndex = ObservableVariable(ArrayMap<Int, StreamDetails>())
    }

    // Rebuilds the csrc-to-participant map whenever any participant's connections change
    private fun observeConnectionChange(value: Map<String, Participant>) {
        val participantList = value.values.toList()
        // Entries may be null for participants whose connections variable is null.
        val observableVariables = mutableListOf<ObservableVariableWithOptional<ArrayList<Participant.Connection>>?>()
        participantList.forEach {
            observableVariables.add(it.connections)
        }
        connectionDisposables?.apply {
            // The combined value is only Unit and serves as a trigger that fires when any
            // participant's connections change. Its subscription is tied to the current
            // connectionDisposables.
            this += ObservableComputedWithOptional.create(
                observableVariables,
                this,
                false
            ) {
                Optional(Unit)
            }
                .rxObservable
                .compose(bjnScheduler.applyScheduler())
                .subscribe({
                    // The map is rebuilt from scratch and includes streams of every type, not only
                    // video. If two participants list the same csrc, the one later in the list
                    // wins.
                    val csrcToParticipant = ArrayMap<String, Participant>()
                    participantList.forEach { participant ->
                        participant.connections?.value?.forEach { connection ->
                            connection.streams?.forEach { stream ->
                                stream.streamIdentifiers?.forEach { csrc ->
                                    csrcToParticipant[csrc] = participant
                                }
                            }
                        }
                    }
                    // Assigning the map triggers a recompute of participant in every
                    // StreamDetails.
                    participants.value = csrcToParticipant
                }, { t ->
                    Timber.tag(tag).e("Error occurred in observing rosterManager.participants connection changes : $t")
                })
        }
    }

    fun detailsForStreamIndex(streamIndex: Int): StreamDetails {
        // A cache hit returns the same instance, so repeated calls for one index share its
        // subscriptions.
        if (streamDetailsByIndex.value.containsKey(streamIndex)) return streamDetailsByIndex.value[streamIndex]!!

        // The new details subscribe into the manager's CompositeDisposable and stay live until it
        // is disposed.
        streamDetailsByIndex.value[streamIndex] =
            StreamDetails(
                videoViewManager.csrcObservable(MediaStreamType.RemoteVideo, streamIndex),
                participants.readonly(),
                videoViewManager.resolutionObservable(MediaStreamType.RemoteVideo, streamIndex),
                dominantSpeakerManager.dominantSpeaker,
                compositeDisposable
            )
        return streamDetailsByIndex.value[streamIndex]!!
    }

    /**
     * Builds a reverse map from seamGuid to stream index. Streams with no resolved participant are
     * skipped. If two indices resolve to the same participant, the one iterated later wins.
     */
    fun participantToIndex(): Map<String, Int> {
        val participantToIndex: MutableMap<String, Int> = mutableMapOf()
        streamDetailsByIndex.value.forEach {
            // Reads the current snapshot only. The result does not update when participants change
            // later.
            val participant = it.value.participant.value
            val seamGuid = participant?.seamGuid
            if (seamGuid != null)
                participantToIndex[seamGuid] = it.key
        }

        return participantToIndex
    }

}
