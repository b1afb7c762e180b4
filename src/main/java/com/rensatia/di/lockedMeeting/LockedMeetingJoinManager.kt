package com.rensatia.di.lockedMeeting

import com.rensatia.RalnoRenContext
import com.rensatia.join.PreviousMeetingData
import com.rensatia.lockedMeetingAutoJoin.model.LockedMeetingEvents
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * Follows a join refused because the meeting is locked: MeetingLocked while it stays locked,
 * MeetingUnlocked with the token to join with once it opens. Empty until a join hits a lock.
 */
class LockedMeetingJoinManager(
    private val ralnoRenContext: RalnoRenContext,
    private val previousMeetingData: PreviousMeetingData,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) {
    private val lockedMeetingState = ObservableVariableWithOptional<LockedMeetingEvents>(null)
    val lockedMeetingEvents: ObservableValueWithOptional<LockedMeetingEvents> = lockedMeetingState.readonly()

    fun onMeetingLocked() {
        lockedMeetingState.value = LockedMeetingEvents.MeetingLocked
    }

    /**
     * The token is kept as the previous meeting's, so the automatic join uses it.
     */
    fun onMeetingUnlocked(meetingToken: String) {
        previousMeetingData.meetingToken = meetingToken
        lockedMeetingState.value = LockedMeetingEvents.MeetingUnlocked(meetingToken)
    }

    /**
     * Delivers each event on the client's scheduler until the client's disposables are cleared.
     */
    fun observeLockedMeetingEvents(onEvent: (LockedMeetingEvents) -> Unit) {
        compositeDisposable += lockedMeetingState.rxObservable
            .filter { it.value != null }
            .compose(bjnScheduler.applyScheduler())
            .subscribe { onEvent(it.value!!) }
    }
}
