/*
 * Combines the dominant speaker and the server layout into a show-or-hide state for the
 * active-speaker display in low data mode, and exposes it as LiveData. The combiner passes the
 * speaker through only when it has a name, the layout is not CurrentSpeaker, and its seamGuid
 * differs from the local user's. Otherwise it yields an empty Optional, which leads to Hide. The
 * subscription lives in the injected compositeDisposable, and a single-participant stream is
 * exposed when its source exists.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.layout.ServerLayout
import com.rensatia.inmeeting.roster.Participant
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import com.pelrarex.Base.presentationlogic.base.BaseViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class LowDataModeActiveSpeakerViewModel(
    ralnoRenClient: RalnoRenClient,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Written only from the subscription via postValue, so it can be fed from a background
     * scheduler, and read through activeSpeaker.
     */
    private val activeSpeakerData = MutableLiveData<ActiveSpeaker>()

    /**
     * Stays null when videoAbsenceManager or its onlyOneParticipantInMeeting source is missing.
     */
    val singleParticipant: SingleParticipantStream? =
        ralnoRenClient.videoAbsenceManager?.onlyOneParticipantInMeeting?.let {
            SingleParticipantStream(it, ralnoRenClient.rosterManager?.selfParticipantName)
        }

    init {
        // The dominant speaker is shown only when it is not the local user and the
        // layout is not already the current-speaker layout.
        compositeDisposable += ObservableComputedWithOptional.create<Participant, ServerLayout, Participant>(
            ralnoRenClient.dominantSpeakerManager?.dominantSpeaker ?: ObservableVariableWithOptional<Participant>(
                null
            ),
            ralnoRenClient.serverLayoutManager?.layout ?: ObservableVariableWithOptional<ServerLayout>(
                null
            )
        ) { currentSpeaker, currentLayout ->
            if (nonNullParticipant(currentSpeaker.value) && currentLayout.value?.name != ServerLayout.CurrentSpeaker.name && ralnoRenClient.rosterManager?.selfParticipant?.seamGuid != currentSpeaker.value?.seamGuid
            ) {
                // The input Optional is returned unchanged, so the emitted speaker is the dominant
                // speaker itself.
                currentSpeaker
            } else {
                Optional<Participant>(null)
            }
        }
            .subscribe(bjnScheduler.applyScheduler(), { speaker ->
                if (speaker != null) {
                    // The `!!` relies on the name check made by nonNullParticipant inside the
                    // combiner.
                    activeSpeakerData.postValue(
                        ActiveSpeaker.Show(
                            speaker.name.value!!,
                            speaker.profilePicture.value
                        )
                    )
                } else
                    activeSpeakerData.postValue(ActiveSpeaker.Hide)
            }, {
                // Errors are only logged, so activeSpeaker keeps whatever value it last posted.
                Timber.tag("LowDataModeActiveSpeakerViewModel").e("Something went wrong  : ${it.message}")
            })

    }

    val activeSpeaker: LiveData<ActiveSpeaker>
        get() = activeSpeakerData

    /**
     * A participant without a current name counts as absent, so a nameless speaker is hidden.
     */
    private fun nonNullParticipant(participant: Participant?): Boolean =
        participant != null && participant.name.value != null

    companion object
}
