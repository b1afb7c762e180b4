/*
 * Ties an event session to the system telecom layer. Construction runs the inherited calls in
 * order: register the phone account, place the call, then activate the connection two seconds
 * later on a timer. That timer is held in the shared CompositeDisposable. When the base class
 * reports the session ended, the event is dropped through the EventStateManager, and dispose ends
 * the call.
 */
package com.rensatia.events.telecom

import android.content.Context

import com.rensatia.events.inevent.EventStateManager
import com.rensatia.inmeeting.telecom.BJNTelecomManager
import com.rensatia.inmeeting.telecom.TelecomConnection

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import java.util.concurrent.TimeUnit

import timber.log.Timber

class EventTelecomManager(
    context: Context,
    private val eventStateManager: EventStateManager,
    telecomConnection: TelecomConnection,
    compositeDisposable: CompositeDisposable
    ) : BJNTelecomManager(context, telecomConnection, compositeDisposable) {

    private val logTag = "EventTelecomManager"

    init {
        registerPhoneAccount()
        placeCall()
        // Activate the connection shortly after the call has been placed
        Single.timer(2, TimeUnit.SECONDS)
            .subscribe(
                {
                    // This runs two seconds after placeCall; if the CompositeDisposable is cleared
                    // first, the timer is cancelled and activation never happens.
                    activateConnection()
                },
                { error ->
                    Timber.tag(logTag).i("Error updating the new to activate connection $error")
                }).addTo(compositeDisposable)
    }

    fun dispose() {
        endCall()
    }

    /**
     * A telephony-side end of session becomes an event drop with a fixed reason string.
     */
    override fun onSessionEnded() {
        eventStateManager.dropEvent("Reason Telephony Drop")
    }

    override fun getTELECOM_ID(): String {
        return "Event"
    }
}
