package com.pelrarex.Base.presentationlogic.meeting.recording

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Recording indicator: whether the meeting is being recorded, as it changes. */
class RecordingViewModel(
    private val bjnClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
    private val bjnScheduler: BjnScheduler,
) : BaseViewModel(compositeDisposable) {

    /** Null without a meeting; otherwise true while recording. */
    val recordingEvent: Observable<Boolean>?
        get() = bjnClient.recordingManager?.recordingState?.rxObservable
            ?.map { it.value == true }
            ?.distinctUntilChanged()
            ?.compose(bjnScheduler.applyScheduler())
}
