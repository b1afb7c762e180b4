/*
 * Derives whether the participant audio tile should be visible from the ordered participant list.
 * At construction it picks either the client-controlled list or the sequin list, based on the
 * session's CCLO flag. It then debounces changes to that list and publishes true whenever the list
 * is non-empty, through a read-only ObservableValue.
 */
package com.rensatia.media

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.media.cclo.ClientControlledLayoutOrderingManager
import com.rensatia.media.sequin.SequinAudioAndVideoParticipantManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ParticipantLayoutOrderingManager(
    meetingSession: MeetingSession,
    sequinAudioAndVideoParticipantManager: SequinAudioAndVideoParticipantManager,
    clientControlledLayoutOrderingManager: ClientControlledLayoutOrderingManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {

    /**
     * Starts as false, so the tile stays hidden until the first debounced list arrives.
     */
    private val audioTileVisibilityVariable = ObservableVariable(false)
    val participantAudioTileVisibility: ObservableValue<Boolean> =
        audioTileVisibilityVariable.readonly()
    init {
        val orderedParticipantsInfo =
            with(meetingSession.sequinEnablementInformation) {
                if (isCCLOEnabled) clientControlledLayoutOrderingManager.orderedParticipantsInfo
                else sequinAudioAndVideoParticipantManager.orderedParticipantsInfo
            }
        // The subscription belongs to the caller's CompositeDisposable, so disposing that stops
        // all further updates.
        orderedParticipantsInfo
            .rxObservable
            .debounce(VISIBILITY_DEBOUNCE_PERIOD, TimeUnit.MILLISECONDS)
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                { orderedParticipantsInfo ->
                    Timber.tag(TAG).i("Ordered participants changed. Participant size => ${orderedParticipantsInfo.participants.size}")
                    // An empty list hides the tile; one or more participants shows it.
                    audioTileVisibilityVariable.setValue(orderedParticipantsInfo.participants.isNotEmpty())
                },
                {
                    // After an error the Rx chain ends, so the visibility keeps its last value.
                    Timber.tag(TAG).e("Error observing sequin ordered participants ${it.stackTraceToString()}")
                }
            )
            .addTo(compositeDisposable)
    }

    companion object {
        private const val TAG = "ParticipantLayoutOrderingManager"
        private const val VISIBILITY_DEBOUNCE_PERIOD = 100L
    }
}
