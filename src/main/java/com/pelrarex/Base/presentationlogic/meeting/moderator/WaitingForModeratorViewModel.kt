package com.pelrarex.Base.presentationlogic.meeting.moderator

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.livemeeting.MeetingStates
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class WaitingForModeratorViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Read once at construction. It stays null if there is no liveMeetingManager at that moment.
     */
    val meetingState: ObservableValue<MeetingStates>? = ralnoRenClient.liveMeetingManager?.meetingState

    /**
     * Returns an empty string when there is no meeting session.
     */
    fun getParticipantJoinUrl(): String = ralnoRenClient.meetingSession?.participantJoinUrl ?: ""

    fun getWaitingForModeratorMsg(): String? = ralnoRenClient.meetingAttributes?.waitingForModeratorMessage

    /**
     * Returns false when there is no meeting session.
     */
    fun isTeleVisitEnabled(): Boolean = ralnoRenClient.meetingSession?.teleVisitEnabled ?: false
}
