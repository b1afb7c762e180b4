/*
 * Subscribes to the client's dominant speaker stream on the UI scheduler and turns each value into
 * a Show or Hide event on a LiveData. Without a dominant speaker manager nothing is subscribed,
 * and the LiveData never gets a value.
 */
package com.pelrarex.Base.presentationlogic.dominantspeaker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Shows the name of the participant the meeting reports as dominant speaker; hides it when there
 * is none or when the local user is speaking.
 */
class DominantSpeakerViewModel(
    client: RalnoRenClient,
    bjnScheduler: BjnScheduler,
    disposable: CompositeDisposable
) : BaseViewModel(disposable) {

    private val dominantSpeakerEventMutable = MutableLiveData<DominantSpeakerEvent>()
    val dominantSpeakerEvent: LiveData<DominantSpeakerEvent> = dominantSpeakerEventMutable

    init {
        // Read once at construction; a participant GUID set later is not seen by the comparison
        // below.
        val selfGuid = client.meetingSession?.participantGuid
        client.dominantSpeakerManager?.dominantSpeaker?.let { dominantSpeaker ->
            disposable += dominantSpeaker.rxObservable
                .compose(bjnScheduler.applyUIScheduler())
                .subscribe({ optional ->
                    val participant = optional.value
                    val name = participant?.name?.value
                    // Hide covers an empty optional, a name that is null or empty, and the local
                    // participant; for example a participant named "" hides the name.
                    dominantSpeakerEventMutable.value =
                        if (participant == null || name.isNullOrEmpty() || participant.seamGuid == selfGuid) {
                            DominantSpeakerEvent.Hide
                        } else {
                            DominantSpeakerEvent.Show(name)
                        }
                }, { Timber.tag("DominantSpeakerViewModel").e(it) })
        }
    }
}
