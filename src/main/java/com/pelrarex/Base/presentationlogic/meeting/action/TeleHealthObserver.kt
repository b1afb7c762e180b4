package com.pelrarex.Base.presentationlogic.meeting.action

import androidx.lifecycle.Observer
import com.rensatia.inmeeting.telehealth.TelehealthPatientState

/** A moderator is shown the tele-visit tooltip when a patient is waiting. */
class TeleHealthObserver(private val fragment: MeetingActionFragment) : Observer<TelehealthPatientState> {
    override fun onChanged(value: TelehealthPatientState) {
        if (value is TelehealthPatientState.PatientWaiting && fragment.containerViewModel.isModerator()) {
            fragment.showTeleHealthToolTip()
        }
    }
}
