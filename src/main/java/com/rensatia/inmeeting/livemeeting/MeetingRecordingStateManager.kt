/*
 * Exposes the live meeting's recording flag through a tentative variable and turns reported
 * changes into events. A toggle sets the tentative value, which shows at once. The value reported
 * by liveMeetingManager.recordingState takes over again if no update confirms the toggle within
 * RECORDING_STATE_TIMEOUT. recordingEvents come only from reported values, never from toggles.
 */
package com.rensatia.inmeeting.livemeeting

import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.TentativeObservableVariableWithOptional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Recording state of a meeting, as the live meeting updates report it. A toggle shows at once and
 * falls back to the reported state if no update confirms it in time.
 */
class MeetingRecordingStateManager(
    liveMeetingManager: LiveMeetingManager,
    disposable: CompositeDisposable
) : RecordingStateManager {
    private val tentativeRecordingState =
        TentativeObservableVariableWithOptional(liveMeetingManager.recordingState, RECORDING_STATE_TIMEOUT, disposable)
    private val recordingEventsInternal = PublishSubject.create<RecordingEvents>()

    override val recordingState: ObservableValueWithOptional<Boolean> = tentativeRecordingState.readonly()
    override val recordingEvents: Observable<RecordingEvents> = recordingEventsInternal.hide()

    init {
        // This is seeded with the current value, so an emission equal to it posts no event. An
        // empty value leaves previous null, so the first true or false that arrives posts an
        // event.
        var previous: Boolean? = liveMeetingManager.recordingState.value
        disposable += liveMeetingManager.recordingState.rxObservable.subscribe({ active ->
            val now = active.value
            if (now != null && now != previous) {
                recordingEventsInternal.onNext(if (now) RecordingEvents.RecordingStarted else RecordingEvents.RecordingStopped)
            }
            previous = now
        }, { recordingEventsInternal.onError(it) })
    }

    override fun toggleRecordingState(state: Boolean) {
        tentativeRecordingState.value = state
    }
}
