/*
 * Keeps a map of who waits in the moderator's waiting room, built from added/removed events, and
 * publishes its size as a count. turnOffWaitingRoom first switches the waiting room off on the
 * server. Only after that succeeds does it approve every endpoint still in the map. The map is
 * read and written under its own lock because the event callback and the flatMap step of the
 * turn-off request may run on different threads.
 */
package com.pelrarex.Base.presentationlogic.meeting.waitingroom.waitingroomcontrols

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.waitingroom.moderator.ModeratorWaitingRoomParticipantEvents
import com.rensatia.media.events.MediaConnectivityStatus
import com.rensatia.network.manager.WaitingRoomApiManager
import com.rensatia.waitingroom.model.WaitingRoomState
import com.rensatia.waitingroom.moderator.model.ParticipantsStateRequest
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/** Moderator's waiting room controls in the meeting: on/off state and who is waiting. */
class WaitingRoomControlsViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    /** Who waits: endpoint guid to seam endpoint guid. */
    private val waitingEndpoints = linkedMapOf<String, String>()
    /**
     * Starts at 0, so observers get a value before the first event.
     */
    private val participantCount = MutableLiveData(0)
    /** How many participants wait in the waiting room now. */
    val noOfParticipantsInWr: LiveData<Int> = participantCount

    /**
     * Passed straight through from the client; null when there is no connectivity manager.
     */
    val connectivityStatus: ObservableValue<MediaConnectivityStatus>?
        get() = ralnoRenClient.mediaConnectivityManager?.connectivityStatus

    init {
        // The map and the count only change while this subscription lives. If the manager is
        // absent, both stay empty and 0.
        ralnoRenClient.moderatorWaitingRoomInMeetingManager?.waitingRoomEvents
            ?.subscribe({ event ->
                synchronized(waitingEndpoints) {
                    // Adding a guid that is already present overwrites its entry, and removing an
                    // unknown guid does nothing. So adding A and B, adding A again, then removing
                    // A and C leaves a count of 1.
                    when (event) {
                        is ModeratorWaitingRoomParticipantEvents.ParticipantAdded ->
                            event.participants.forEach { waitingEndpoints[it.endpointGuid] = it.seamEndpointGuid }
                        is ModeratorWaitingRoomParticipantEvents.ParticipantRemoved ->
                            event.participants.forEach { waitingEndpoints.remove(it.endpointGuid) }
                    }
                    // postValue is used because the event callback may run off the main thread. It
                    // is called inside the lock so the posted size matches the map as left by this
                    // event.
                    participantCount.postValue(waitingEndpoints.size)
                }
            }, { Timber.tag(TAG).e("Error observing waiting room participants $it") })
            ?.addTo(compositeDisposable)
    }

    /** Whether the meeting's waiting room is on; null without a meeting. */
    fun isWaitingRoomEnabled(): ObservableValue<Boolean>? =
        ralnoRenClient.moderatorWaitingRoomInMeetingManager?.currentWaitingRoomState

    /** The moderator confirmed turning the meeting's waiting room off; then everyone still waiting is approved. */
    fun turnOffWaitingRoom() {
        // Without a meeting session, nothing is sent.
        val session = ralnoRenClient.meetingSession ?: return
        // The API manager is fetched from the client's Koin application on each call.
        val api = RalnoRenClient.koinApp.koin.get<WaitingRoomApiManager>()
        // The new state has all three flags set to false.
        api.updateWaitingRoomState(session.meetingId, WaitingRoomState(false, false, false), session.meetingToken)
            .flatMap {
                // The snapshot is taken only after the state update succeeds, so anyone who joined
                // while the request ran is included. The map values (seam endpoint guids) are
                // sent, and an empty map sends an empty list.
                val approvals = synchronized(waitingEndpoints) { waitingEndpoints.values.map { ParticipantsStateRequest(it, "APPROVED") } }
                // If the state update fails, this step never runs, no approvals are sent, and the
                // error is only logged.
                api.updateParticipants(session.meetingId, session.meetingToken, approvals)
            }
            .subscribe({}, { Timber.tag(TAG).e(it, "Turning the waiting room off failed") })
            .addTo(compositeDisposable)
    }

    companion object {
        /**
         * Log tag shared by both error handlers.
         */
        private const val TAG = "WaitingRoomControlsViewModel"
    }
}
