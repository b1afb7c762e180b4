/*
 * Turns four reactive inputs on participants, moderator presence and meeting state into a
 * telehealth patient state for the UI. Whenever an input changes, the combined observable maps the
 * values to a raw state and passes it through transitionTo, a small state machine held in
 * currentState, so the published value depends on the one before it. Callers get a read-only view
 * of the result, and isTeleHealthScreensVisible reads that view's latest value.
 */
package com.rensatia.inmeeting.telehealth

import com.rensatia.inmeeting.VideoAbsenceManager
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.livemeeting.MeetingStates
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.utils.Optional

import io.reactivex.rxjava3.disposables.CompositeDisposable

class TeleHealthManager(
    videoAbsenceManager: VideoAbsenceManager,
    liveMeetingManager: LiveMeetingManager,
    compositeDisposable: CompositeDisposable
) {

    /**
     * Must stay declared above patientStateSource, because Kotlin initializes properties in order
     * and a computation run during construction needs this already set.
     */
    private var currentState: TelehealthPatientState = TelehealthPatientState.Idle

    private val patientStateSource: ObservableValueWithOptional<TelehealthPatientState> =
        ObservableComputedWithOptional.create(
            videoAbsenceManager.onlyOneParticipantInMeeting,
            videoAbsenceManager.waitingForModerator,
            liveMeetingManager.meetingState,
            liveMeetingManager.isModeratorLess,
            compositeDisposable,
            true
        ) { t1, t2, meetingState, t3 ->
            computeTeleHealthPatientState(t1, t2,meetingState, t3)
        }

    private val patientStateView = patientStateSource.readonly()

    private fun computeTeleHealthPatientState(
        onlyOneParticipantInMeeting: Boolean,
        waitingForModerator: Boolean,
        meetingState: MeetingStates,
        moderatorLess: Boolean
    ): Optional<TelehealthPatientState> {

        // The raw state ignores history. Inside a started, waiting or active meeting, being alone
        // or waiting on a required moderator gives PatientJoins, and anything else gives
        // DoctorJoins. Every other meeting state gives Idle.
        val state: TelehealthPatientState =

            if(meetingState is MeetingStates.MeetingStarted ||
                meetingState is MeetingStates.WaitingForModerator ||
                meetingState is MeetingStates.ActiveMeeting){

                if(onlyOneParticipantInMeeting || (!moderatorLess && waitingForModerator)){
                    TelehealthPatientState.PatientJoins
                }else{
                    TelehealthPatientState.DoctorJoins
                }

            }else{
                TelehealthPatientState.Idle
            }

        return Optional(transitionTo(state))
    }

    /**
     * Maps a raw state using the previous one. For example, DoctorJoins followed by a raw
     * PatientJoins gives PatientWaiting, which then holds until DoctorJoins or Idle arrives. A raw
     * PatientWaiting, which computeTeleHealthPatientState never produces, only keeps an existing
     * wait. A direct call changes currentState without emitting through patientStateView.
     */
    fun transitionTo(item: TelehealthPatientState): TelehealthPatientState {
        val prevState = currentState // store the current state before transition
        when (item){
            is TelehealthPatientState.PatientJoins -> {
                when (prevState){
                    is TelehealthPatientState.Idle -> {
                        currentState = TelehealthPatientState.PatientJoins

                    }
                    is TelehealthPatientState.DoctorJoins -> {
                        currentState = TelehealthPatientState.PatientWaiting

                    }
                    is TelehealthPatientState.PatientWaiting -> {
                        currentState = TelehealthPatientState.PatientWaiting
                    }
                    is TelehealthPatientState.PatientJoins -> currentState = TelehealthPatientState.PatientJoins
                }
            }
            is TelehealthPatientState.DoctorJoins -> {
                currentState = TelehealthPatientState.DoctorJoins
            }
            is TelehealthPatientState.PatientWaiting -> {
                if (prevState is TelehealthPatientState.PatientWaiting) {
                    currentState = TelehealthPatientState.PatientWaiting
                } else {
                    currentState = TelehealthPatientState.Idle
                }
            }
            else -> {
                currentState = TelehealthPatientState.Idle
            }
        }
        return currentState
    }

    fun getTeleHealthPatientState(): ObservableValueWithOptional<TelehealthPatientState> = patientStateView

    /**
     * True only in the two patient-facing states, PatientJoins and PatientWaiting.
     */
    fun isTeleHealthScreensVisible(): Boolean{
        if(patientStateView.value is TelehealthPatientState.PatientJoins ||
            patientStateView.value is TelehealthPatientState.PatientWaiting){
            return true
        }else{
            return false
        }
    }
}
