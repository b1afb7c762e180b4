package com.rensatia.events.inevent

import com.rensatia.events.socket.EventWebSocketManager
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Holds the id of the event's current instance: first the one the event details carry, then each
 * one the event socket pushes with a state change.
 */
class EventInstanceManager(
    eventWebSocketManager: EventWebSocketManager,
    eventSession: EventSession,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    private val logTag = "EventInstanceManager"

    private val instanceStatus = ObservableVariableWithOptional<String>(eventSession.eventDetailsResponse.instanceId)

    /** Empty until an instance id is known. */
    val eventInstanceStatus: ObservableValueWithOptional<String> = instanceStatus.readonly()

    init {
        compositeDisposable += eventWebSocketManager.eventState.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .filter { !it.value?.instanceId.isNullOrEmpty() }
            .subscribe({
                Timber.tag(logTag).i("Event instance id: ${it.value?.instanceId}")
                instanceStatus.setValue(it.value?.instanceId)
            }, {
                Timber.tag(logTag).e("Error observing event state $it")
            })
    }
}
