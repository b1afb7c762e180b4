/*
 * Moves the user back to the waiting room when the socket reports a demotion, and also exposes
 * those demotion events.
 */
package com.rensatia.inmeeting.waitingroom.participant

import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.join.JoinManager
import com.rensatia.waitingroom.participant.model.ParticipantWaitingRoomEvents

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class WaitingRoomInMeetingManager(
    webSocketManager: WebSocketManager,
    private val joinManager: JoinManager,
    compositeDisposable: CompositeDisposable
) {
    private val tag: String = WaitingRoomInMeetingManager::class.java.simpleName

    val participantDemotedEvent: Observable<ParticipantWaitingRoomEvents>

    init {
        // The subscription is made in init and held by the supplied CompositeDisposable, so
        // clearing that disposable stops the automatic move.
        val disposable = webSocketManager
            .waitingRoomEvents
            .filter { it is ParticipantWaitingRoomEvents.Demoted }
            .subscribe({ event ->
                val participantDemoted = event as? ParticipantWaitingRoomEvents.Demoted
                // If the cast, the message or the props is null, moveToWaitingRoom gets a null
                // token instead of the access token.
                participantDemoted?.message?.props?.let {
                    joinManager.moveToWaitingRoom(it.meetingAccessToken)
                } ?: joinManager.moveToWaitingRoom(null)
            }, {
                // This only logs; in RxJava an error ends the subscription, so later demotions are
                // not acted on.
                Timber.tag(tag).e("Error occurred in waitingRoomEvents subscriptions ${it.localizedMessage}")
            })

        compositeDisposable += disposable

        // This stream is filtered separately and is not tied to compositeDisposable.
        participantDemotedEvent =
            webSocketManager.waitingRoomEvents.filter { it is ParticipantWaitingRoomEvents.Demoted }
    }
}
