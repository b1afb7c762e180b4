package com.pelrarex.Base.presentationlogic.meeting.moderator

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.livemeeting.MeetingStates
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class WaitingForModeratorViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * True while the meeting waits for its moderator; a moderator-less meeting waits for no one.
     * Read once at construction. It stays null if there is no liveMeetingManager at that moment.
     */
    val waitingForModerator: ObservableValue<Boolean>? = ralnoRenClient.liveMeetingManager?.let {
        ObservableComputed.create(it.meetingState, it.isModeratorLess) { state, moderatorLess ->
            state is MeetingStates.WaitingForModerator && !moderatorLess
        }
    }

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
