/*
 * The contract RecordingManager relies on: a readable recording flag, a stream of start and stop
 * events, and a way to set the flag locally.
 */
package com.rensatia.inmeeting.livemeeting

import com.ralnoren.rxextensions.ObservableValueWithOptional
import io.reactivex.rxjava3.core.Observable

interface RecordingStateManager {
    val recordingState: ObservableValueWithOptional<Boolean>
    val recordingEvents: Observable<RecordingEvents>
    fun toggleRecordingState(state : Boolean)
}
