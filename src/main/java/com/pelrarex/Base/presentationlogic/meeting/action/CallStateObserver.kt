package com.pelrarex.Base.presentationlogic.meeting.action

import androidx.lifecycle.Observer
import com.rensatia.inmeeting.CallState

/** Keeps the hang-up icon and the bar's visibility in step with the call state. */
class CallStateObserver(private val fragment: MeetingActionFragment) : Observer<CallState> {
    override fun onChanged(value: CallState) {
        fragment.setEndButton()
        fragment.hideActionBarWhenInBoSTransferringState()
    }
}
