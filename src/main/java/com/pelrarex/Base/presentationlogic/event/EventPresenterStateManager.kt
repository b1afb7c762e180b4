/*
 * Subscribes once to the client's presenter state and keeps the latest mapping in an observable
 * variable that screens read through eventPresenterState. Mapping takes two steps: the
 * PresenterState decides whether an event status applies at all, then that EventStatus picks the
 * screen state.
 */
package com.pelrarex.Base.presentationlogic.event

import com.rensatia.RalnoRenClient
import com.rensatia.events.inevent.EventStatus
import com.rensatia.events.inevent.REASON_MODERATOR_DROP
import com.rensatia.events.presenter.PresenterState
import com.rensatia.inmeeting.CallState
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/** Maps the SDK's event status to the presenter screen state, for the in-event scope. */
class EventPresenterStateManager(
    ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
    bjnScheduler: BjnScheduler
) {
    private val stateVariable = ObservableVariable<EventPresenterState>(EventPresenterState.NotStarted)
    val eventPresenterState: ObservableValue<EventPresenterState> = stateVariable.readonly()

    init {
        // With no presenter state manager the value stays NotStarted for the whole life of this
        // object.
        ralnoRenClient.presenterStateManger?.presenterState?.let { status ->
            compositeDisposable += status.rxObservable
                .compose(bjnScheduler.applyScheduler())
                .subscribe({ stateVariable.value = toPresenterState(it) },
                    { Timber.tag(TAG).e("Error observing event status ${it.localizedMessage}") })
        }
    }

    /** The event's state shows once the presenter's call is up, when its media managers exist. */
    private fun toPresenterState(state: PresenterState): EventPresenterState = when {
        // Leaving the event reuses the Ended branch, so a moderator drop reason still yields
        // ModeratorDrop.
        state is PresenterState.OutOfEvent -> toPresenterState(EventStatus.Ended(state.reason))
        // An InEvent whose call is still Idle falls to NotStarted whatever its event status, so
        // Started with an Idle call gives NotStarted.
        state is PresenterState.InEvent && state.callState !is CallState.Idle -> toPresenterState(state.eventStatus)
        else -> EventPresenterState.NotStarted
    }

    private fun toPresenterState(status: EventStatus): EventPresenterState = when (status) {
        is EventStatus.Ended -> if (status.reason == REASON_MODERATOR_DROP) EventPresenterState.ModeratorDrop
            else EventPresenterState.OutOfEvent(status.reason)
        EventStatus.WaitingToStart -> EventPresenterState.Intro
        // Both pause-bound statuses show the outro.
        EventStatus.WaitingToPause, EventStatus.PauseRequested -> EventPresenterState.Outro
        // Paused itself and every resume step keep the Started screen.
        EventStatus.Started, EventStatus.Resumed, EventStatus.WaitingToResume, EventStatus.ResumeRequested,
        EventStatus.Paused -> EventPresenterState.Started
        else -> EventPresenterState.NotStarted
    }

    companion object {
        private const val TAG = "EventPresenterStateManager"
    }
}
