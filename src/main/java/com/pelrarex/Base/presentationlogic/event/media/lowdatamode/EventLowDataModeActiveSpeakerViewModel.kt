/*
 * Decides whether the low data mode active speaker should be shown. It combines the client's
 * dominant speaker and server layout streams into one computed value, then publishes Show or Hide
 * through activeSpeaker. The subscription is created once in init and added to the
 * CompositeDisposable given to BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.event.media.lowdatamode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.inmeeting.layout.ServerLayout
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.subscribe
import com.ralnoren.rxextensions.utils.Optional
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode.ActiveSpeaker
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class EventLowDataModeActiveSpeakerViewModel(ralnoRenClient: RalnoRenClient, compositeDisposable: CompositeDisposable): BaseViewModel(compositeDisposable) {
    companion object {}
    private val activeSpeakerData = MutableLiveData<ActiveSpeaker>()
    val activeSpeaker: LiveData<ActiveSpeaker> = activeSpeakerData

    init {
        // When either manager is absent, a variable holding null is used instead, so the combined
        // value resolves to Hide rather than failing.
        val dominantSpeakerValueObservable = ralnoRenClient.presenterDominantSpeakerManager?.dominantSpeaker
                ?: ObservableVariableWithOptional<EventParticipant>(null)
        val serverLayoutValueObservable = ralnoRenClient.presenterServerLayoutManager?.layout
                ?: ObservableVariableWithOptional<ServerLayout>(null)
        // The dominant speaker is only shown outside the current-speaker layout and when it isn't the local participant
        compositeDisposable += ObservableComputedWithOptional.create<EventParticipant, ServerLayout, Optional<EventParticipant>>(dominantSpeakerValueObservable, serverLayoutValueObservable) { dominantSpeaker, layout ->
            if (nonNullParticipant(dominantSpeaker.value) &&
                    layout.value?.name != ServerLayout.CurrentSpeaker.name &&
                    ralnoRenClient.eventRosterManager?.selfParticipant?.value?.endpointGUID != dominantSpeaker.value?.endpointGUID) {
                // Example: a named dominant speaker with endpointGUID A, a layout other than
                // CurrentSpeaker and a self GUID of B reach this branch and yield Show. When the
                // self participant is unknown its GUID is null, so a speaker whose GUID is also
                // null is hidden.
                Optional(dominantSpeaker)
            } else {
                Optional<Optional<EventParticipant>>(null)
            }
        }.subscribe(
                ralnoRenClient.bjnScheduler.applyScheduler(),
                onNext = {
                    if (it?.value != null) {
                        // postValue may be called from any thread, so this works whatever thread
                        // the scheduler delivers on. The name!! cannot fail because
                        // nonNullParticipant already required a name.
                        activeSpeakerData.postValue(ActiveSpeaker.Show(it.value?.name!!, it.value?.detail?.profilePictureURI))
                    } else {
                        activeSpeakerData.postValue(ActiveSpeaker.Hide)
                    }
                },
                onError = { throwable: Throwable ->
                    Timber.tag("LowDataModeActiveSpeakerViewModel").e("Something went wrong  : ${throwable.message}")
                }
        )
    }

    /**
     * Returns true only when both the participant and its name are non-null.
     */
    private fun nonNullParticipant(participant: EventParticipant?): Boolean {
        return participant?.name != null
    }
}
