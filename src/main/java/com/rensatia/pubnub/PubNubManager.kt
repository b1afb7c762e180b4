/*
 * Manages at most one PubNub client, subscribing it to a list of channels and tearing it down
 * again. Connection state comes from the subscribe callback through a tentative variable polled
 * every 2000 ms. State messages, messages and empty pushes pass straight through from that same
 * callback. Because connect always calls disconnect first, each call replaces any earlier client.
 */
package com.rensatia.pubnub

import com.rensatia.pubnub.model.PubNubCredentials
import com.rensatia.pubnub.model.PubNubMessage
import com.rensatia.pubnub.model.PubNubStateMessage
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.TentativeObservableVariable
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.UUID

import timber.log.Timber

class PubNubManager(
    private val callback: PubNubSubscribeCallback,
    compositeDisposable: CompositeDisposable
) {

    private var pubNub: PubNub? = null

    private val connectionState: TentativeObservableVariable<PubNubConnectionState> =
        TentativeObservableVariable(
            callback.pubNubConnectionState,
            POLLING_INTERVAL_MILLIS,
            compositeDisposable
        )

    internal val pubNubConnectionState: ObservableValue<PubNubConnectionState> =
        connectionState.readonly()

    internal val pubNubStateMessage: Observable<PubNubStateMessage> = callback.pubNubStateMessage
    internal val pubNubMessage: Observable<PubNubMessage> = callback.pubNubMessage
    internal val emptyMessagePush: Observable<Boolean> = callback.emptyMessagePush

    companion object {
        const val TAG: String = "PubNubManager"

        const val POLLING_INTERVAL_MILLIS = 2000L
    }

    fun connect(credentials: PubNubCredentials, channelNames: List<String>) {
        // Tearing down first means a repeated connect never leaves an earlier client subscribed or
        // attached to the shared callback.
        disconnect()

        Timber.tag(TAG)
            .i("Connecting to pubnub service for channels: $channelNames")

        // Connecting is set directly on the variable before the client is built.
        connectionState.value = PubNubConnectionState.Connecting

        PubNub(
            PNConfiguration(UserId(UUID.randomUUID().toString())).apply {
                setSubscribeKey(credentials.subscribeKey)
                setPublishKey("")
                setAuthKey(credentials.authKey)
            }
        ).also { pubNub = it }.apply {
            // The listener is attached before subscribing, so callbacks caused by the subscription
            // reach it.
            addListener(callback)
            subscribe().channels(channelNames).execute()

            Timber.tag(TAG).i("PubNub Subscribe from all channels")
        }
    }

    fun disconnect() {
        // This does nothing when no client exists, so a repeated disconnect changes nothing.
        pubNub?.let { pn ->
            Timber.tag(TAG).i("PubNub unsubriscibed from all channels")

            // The callback is reset before the client is unsubscribed, detached and destroyed.
            callback.deInit()

            pn.apply {
                unsubscribeAll()
                removeListener(callback)
                destroy()
            }

            // Clearing the reference marks that no client is active for the next connect or
            // disconnect.
            pubNub = null
        }
    }
}
