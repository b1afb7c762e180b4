/*
 * Exposes the client's collab board state and a read-only join mode, and passes mode changes to
 * the client's join mode manager. Both values are null when the client has no matching manager.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.meetingmodecontrols

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.collabboard.CollabBoardState
import com.rensatia.join.JoinMode
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class MeetingModeActionViewModel(private val ralnoRenClient: RalnoRenClient, compositeDisposable: CompositeDisposable) :
    BaseViewModel(compositeDisposable) {

    /**
     * These are read once at construction. A manager that appears later is not picked up.
     */
    val collabBoardState: ObservableValue<CollabBoardState>? = ralnoRenClient.collabBoardManager?.collabBoardState
    val joinMode: ObservableValue<JoinMode>? = ralnoRenClient.joinModeManager?.joinMode?.readonly()

    fun updateMeetingMode(joinMode: JoinMode) {
        Timber.tag("MeetingModesViewModel").i("update meeting mode to $joinMode")
        // If there is no join mode manager, the request is only logged.
        ralnoRenClient.joinModeManager?.setJoinMode(joinMode)
    }

    companion object
}
