/*
 * Tracks which roster participant is currently the dominant speaker. Socket dominant-speaker
 * events set a guid variable, which is combined with the roster's participant map and its
 * receiving-updates flag to resolve a Participant, exposed read-only as dominantSpeaker. Both
 * subscriptions go into the passed CompositeDisposable, so whoever disposes it ends this tracking.
 */
package com.rensatia.inmeeting.livemeeting

import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.socket.model.DominantSpeaker
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class DominantSpeakerManager internal constructor(
    socketManager: WebSocketManager,
    rosterManager: RosterManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {

    private val logTag = "DominantSpeakerManager"

    private val noSpeakerGuid = "00000000-0000-0000-0000-00000000000"
    /**
     * Starts with the no-speaker sentinel, so the resolved participant is empty until the socket
     * names a speaker.
     */
    private val dominantSpeakerGuid = ObservableVariable(noSpeakerGuid)
    private val dominantSpeakerParticipant: ObservableValueWithOptional<Participant> = ObservableComputedWithOptional.create(
        dominantSpeakerGuid,
        rosterManager.participants,
        rosterManager.isReceivingUpdates,
        compositeDisposable
    ) { dominantGuid, participantMap, isConnected ->
        // A participant is only resolved while roster updates are received and a speaker guid is set
        if (!isConnected || dominantGuid == noSpeakerGuid) {
            Optional<Participant>(null)
        } else {
            // A guid missing from the roster map yields an empty Optional rather than an error.
            val participant = participantMap[dominantGuid]
            // Runs inside the computation, so the timestamp is set on each recompute for a set
            // guid, not only when a new speaker arrives.
            participant?.lastSpokenAT?.value = System.currentTimeMillis()
            Optional<Participant>(participant)
        }
    }

    private val dominantSpeakerView: ObservableValueWithOptional<Participant> =
        dominantSpeakerParticipant.readonly()


    init {
        // Socket events only replace the guid; the participant lookup happens in the computed
        // value above.
        compositeDisposable += socketManager.dominantSpeaker
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                { dominantSpeaker: DominantSpeaker ->
                    dominantSpeakerGuid.value = dominantSpeaker.participantGuid
                },
                {
                    Timber.tag(logTag)
                        .e("Error occurred in socketManager.dominantSpeaker subscription $it")
                }
            )
    }

    /**
     * Gets the [ObservableValueWithOptional] of the dominant speaker of type [Participant].
     */
    val dominantSpeaker get() = dominantSpeakerView
}
