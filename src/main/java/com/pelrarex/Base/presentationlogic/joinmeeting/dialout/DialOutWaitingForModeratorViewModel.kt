/*
 * Exposes the client's dial-out state stream and a meeting-state check to the waiting screen. The
 * screen subscribes to the stream and reads the check to decide when to close.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

import com.rensatia.RalnoRenClient
import com.rensatia.join.dialout.DialOutState
import com.rensatia.meeting.MeetingState
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class DialOutWaitingForModeratorViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) :
    BaseViewModel(
        compositeDisposable
    ) {

    /**
     * The stream is taken from the client once, at construction.
     */
    private val dialOutStateSource = ralnoRenClient.dialOutManager.dialOutState
    val dialOutState: ObservableValueWithOptional<DialOutState> get() = dialOutStateSource

    /**
     * Read fresh on each access from the current meeting state value; true only for InMeeting.
     */
    val isCallInProgress: Boolean
        get() = ralnoRenClient.meetingStateManager.meetingState.value is MeetingState.InMeeting
}
