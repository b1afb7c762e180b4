/*
 * A Telecom Connection that turns system-side changes into streams: disconnect requests as a true
 * event, and audio-route changes as a value that starts at speaker. The managers move it to active
 * or disconnected.
 */
package com.rensatia.inmeeting.telecom

import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.DisconnectCause
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class TelecomConnection : Connection() {
    private val logTag = "TelecomConnection"
    private val disconnectCallInternal = ObservableEvent<Boolean>()
    val disconnectCall: Observable<Boolean> = disconnectCallInternal.readOnly()

    private var audioRouteVariable = ObservableVariable(CallAudioState.ROUTE_SPEAKER)
    val callAudioStateRoute : ObservableValue<Int> = audioRouteVariable.readonly()

    override fun onCallAudioStateChanged(state: CallAudioState?) {
        // A null state is ignored, so the route keeps its last value.
        state?.let {
            val route = it.route
            audioRouteVariable.value = route
        }
    }

    override fun onDisconnect() {
        // Only emits; the subscribed manager decides what ending the session means.
        disconnectCallInternal.postEvent(true)
    }

    fun activateConnection() {
        Timber.tag(logTag).i("Telephony connection started")
        setActive()
    }

    fun endConnection() {
        Timber.tag(logTag).i("Telephony connection ended")
        // Records a local disconnect cause, then destroy releases the connection from the Telecom
        // service.
        setDisconnected(DisconnectCause(DisconnectCause.LOCAL))
        destroy()
    }
}
