package com.rensatia.inmeeting.waitingroom.moderator

import com.rensatia.inmeeting.socket.WebSocketManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * The moderator's view of the meeting's waiting room while in the meeting: whether it is on and
 * the participants that enter or leave it, as the meeting socket reports them.
 */
class ModeratorWaitingRoomInMeetingManager(
    webSocketManager: WebSocketManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
) {
    private val stateVariable = ObservableVariable(false)
    val currentWaitingRoomState: ObservableValue<Boolean> = stateVariable.readonly()

    val waitingRoomEvents: Observable<ModeratorWaitingRoomParticipantEvents> =
        webSocketManager.moderatorWaitingRoomEvents

    init {
        compositeDisposable += Observable.merge(
            webSocketManager.currentWaitingRoomState,
            webSocketManager.isWaitingRoomEnabled
        ).compose(bjnScheduler.applyScheduler())
            .subscribe({ stateVariable.value = it },
                { Timber.tag("ModeratorWaitingRoom").e(it, "waiting room state stream failed") })
    }
}
