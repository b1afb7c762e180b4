/*
 * Turns broadcast messages from the WebSocketManager stream into BroadcastMessageManagerEvents and
 * exposes the latest one as a read-only observable value. The subscription starts in the
 * constructor and is held by the supplied CompositeDisposable, so disposing that container stops
 * all further updates.
 */
package com.rensatia.inmeeting.meetingtransfer

import com.rensatia.inmeeting.socket.WebSocketManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class BroadcastMessageManager constructor(
        webSocketManager: WebSocketManager,
        bjnScheduler: BjnScheduler,
        compositeDisposable: CompositeDisposable
) {

    internal val tag = "BroadcastMessageManager"

    /**
     * Private, so only this class writes to it; outside code sees only the readonly view below.
     */
    private val eventsVariable =
        ObservableVariable<BroadcastMessageManagerEvents>(BroadcastMessageManagerEvents.None, false)
    val broadcastMessageEvents: ObservableValue<BroadcastMessageManagerEvents> =
        eventsVariable.readonly()

    init {
        compositeDisposable += webSocketManager.broadcastMessage
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                {
                    Timber.tag(tag).i("Meeting Broadcast Type :: ${it.messageType}")
                    // Known message types become typed events, and any other type sets the value
                    // back to None. The !! calls throw when the parameter a type needs is null.
                    val events = when(it.messageType){
                        "BROADCAST_NOTICE" -> BroadcastMessageManagerEvents.BroadcastNotice(it.parameters.message!!)
                        "SYSTEM_UPGRADE_DISRUPTION" -> BroadcastMessageManagerEvents.SystemUpgradeDisruption(it.parameters.time!!)
                        else -> BroadcastMessageManagerEvents.None
                    }
                    eventsVariable.setValue(events)
                },
                {
                    // Errors are only logged, and the stream ends here without resubscribing.
                    Timber.tag(tag).e(
                            "Error occurred in webSocketManager.broadcastMessage subscription $it"
                    )
                }
            )
    }

}
