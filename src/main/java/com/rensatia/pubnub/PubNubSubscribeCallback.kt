/*
 * Receives PubNub SDK callbacks and republishes them as Rx streams. Status events become a
 * connection state value. Message payloads are parsed with Moshi into either a state message or a
 * caption message, and each successful parse restarts a timer that posts an empty-message push
 * when it runs out. Only the status and message callbacks act; every other callback is ignored.
 * Consumers read the internal read-only views, and deInit stops the timer and resets the state to
 * disconnected.
 */
package com.rensatia.pubnub

import com.rensatia.pubnub.DisconnectionType.UnexpectedDisconnect
import com.rensatia.pubnub.PubNubConnectionState.Connected
import com.rensatia.pubnub.PubNubConnectionState.Disconnected
import com.rensatia.pubnub.PubNubConnectionState.TokenExpired
import com.rensatia.pubnub.model.PubNubMessage
import com.rensatia.pubnub.model.PubNubStateMessage
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNStatusCategory.PNAccessDeniedCategory
import com.pubnub.api.enums.PNStatusCategory.PNConnectedCategory
import com.pubnub.api.enums.PNStatusCategory.PNReconnectedCategory
import com.pubnub.api.enums.PNStatusCategory.PNTimeoutCategory
import com.pubnub.api.enums.PNStatusCategory.PNUnexpectedDisconnectCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.squareup.moshi.Moshi

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Bridges the closed-captioning PubNub channels into observables: connection state, caption
 * transcripts (PubNubMessage), caption state changes (PubNubStateMessage) and an empty push
 * after [TIMEOUT_SECONDS] without a message, so a stale caption is cleared.
 */
class PubNubSubscribeCallback : SubscribeCallback() {

    private val moshi = Moshi.Builder().build()
    private val messageAdapter = moshi.adapter(PubNubMessage::class.java)
    private val stateMessageAdapter = moshi.adapter(PubNubStateMessage::class.java)

    /**
     * The state stays Disconnected until the first connected or reconnected status arrives.
     */
    private val connectionState = ObservableVariable<PubNubConnectionState>(Disconnected())
    private val stateMessageEvent = ObservableEvent<PubNubStateMessage>()
    private val messageEvent = ObservableEvent<PubNubMessage>()
    private val emptyMessageEvent = ObservableEvent<Boolean>()
    /**
     * Holds the pending empty-message timer; it is replaced on each parsed message and cleared by
     * deInit.
     */
    private var timeoutTask: Disposable? = null

    internal val pubNubConnectionState: ObservableValue<PubNubConnectionState> =
        connectionState.readonly()
    internal val pubNubStateMessage: Observable<PubNubStateMessage> = stateMessageEvent.readOnly()
    internal val pubNubMessage: Observable<PubNubMessage> = messageEvent.readOnly()
    internal val emptyMessagePush: Observable<Boolean> = emptyMessageEvent.readOnly()

    internal fun deInit() {
        // Disposing the timer first keeps a pending empty push from arriving after teardown.
        timeoutTask?.dispose()
        timeoutTask = null
        connectionState.setValue(Disconnected())
    }

    override fun status(pubnub: PubNub, pnStatus: PNStatus) {
        when (pnStatus.category) {
            PNConnectedCategory, PNReconnectedCategory -> {
                Timber.tag(TAG).i("Connected to PubNub: ${pnStatus.category}")
                connectionState.setValue(Connected(pnStatus))
            }

            PNUnexpectedDisconnectCategory -> {
                Timber.tag(TAG).i("PNUnexpectedDisconnectCategory")
                connectionState.setValue(Disconnected(UnexpectedDisconnect))
            }

            PNTimeoutCategory -> {
                // A timeout only marks the state disconnected; reconnect then asks PubNub to
                // connect again, and a later connected or reconnected status sets the state back
                // to Connected.
                Timber.tag(TAG).i("PNTimeoutCategory: Reconnecting PubNub")
                connectionState.setValue(Disconnected())
                pubnub.reconnect()
            }

            PNAccessDeniedCategory -> {
                // A 403 is reported as an expired token; another error marks the connection
                // disconnected, and a status that is not an error leaves the state unchanged.
                if (pnStatus.statusCode == 403) {
                    connectionState.setValue(TokenExpired)
                } else if (pnStatus.isError) {
                    connectionState.setValue(Disconnected())
                }
            }

            else -> {
                // After logging, unknown categories follow the same 403 and error rule as access
                // denied.
                Timber.tag(TAG).e("Logging unknown pnStatus $pnStatus")
                if (pnStatus.statusCode == 403) {
                    connectionState.setValue(TokenExpired)
                } else if (pnStatus.isError) {
                    connectionState.setValue(Disconnected())
                }
            }
        }
    }

    override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
        // A null payload becomes null here, and both parse attempts below then receive a fallback
        // string; any exception from either attempt is caught by parse.
        val json = pnMessageResult.message?.toString()
        Timber.tag(TAG).i("PubNubMessageReceived: $json")
        // A state message is tried first: all its fields are required, while every caption body
        // field is optional, so a state message would also parse as a caption message.
        parse { stateMessageAdapter.fromJson(json.orEmpty()) }?.let {
            stateMessageEvent.postEvent(it)
            resetTimeout()
            // Returning here keeps a message that parsed as a state message from also being posted
            // as a caption.
            return
        }
        // Moshi's fromJson can return null, for example for a JSON null literal; the let is then
        // skipped, so nothing is posted and the timer is not restarted.
        parse { messageAdapter.fromJson(json.orEmpty()) }?.let {
            messageEvent.postEvent(it)
            resetTimeout()
        }
    }

    /**
     * Each parsed message pushes the empty-message push another [TIMEOUT_SECONDS] out.
     */
    private fun resetTimeout() {
        // Disposing the old timer before starting a new one means only the latest message's timer
        // can fire: with messages 2 s apart, no push happens until 5 s after the last one.
        timeoutTask?.dispose()
        timeoutTask = Observable.timer(TIMEOUT_SECONDS, TimeUnit.SECONDS, Schedulers.io())
            .subscribe {
                Timber.tag(TAG).i("PubNubMessageEmptyMessage")
                emptyMessageEvent.postEvent(true)
            }
    }

    /**
     * Wraps a parse attempt so malformed or mismatched JSON is logged and yields null instead of
     * throwing out of the PubNub callback.
     */
    private fun <T> parse(block: () -> T?): T? =
        try {
            block()
        } catch (e: Exception) {
            Timber.tag(TAG).i("PubNubMessageParseError: ${e.message}")
            null
        }

    /**
     * These are required overrides of SubscribeCallback and are left empty, so events of these
     * kinds are dropped.
     */
    override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {}

    override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {}

    override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {}

    override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {}

    override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {}

    override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {}

    override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {}

    private companion object {
        private const val TAG = "PubNubSubscribeCallback"
        /**
         * Seconds without a parsed message before the empty push fires.
         */
        private const val TIMEOUT_SECONDS = 5L
    }
}
