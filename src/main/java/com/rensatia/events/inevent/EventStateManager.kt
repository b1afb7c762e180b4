/*
 * Turns the event's socket-reported state into an app-level EventStatus and publishes it through a
 * read-only observable. The constructor applies the state from the event details once, then
 * follows the socket's state stream and its reconnect signal, both subscribed into the caller's
 * CompositeDisposable. Each new socket state goes through onSocketStateChanged, which maps it
 * using the previous status. Some states publish a waiting status first and schedule the final one
 * after the intro or outro delay, on a private disposable that deInit cancels.
 */
package com.rensatia.events.inevent

import com.rensatia.events.join.model.EventDetailsResponse
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.socket.model.CurrentEventState
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Reason strings carried by EventStatus.Ended; this class sets the normal-end and reconnect
 * reasons itself, and callers can pass any of them to dropEvent.
 */
const val REASON_BACKGROUND_END = "Event Ended In Background"
const val REASON_MODERATOR_DROP = "Reason Moderator Drop"
const val REASON_NORMAL_END = "Event Ended Normally"
const val REASON_RECONNECT_END = "Event Ended For Reconnection"
const val REASON_ROLE_CHANGE = "Reason Role change"
const val REASON_TELEPHONY_DROP = "Reason Telephony Drop"
const val REASON_USER_HANGUP = "Event Ended By User"

class EventStateManager(
    eventWebSocketManager: EventWebSocketManager,
    eventDetailsResponse: EventDetailsResponse,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    private val logTag = "EventStateManager"

    /**
     * Status held just before the latest socket state was applied; the transition rules compare
     * against it.
     */
    private lateinit var lastStatus: EventStatus

    private val statusVariable = ObservableVariable<EventStatus>(EventStatus.NotStarted)

    private val eventStatusValue = statusVariable.readonly()

    private val disposables = CompositeDisposable()

    /**
     * Seconds to wait before publishing Started or Resumed; zero when intro/outro is disabled or
     * the interval is missing.
     */
    private val introDelay: Long = if (eventDetailsResponse.introOutroEnabled) {
        eventDetailsResponse.introOutro?.introInterval?.toLong() ?: 0L
    } else {
        0L
    }
    /**
     * Seconds to hold WaitingToPause before Paused; zero skips the waiting status entirely.
     */
    private val outroDelay: Long = if (eventDetailsResponse.introOutroEnabled) {
        eventDetailsResponse.introOutro?.outroInterval?.toLong() ?: 0L
    } else {
        0L
    }

    /**
     * Last socket state applied, used to drop repeats from the stream; null lets the next state
     * through whatever it is.
     */
    private var lastSocketState: CurrentEventState? = null

    /** Join URL of the event, updated when a role change rejoins it. */
    val eventUrl = ObservableVariableWithOptional<String>(null)

    private var deInitialized: Boolean = false

    /**
     * Returns read only value of [EventStatus]
     */
    val eventStatus: ObservableValue<EventStatus>
        get() = eventStatusValue

    init {
        // Initial Event Status
        onSocketStateChanged(eventDetailsResponse.state)

        lastStatus = statusVariable.value

        // Ignores empty values and states equal to the last one applied, so a repeated socket
        // state does not restart a pending delayed transition.
        compositeDisposable += eventWebSocketManager.eventState.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .filter { it.value != null && it.value!!.state != null && it.value!!.state != lastSocketState }
            .map { it.value?.state!! }
            .subscribe({
                Timber.tag(logTag).i("Current Web socket Event state is: $it ")
                onSocketStateChanged(it)
            }, {
                Timber.tag(logTag).e("Error observing eventState $it")
            })

        compositeDisposable += eventWebSocketManager.serverReconnect
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                Timber.tag(logTag).i("Socket pushed for a full-blown reconnect")
                statusVariable.setValue(EventStatus.Ended(REASON_RECONNECT_END))
                // Clearing the last state lets the first socket state after reconnecting be
                // applied even if it matches the one seen before.
                lastSocketState = null
            }, {
                Timber.tag(logTag).e("Error observing event reconnect observable $it")
            })

        Timber.tag("EventStateManager")
            .i("Intro Delay is : $introDelay and Outro Delay is $outroDelay")
    }

    /**
     * Publishes eventStatus after delay seconds unless the timer is removed first; the next socket
     * state clears it, and deInit disposes it.
     */
    private fun scheduleStatusChange(delay: Long, eventStatus: EventStatus) {
        disposables += Single.timer(delay, TimeUnit.SECONDS)
            .doOnDispose {
                Timber.tag(logTag).d("Event status changed of value ${eventStatus.toString()} was cancelled due to dispose")
            }
            .subscribe({
                Timber.tag(logTag)
                    .i("State updated after delay : $delay to ${eventStatus.toString()}")
                statusVariable.setValue(eventStatus)
            }, {
                Timber.tag(logTag)
                    .i("Error updating the new state post-delay $it")
            })
    }

    internal fun deInit() {
        deInitialized = true
        // Cancels any pending delayed status; the socket subscriptions live in the caller's
        // CompositeDisposable and are left running.
        disposables.dispose()
    }

    fun dropEvent(reason: String) {
        Timber.tag(logTag).i("Event Dropped. Reason:$reason}")
        statusVariable.setValue(EventStatus.Ended(reason))
    }

    private fun onSocketStateChanged(currentState: CurrentEventState) {
        // Cancels a pending intro or outro transition so the new socket state wins; for example
        // IN_EVENT followed by PAUSE_EVENT before the intro ends never reaches Started.
        disposables.clear()

        lastStatus = statusVariable.value
        // Guarded branches come before the plain branch for the same socket state, so the previous
        // status picks the case: NOT_STARTED after Paused or WaitingToPause ends the event
        // normally, otherwise it resets to NotStarted.
        when {
            currentState == CurrentEventState.NOT_STARTED && (lastStatus == EventStatus.Paused || lastStatus == EventStatus.WaitingToPause) -> {
                statusVariable.setValue(EventStatus.Ended(REASON_NORMAL_END))
            }
            currentState == CurrentEventState.NOT_STARTED -> {
                statusVariable.setValue(EventStatus.NotStarted)
            }
            currentState == CurrentEventState.PREP_EVENT -> {
                statusVariable.setValue(EventStatus.Preparing)
            }
            currentState == CurrentEventState.STREAMING_REQUESTED && lastStatus == EventStatus.Paused -> {
                statusVariable.setValue(EventStatus.ResumeRequested)
            }
            currentState == CurrentEventState.STREAMING_REQUESTED -> {
                statusVariable.setValue(EventStatus.StreamingRequested)
            }
            currentState == CurrentEventState.PAUSE_REQUESTED -> {
                statusVariable.setValue(EventStatus.PauseRequested)
            }
            currentState == CurrentEventState.PAUSE_EVENT && lastStatus == EventStatus.NotStarted -> {
                //Streaming started event resumed
                statusVariable.setValue(EventStatus.StreamingRequested)
            }
            // With outroDelay 5, the status becomes WaitingToPause now and Paused five seconds
            // later.
            currentState == CurrentEventState.PAUSE_EVENT -> {
                if (outroDelay > 0) {
                    statusVariable.setValue(EventStatus.WaitingToPause)
                    scheduleStatusChange(outroDelay, EventStatus.Paused)
                } else
                    statusVariable.setValue(EventStatus.Paused)
            }
            // IN_EVENT after ResumeRequested leads to Resumed; any other previous status leads to
            // Started, both after the intro delay.
            currentState == CurrentEventState.IN_EVENT && lastStatus == EventStatus.ResumeRequested -> {
                statusVariable.setValue(EventStatus.WaitingToResume)
                scheduleStatusChange(introDelay, EventStatus.Resumed)
            }
            currentState == CurrentEventState.IN_EVENT -> {
                statusVariable.setValue(EventStatus.WaitingToStart)
                scheduleStatusChange(introDelay, EventStatus.Started)
            }
            else -> Timber.tag(logTag).i("Unhandled state. Previous = $lastStatus and Current = $currentState")
        }

        Timber.tag(logTag).i("Current web socket state ${currentState} , previous web socket state$lastSocketState")
        lastSocketState = currentState
    }
}
