/*
 * Tracks whether recording is on for a presenter. It starts from the event session's flag and then
 * follows state pushed over the event web socket. Each non-empty EventState becomes
 * RecordingStarted or RecordingStopped, which is written into recordingActive and then emitted on
 * recordingEvents. Local requests go through a tentative variable layered on recordingActive with
 * RECORDING_STATE_TIMEOUT, and recordingState exposes that tentative value read-only. The socket
 * subscription is added to the passed CompositeDisposable, so its owner ends it.
 */
package com.rensatia.inmeeting.livemeeting

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.socket.model.EventState
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.TentativeObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

internal class PresenterRecordingStateManager(eventSession: EventSession,
                                              eventWebSocketManager: EventWebSocketManager,
                                              compositeDisposable: CompositeDisposable,
                                              bjnScheduler: BjnScheduler): RecordingStateManager {
    private val tag = "PresenterRecordingStateManager"
    /**
     * Starts from the session's recording flag and is later written by the socket subscription
     * below with the server-reported state.
     */
    val recordingActive = ObservableVariableWithOptional(eventSession.recordingActive)

    private val tentativeRecordingState = TentativeObservableVariableWithOptional(recordingActive, RECORDING_STATE_TIMEOUT,
        compositeDisposable)

    private val recordingEventsInternal: PublishSubject<RecordingEvents> = PublishSubject.create()

    override val recordingState: ObservableValueWithOptional<Boolean> = tentativeRecordingState.readonly()

    override val recordingEvents: Observable<RecordingEvents> = recordingEventsInternal.hide()

    init {
         val recordingEventsDisposable = eventWebSocketManager.eventState.rxObservable
             .compose(bjnScheduler.applyScheduler<Optional<EventState>>())
            .filter { it.value != null }
            .map {
                // Inside with, recordingActive is the EventState's own property, not this class's
                // field. The cast cannot fail because empty values were filtered out above.
                with(it.value as EventState) {
                    if(recordingActive) RecordingEvents.RecordingStarted else RecordingEvents.RecordingStopped
                }
            }.subscribe(
                {
                    // The field is set before the event is emitted, so code reacting to the event
                    // already sees the new value here.
                    recordingActive.value = when(it) {
                        is RecordingEvents.RecordingStarted -> true
                        is RecordingEvents.RecordingStopped -> false
                    }
                    recordingEventsInternal.onNext(it)
                }, {
                    Timber.tag(tag).e("Error in observing eventWebSocketManager.eventState $it")
                }
            )
         compositeDisposable += recordingEventsDisposable
    }


    override fun toggleRecordingState(state: Boolean) {
        // Local changes go to the tentative layer, not directly to recordingActive; the
        // server-reported value arrives later through the socket subscription.
        tentativeRecordingState.value = state
    }
}
