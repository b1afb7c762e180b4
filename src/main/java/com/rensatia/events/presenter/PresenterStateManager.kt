/*
 * Combines the event status with the media call state into one presenter state. The init block
 * subscribes to the computed state on the scheduler from bjnScheduler and copies each result into
 * presenterStateVariable through updatePresenterState. That variable starts as InEvent with the
 * current event status and Idle. subscribeForMediaStates must be called separately to start
 * feeding callStateVariable from the media connection, and a call that falls back to Idle drops
 * the event instead.
 */
package com.rensatia.events.presenter

import com.rensatia.RalnoRenClient
import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.inevent.EventStatus
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MediaConnectionManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

const val REASON_ENDED = "Ended Event"
const val REASON_MEETING_JOIN_FAILED = "Meeting Join Failed"

/**
 * Reason passed to dropEvent when a started call returns to Idle.
 */
const val MEDIA_CONNECTION_DISCONNECTED = "MEDIA CONNECTION DISCONNECTED"

class PresenterStateManager(
    eventStatusManager: EventStateManager,
    private val compositeDisposable: CompositeDisposable,
    private val bjnScheduler: BjnScheduler
) {
    private val tag = "PresenterStateManager"

    private val eventStateManager = eventStatusManager

    private val presenterStateVariable : ObservableVariable<PresenterState> =
        ObservableVariable(PresenterState.InEvent(eventStatusManager.eventStatus.value, CallState.Idle))

    /**
     * Only the media subscription writes this, so it stays Idle until subscribeForMediaStates is
     * called and a state arrives.
     */
    private val callStateVariable : ObservableVariable<CallState> =
        ObservableVariable(CallState.Idle)

    val presenterState : ObservableValue<PresenterState> = presenterStateVariable.readonly()

    private val computedPresenterState = ObservableComputed.create(
        eventStateManager.eventStatus,
        callStateVariable,
        compositeDisposable
    ) { eventStatus, callState ->
                Timber.tag(tag).i("presenter state: EventStatus: $eventStatus callState: $callState")
                // Order matters: Ended wins over any call state. NotStarted with a non-Idle call
                // maps to OutOfEvent(REASON_ENDED), while NotStarted with Idle stays InEvent.
                when {
                    eventStatus is EventStatus.Ended -> {
                        Timber.tag(tag).i("Event Ended")
                        PresenterState.OutOfEvent(eventStatus.reason)

                    }

                    eventStatus is EventStatus.NotStarted && callState !is CallState.Idle -> {
                        PresenterState.OutOfEvent(REASON_ENDED)

                    }
                    else -> {
                        PresenterState.InEvent(eventStatus, callState)
                    }
                }
            }

    init {
        compositeDisposable += computedPresenterState.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                { updatePresenterState(it) },
                { Timber.tag(tag).i("Error in Computed Presenter state ${it.localizedMessage}") }
            )
    }

    fun subscribeForMediaStates() {

            // Looks up the manager from the Koin scope with id EventScopeId, so that scope must
            // already hold a MediaConnectionManager when this runs.
            val mediaConnectionManager = RalnoRenClient.koinApp.koin.getScope("EventScopeId").get<MediaConnectionManager>()
            val mediaConnectionSubscription = mediaConnectionManager
                .callState
                .rxObservable
                .compose(bjnScheduler.applyScheduler())
                .subscribe(
                    {
                        Timber.tag(tag)
                            .i("Call state: Prev: ${callStateVariable.value} and current: $it")
                        // A move from non-Idle to Idle ends the event and leaves callStateVariable
                        // at its last non-Idle value. Idle to Idle and every other change just
                        // update it.
                        if (callStateVariable.value !is CallState.Idle && it is CallState.Idle) {
                            //Drop with media connection disconnected
                            Timber.tag(tag)
                                .i("Call connection state moved to idle. Dropping from event")
                            eventStateManager.dropEvent(MEDIA_CONNECTION_DISCONNECTED)
                        } else {
                            callStateVariable.value = it
                        }
                    },
                    {
                        Timber.tag(tag).e("Error in Call state subscription ${it.localizedMessage}")
                    }
                )
            compositeDisposable.add(mediaConnectionSubscription)


    }

    fun updatePresenterState(newPresenterState: PresenterState) {
        // Logs the previous state before it is replaced.
        Timber.tag(tag).i("Current presenter state is ${presenterState.value}")
        presenterStateVariable.value = newPresenterState
    }
}
