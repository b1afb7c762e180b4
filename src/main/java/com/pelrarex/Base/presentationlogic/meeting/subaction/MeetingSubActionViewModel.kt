/*
 * Supplies the sub-action screen with the moderator waiting-room state and the telehealth patient
 * state. At construction, when isTeleHealthCustomWaitingRoomEnabled is true, it subscribes once to
 * the client's patient-state stream. Each value is posted into a private MutableLiveData that is
 * exposed read-only as teleHealthState, errors go to MeetingStateErrorLogger, and the subscription
 * is added to compositeDisposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.subaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.telehealth.TelehealthPatientState
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class MeetingSubActionViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {
    /**
     * Null when the client has no moderator waiting-room manager; it is read once, when the view
     * model is built.
     */
    val currentWaitingRoomState: ObservableValue<Boolean>? =
        ralnoRenClient.moderatorWaitingRoomInMeetingManager?.currentWaitingRoomState

    private val teleHealthStateInternal = MutableLiveData<TelehealthPatientState>()
    /**
     * Observers are not notified again when an equal state is posted.
     */
    val teleHealthState: LiveData<TelehealthPatientState> =
        teleHealthStateInternal.distinctUntilChanged()

    init {
        // This property has only a getter, so reading it here, before its declaration, computes it
        // now instead of reading an uninitialised field.
        if (isTeleHealthCustomWaitingRoomEnabled) {
            ralnoRenClient
                .teleHealthManager
                ?.getTeleHealthPatientState()
                ?.subscribe(
                    ralnoRenClient.bjnScheduler.applyScheduler(),
                    {
                        // postValue can be called from any thread; values posted before the main
                        // thread runs collapse to the latest.
                        teleHealthStateInternal.postValue(it)
                    },
                    MeetingStateErrorLogger.errorLogger
                )
                ?.addTo(compositeDisposable)
        }
    }

    val isTeleHealthCustomWaitingRoomEnabled
        get() = ralnoRenClient.meetingFeatures?.isTeleHealthCustomWaitingRoomEnabled
            ?: false &&
            ralnoRenClient.meetingSession?.teleVisitEnabled == true &&
            ralnoRenClient.meetingSession?.isModerator == false
}
