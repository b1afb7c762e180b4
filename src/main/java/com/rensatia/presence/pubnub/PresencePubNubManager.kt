/*
 * Manages a single PubNub client for presence. connect builds the client from a token and user
 * info, subscribes to the user's own channels and registers the shared subscribe callback, whose
 * connection state and message stream this class re-exposes. The publish, history, subscribe and
 * unsubscribe methods all need a client from a successful connect; without one they log an error
 * and return without invoking the callback. Results of asynchronous calls reach the caller wrapped
 * in StatusResult. disconnect destroys the client and resets the callback, and connect calls it
 * first, so only one client exists at a time.
 */
package com.rensatia.presence.pubnub

import com.rensatia.presence.model.AvailabilityStatusPublishRequest
import com.rensatia.presence.model.PresenceToken
import com.rensatia.presence.model.PresenceUserInfo
import com.rensatia.presence.model.SocialStatusPublishRequest
import com.rensatia.pubnub.PubNubConnectionState
import com.ralnoren.rxextensions.ObservableValue
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

/**
 * Handles the Pubnub interaction for presence. Administers the following -
 *
 * - Initialise pubnub using the given presence token.
 * - Subscribes to the user's own "u.e_<enterpriseId>.u_<userId>" channel and to the provided channel lists
 * - Publishes the given [com.rensatia.presence.model.AvailabilityStatusPublishRequest] to the provided availabilityChannel
 * - Fetches the latest status of all the provided channels using [fetchUserStatusHistory]
 */
class PresencePubNubManager(
    private val pubNubSubscribeCallback: PresencePubnubSubscribeCallback
) {
    /**
     * Taken from the callback at construction. It survives connect and disconnect cycles because
     * the callback object is never replaced.
     */
    internal val pubNubConnectionState: ObservableValue<PubNubConnectionState> =
        pubNubSubscribeCallback.pubNubConnectionState

    internal val pubnubMessage: Observable<PNMessageResult> =
        pubNubSubscribeCallback.pubNubMessage

    /**
     * Null until connect succeeds and again after disconnect. Each method checks or null-safely
     * calls it before using the client.
     */
    private var pubNub: PubNub? = null

    /**
     * Makes a fresh pubnub connection using the provided [presenceToken]
     * and [presenceUserInfo]
     */
    fun connect(
        presenceToken: PresenceToken?,
        presenceUserInfo: PresenceUserInfo?,
    ) {
        // A missing token or user info leaves any existing connection untouched, since disconnect
        // runs only after both checks pass.
        if (presenceToken == null) {
            Timber.tag(TAG).e("Presence token is null. Re-fetch the token and try again")
            return
        }
        if (presenceUserInfo == null) {
            Timber.tag(TAG).e("Presence user info is null. PresenceManager initialized is not invoked")
            return
        }
        disconnect()
        val pnConfiguration = PNConfiguration(UserId(presenceUserInfo.deviceId)).apply {
            setSubscribeKey(presenceToken.subscribeKey)
            setPublishKey(presenceToken.publishKey)
            setLogVerbosity(PNLogVerbosity.BODY)
            // Sets a 20-second presence timeout with heartbeats every 9 seconds, so a client that
            // stops heartbeating is soon treated as gone.
            setPresenceTimeoutWithCustomInterval(20, 9)
        }
        pubNub = PubNub(pnConfiguration)
        // The access token for this client; onTokenExpiry later replaces it on the same client.
        pubNub?.setToken(presenceToken.pnToken)
        Timber.tag(TAG).d("presence info $presenceUserInfo")
        Timber.tag(TAG).i("Making pubnub connection")
        val userId = presenceUserInfo.userId
        val enterpriseId = presenceUserInfo.enterpriseId
        // With enterpriseId "42" and userId 7 this gives "u.e_42.u_7". The %d conversion needs
        // userId to be an integer type.
        pubNub?.subscribe()?.channels(
            listOf(String.format("u.e_%s.u_%d", enterpriseId, userId))
        )?.execute()

        // Also subscribes to the user's own availability and social channels, e.g.
        // "us-avail.e_42.u_7" and "us-social.e_42.u_7".
        pubNub?.subscribe()?.channels(
            listOf(
                String.format("us-avail.e_%s.u_%d", enterpriseId, userId),
                String.format("us-social.e_%s.u_%d", enterpriseId, userId)
            )
        )?.execute()
        // The listener is added after both subscribe calls, and from then on messages and status
        // events for these channels go to the shared callback.
        pubNub?.addListener(pubNubSubscribeCallback)
    }

    /**
     * Returns latest status details for each of the channels in [channelList]
     */
    fun fetchUserStatusHistory(
        channelList: List<String>,
        callback: (StatusResult) -> Unit
    ) {
        if (pubNub == null) {
            Timber.tag(TAG).e("Pubnub not initialised . Can't fetch user's last status")
            return
        }
        if (channelList.isEmpty()) {
            Timber.tag(TAG).e("Empty channel list. Returning")
            return
        }
        // maximumPerChannel(1) limits the fetch to the latest stored message per channel; the
        // publish methods store messages with shouldStore(true). An empty list or a missing client
        // returns before this line without invoking the callback.
        pubNub?.fetchMessages()?.channels(channelList)?.maximumPerChannel(1)?.async { result, status ->
            callback(StatusResult(result, status))
        }
    }

    /**
     * Updates pubnub with the given presence token and reconnects.
     */
    fun onTokenExpiry(presenceToken: PresenceToken) {
        // Does nothing when there is no client; otherwise it swaps the token and then reconnects
        // so the new token takes effect.
        pubNub?.setToken(presenceToken.pnToken)
        pubNub?.reconnect()
    }

    /**
     * Publish the user's  presence status to [request.channel].
     */
    fun publishAvailabilityStatus(
        request: AvailabilityStatusPublishRequest,
        callback: (StatusResult) -> Unit
    ) {
        if (pubNub == null) {
            Timber.tag(TAG).e("Pubnub not initialised . Can't publish message")
            return
        }
        // shouldStore(true) keeps the message in history so fetchUserStatusHistory can return it
        // as the channel's latest status.
        pubNub?.publish()?.shouldStore(true)?.channel(request.channel)
            ?.message(request.message)?.async { result, status ->
                callback(StatusResult(result, status))
            }
    }

    /**
     * Publishes [request.message] to the provided [request.channel]
     */
    fun publishSocialStatus(
        request: SocialStatusPublishRequest,
        callback: (StatusResult) -> Unit
    ) {
        if (pubNub == null) {
            Timber.tag(TAG).e("Pubnub not initialised . Can't publish message")
            return
        }
        // Same path as availability publishing, but sends a SocialStatusMessage, which its Moshi
        // adapter serialises as statusText, statusIcon and timestamp.
        pubNub?.publish()?.shouldStore(true)?.channel(request.channel)
            ?.message(request.message)?.async { result, status ->
                callback(StatusResult(result, status))
            }
    }

    /**
     * Reconnects PubNub
     */
    fun reConnect() {
        pubNub?.reconnect()
    }

    /**
     * Subscribe to the channels provided by [channelList].
     */
    fun subscribeToPresenceChannels(channelList: List<String>) {
        if (pubNub == null) {
            Timber.tag(TAG).e("Pubnub not initialised.Can't subscribe to  channel updates")
            return
        }
        if (channelList.isEmpty()) {
            Timber.tag(TAG).e("Empty channel list. Returning")
            return
        }
        // Adds these channels to the client's existing subscriptions, alongside the user's own
        // channels from connect.
        pubNub?.subscribe()?.channels(channelList)?.execute()
    }

    /**
     * Unsubscribe from channels provided in [channelList]
     */
    fun unSubscribeFromPresenceChannels(channelList: List<String>) {
        if (pubNub == null) {
            Timber.tag(TAG).e("Pubnub not initialised.Can't subscribe to  channel updates")
            return
        }
        if (channelList.isEmpty()) {
            Timber.tag(TAG).e("Empty channel list.Returning")
            return
        }
        pubNub?.unsubscribe()?.channels(channelList)?.execute()
    }

    /**
     * Disconnects pubnub completely by unsubscribing from all channels.
     */
    fun disconnect() {
        // Unsubscribes, detaches the listener and destroys the client, in that order, only when
        // one exists.
        pubNub?.let {
            Timber.tag(TAG).i("PubNub unsubscribed from all channels")
            it.unsubscribeAll()
            it.removeListener(pubNubSubscribeCallback)
            it.destroy()
        }
        // Runs even without a client, so the callback is reset on every disconnect, including the
        // one at the start of connect.
        pubNubSubscribeCallback.deInit()
        pubNub = null
    }

    private companion object {
        private const val TAG = "PresencePubNubManager"
    }
}
