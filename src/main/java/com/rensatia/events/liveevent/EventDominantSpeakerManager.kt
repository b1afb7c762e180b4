/*
 * Tracks which event participant is currently speaking and publishes them as an optional
 * observable value. Roster updates from the WebSocket set or clear a speaking endpoint GUID, and a
 * computed value joins that GUID with the roster manager's participant list and receiving-updates
 * flag. The GUID variable, the computed value and its read-only view are created in
 * field-initializer order before the init block subscribes. The subscription and the computed
 * value are both registered on the caller's CompositeDisposable, so disposing it stops all
 * updates.
 */
package com.rensatia.events.liveevent

import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.socket.model.EventParticipant
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class EventDominantSpeakerManager(
    socketManager: EventWebSocketManager,
    rosterManager: EventRosterManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    /**
     * Sentinel meaning nobody is speaking; it is only compared by equality, never looked up in the
     * roster.
     */
    private val emptyGuid = "00000000-0000-0000-0000-00000000000"

    /**
     * Holds the latest speaking endpoint GUID and starts at the sentinel, so nothing is reported
     * before the first roster update arrives.
     */
    private val dominantSpeakerGuid = ObservableVariable(emptyGuid)

    /**
     * Re-evaluated whenever the GUID, the participant list or the receiving flag changes, so a
     * speaker who joins the roster after being announced still resolves once the list catches up.
     */
    private val dominantSpeakerParticipantValue = ObservableComputedWithOptional.create(
            dominantSpeakerGuid,
            rosterManager.participantList,
            rosterManager.isReceivingUpdates,
            compositeDisposable
    ) { guid, participants, isReceivingUpdates ->
        getDominantSpeakerParticipant(guid, participants, isReceivingUpdates)
    }

    private val dominantSpeakerParticipant =
        dominantSpeakerParticipantValue.readonly()

    init {

        // Each roster update replaces the GUID outright: an update for a non-speaking participant
        // clears the speaker even if someone else was speaking before.
        compositeDisposable += socketManager.rosterUpdate.compose(bjnScheduler.applyScheduler())
            .subscribe({
                           val participant = it.participant
                           val endpointGUID = participant?.endpointGUID
                           if (participant != null && endpointGUID != null) {
                               val interactivityDetail = participant.interactivityDetail
                               // Comparing with true treats a missing interactivity detail the
                               // same as not speaking.
                               if (interactivityDetail?.speaking == true) {
                                   dominantSpeakerGuid.value = endpointGUID
                               } else {
                                   dominantSpeakerGuid.value = emptyGuid
                               }
                           } else {
                               dominantSpeakerGuid.value = emptyGuid
                           }
                       }, { t ->
                           dominantSpeakerGuid.value = emptyGuid
                           // In RxJava an error ends the subscription, so the speaker stays
                           // cleared and later roster updates are no longer observed.
                           Timber.tag("EventDominantSpeakerManager").e("Error occurred in socketManager.dominantSpeaker subscription $t")
                       })
    }

    /**
     * Returns an empty Optional while roster updates are paused, when the GUID is the sentinel, or
     * when no listed participant matches.
     */
    private fun getDominantSpeakerParticipant(
        guid: String,
        participantsList: List<EventParticipant>,
        isReceivingUpdates: Boolean
    ): Optional<EventParticipant> {
        if (isReceivingUpdates && guid != emptyGuid) {
            // For example, GUID "A" with a list holding A and B yields A's participant, and GUID
            // "C" yields Optional(null); if GUIDs are duplicated, the first match wins.
            val participant = participantsList.firstOrNull { it.endpointGUID == guid }
            return Optional(participant)
        }

        return Optional(null)
    }

    // The current dominant speaker (empty if no one is speaking)
    // This is derived from the roster updates received over the WebSocket.
    val dominantSpeaker: ObservableValueWithOptional<EventParticipant>
        get() = dominantSpeakerParticipant
}
