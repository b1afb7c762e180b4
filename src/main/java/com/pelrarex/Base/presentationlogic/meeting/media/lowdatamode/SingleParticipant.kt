package com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable

/** The participant left alone in the meeting (this user). */
data class SingleParticipant(val participantName: String)

/**
 * Emits this user, by name, each time they become the only participant of the meeting.
 */
class SingleParticipantStream(
    private val onlyOneParticipant: ObservableValue<Boolean>,
    private val selfName: ObservableValueWithOptional<String>?
) {
    fun subscribe(
        scheduler: ObservableTransformer<SingleParticipant, SingleParticipant>,
        onNext: (SingleParticipant) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable = onlyOneParticipant.rxObservable
        .filter { it }
        .map { SingleParticipant(selfName?.value.orEmpty()) }
        .compose(scheduler)
        .subscribe({ onNext(it) }, { onError(it) })
}
