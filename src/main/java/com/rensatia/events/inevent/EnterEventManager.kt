package com.rensatia.events.inevent

import com.rensatia.events.network.manager.EventJoinApiManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.socket.model.EventInteractivityDetail
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Continuously monitors whether the event can be Entered and handles entering the event
 */
class EnterEventManager(
        private val eventInstanceManager: EventInstanceManager,
        private val eventWebSocketManager: EventWebSocketManager,
        private val eventJoinApiManager: EventJoinApiManager,
        private val eventSession: EventSession,
        private val bjnScheduler: BjnScheduler,
        private val disposable: CompositeDisposable
) {
    private val logTag: String = EnterEventManager::class.java.simpleName

    //The state variable used to report whether action has been taken "on", ie as part of an Enter Event process
    private val hasEnteredTheEventState: ObservableVariable<Boolean> = ObservableVariable(false)
    /**
     * This is true only when the instance status is non-empty and the socket has assigned a
     * non-empty guid. If either is null or empty, it is false.
     */
    internal val instanceAvailable: ObservableValueWithOptional<Boolean> =
        ObservableComputedWithOptional.create(
            eventInstanceManager.eventInstanceStatus,
            eventWebSocketManager.guidAssigned,
            disposable
        ) { eventInstanceStatus, guidAssigned ->
            // Available once the instance manager reports an instance status and
            // the socket has assigned a non-empty guid.
            val isInstanceStatusAvailable = !eventInstanceStatus.value.isNullOrEmpty()
            val isGuidAvailable = !(guidAssigned.value?.guid.isNullOrEmpty())
            Optional(isInstanceStatusAvailable && isGuidAvailable)
        }

    /**
     * Attempts to enter the event when it becomes Joinable
     */
    fun enterEvent(eventInteractivityDetail: EventInteractivityDetail? = null) {
        // Each call adds another subscription to the shared disposable. Every true emission starts
        // a new enter request. An error ends the subscription, so later availability changes send
        // no request until enterEvent is called again.
        disposable +=
            instanceAvailable.rxObservable
                    .filter { optionalCanActivate -> optionalCanActivate.value == true }
                    .compose(bjnScheduler.applyUIScheduler())
                    .flatMapSingle {
                        // The guid and status are read again here instead of being taken from the
                        // emission. The filter has just required both to be non-empty.
                        val correctGuid = eventWebSocketManager.guidAssigned.value?.guid
                        eventJoinApiManager.enterEvent(eventSession, correctGuid!!, eventInstanceManager.eventInstanceStatus.value!!, eventInteractivityDetail)
                    }.subscribe(
                                { hasEnteredTheEventState.value = true },
                                { err -> Timber.tag(logTag).e("Error observing joinEvent $err") }
                        )
            }

    /**
     * Becomes true once the event has been entered
     */
    internal val hasEnteredTheEvent: ObservableValue<Boolean> = hasEnteredTheEventState.readonly()
}
