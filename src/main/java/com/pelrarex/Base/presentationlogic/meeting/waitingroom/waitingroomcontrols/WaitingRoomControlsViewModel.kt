package com.pelrarex.Base.presentationlogic.meeting.waitingroom.waitingroomcontrols

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.waitingroom.moderator.ModeratorWaitingRoomParticipantEvents
import com.rensatia.media.events.MediaConnectivityStatus
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/** Moderator's waiting room controls in the meeting: on/off state and who is waiting. */
class WaitingRoomControlsViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    private val waitingEndpoints = linkedSetOf<String>()
    private val participantCount = MutableLiveData(0)
    /** How many participants wait in the waiting room now. */
    val noOfParticipantsInWr: LiveData<Int> = participantCount

    val connectivityStatus: ObservableValue<MediaConnectivityStatus>?
        get() = ralnoRenClient.mediaConnectivityManager?.connectivityStatus

    init {
        ralnoRenClient.moderatorWaitingRoomInMeetingManager?.waitingRoomEvents
            ?.subscribe({ event ->
                synchronized(waitingEndpoints) {
                    when (event) {
                        is ModeratorWaitingRoomParticipantEvents.ParticipantAdded ->
                            waitingEndpoints.addAll(event.participants.map { it.endpointGuid })
                        is ModeratorWaitingRoomParticipantEvents.ParticipantRemoved ->
                            waitingEndpoints.removeAll(event.participants.map { it.endpointGuid }.toSet())
                    }
                    participantCount.postValue(waitingEndpoints.size)
                }
            }, { Timber.tag(TAG).e("Error observing waiting room participants $it") })
            ?.addTo(compositeDisposable)
    }

    /** Whether the meeting's waiting room is on; null without a meeting. */
    fun isWaitingRoomEnabled(): ObservableValue<Boolean>? =
        ralnoRenClient.moderatorWaitingRoomInMeetingManager?.currentWaitingRoomState

    companion object {
        private const val TAG = "WaitingRoomControlsViewModel"
    }
}
