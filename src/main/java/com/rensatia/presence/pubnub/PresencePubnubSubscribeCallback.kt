/*
 * Turns the PubNub SDK's subscribe callbacks into two reactive streams: a connection-state value
 * and a stream of received messages. The status and message callbacks each launch a coroutine on
 * the given dispatcher, which writes to the shared state variable or posts to the message event.
 * Consumers read these through the read-only pubNubConnectionState and pubNubMessage properties.
 * Calling deInit resets the state to Disconnected, and every other callback type is ignored.
 */
package com.rensatia.presence.pubnub

import com.rensatia.coroutineextension.BjnDispatcher
import com.rensatia.pubnub.DisconnectionType.UnexpectedDisconnect
import com.rensatia.pubnub.PubNubConnectionState
import com.rensatia.pubnub.PubNubConnectionState.Connected
import com.rensatia.pubnub.PubNubConnectionState.Disconnected
import com.rensatia.pubnub.PubNubConnectionState.TokenExpired
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNOperationType.PNHeartbeatOperation
import com.pubnub.api.enums.PNOperationType.PNSubscribeOperation
import com.pubnub.api.enums.PNOperationType.PNUnsubscribeOperation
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

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

class PresencePubnubSubscribeCallback(private val coroutineScope: CoroutineScope, private val bjnDispatcher: BjnDispatcher) : SubscribeCallback() {

    private val messageEvent = ObservableEvent<PNMessageResult>()
    /**
     * Starts as a plain Disconnected so observers have a value before PubNub reports any status.
     */
    private val connectionState = ObservableVariable<PubNubConnectionState>(Disconnected())

    /**
     * Read-only views let consumers observe the streams, while only this class can write to them.
     */
    private val messageObservable: Observable<PNMessageResult> = messageEvent.readOnly()
    private val connectionStateValue: ObservableValue<PubNubConnectionState> = connectionState.readonly()

    /**
     * Writes on the caller's thread at once, whereas status updates are queued as coroutines on
     * the dispatcher.
     */
    internal fun deInit() {
        connectionState.setValue(Disconnected())
    }

    override fun status(pubnub: PubNub, pnStatus: PNStatus) {
        // Work moves off the SDK's callback thread, so every state write made by status happens on
        // bjnDispatcher's dispatcher.
        coroutineScope.launch(bjnDispatcher.dispatcher) {
            // Subscribe and unsubscribe statuses are mapped by category. Heartbeats change state
            // only on error, and any other operation forces Disconnected.
            when (pnStatus.operation) {
                PNSubscribeOperation, PNUnsubscribeOperation -> {
                    when (pnStatus.category) {
                        PNConnectedCategory -> {
                            Timber.tag("PresencePubnubSubscribeCallback").i("Connected to PubNub")
                            // A first connect and a reconnect both become Connected and carry the
                            // raw status.
                            connectionState.setValue(Connected(pnStatus))
                        }

                        PNReconnectedCategory -> {
                            Timber.tag("PresencePubnubSubscribeCallback").i("ReConnected to PubNub")
                            connectionState.setValue(Connected(pnStatus))
                        }

                        PNUnexpectedDisconnectCategory -> {
                            Timber.tag("PresencePubnubSubscribeCallback").i("PNUnexpectedDisconnectCategory")
                            // Tagging the disconnect as UnexpectedDisconnect lets consumers tell
                            // it apart from a plain Disconnected.
                            connectionState.setValue(Disconnected(UnexpectedDisconnect))
                        }

                        PNTimeoutCategory -> {
                            Timber.tag("PresencePubnubSubscribeCallback").i("PNTimeoutCategory: Reconnecting PubNub")
                            // State drops to Disconnected before reconnect is requested. A later
                            // PNConnectedCategory or PNReconnectedCategory status moves it back to
                            // Connected.
                            connectionState.setValue(Disconnected())
                            pubnub.reconnect()
                        }

                        PNAccessDeniedCategory -> {
                            // A 403 here is read as an expired token. Any other error status gives
                            // Disconnected, and a non-error access-denied status leaves the state
                            // unchanged.
                            if (pnStatus.statusCode == 403) {
                                // Token expired.
                                Timber.tag("PresencePubnubSubscribeCallback").i("PNAccessDeniedCategory: with status code 403. Triggering TokenExpired event")
                                connectionState.setValue(TokenExpired)
                            } else if (pnStatus.isError) {
                                connectionState.setValue(Disconnected())
                            }
                        }

                        else -> {
                            Timber.tag("PresencePubnubSubscribeCallback").e("Logging unknown pnStatus $pnStatus")
                            // Unlisted categories follow the same rule as access-denied. For
                            // example, status code 403 gives TokenExpired, an error with code 500
                            // gives Disconnected, and a non-error status is only logged.
                            if (pnStatus.statusCode == 403) {
                                // Token expired.
                                Timber.tag("PresencePubnubSubscribeCallback").i("Logging unknown: with status code 403. Triggering TokenExpired event")
                                connectionState.setValue(TokenExpired)
                            } else if (pnStatus.isError) {
                                connectionState.setValue(Disconnected())
                            }
                        }
                    }
                }

                PNHeartbeatOperation -> {
                    // Successful heartbeats are only logged. A failed heartbeat with code 403
                    // gives TokenExpired, and any other failure gives Disconnected.
                    if (pnStatus.isError) {
                        Timber.tag("PresencePubnubSubscribeCallback").e("There was an error with the heartbeat operation ${pnStatus.errorData.information}")
                        if (pnStatus.statusCode == 403) {
                            connectionState.setValue(TokenExpired)
                        } else {
                            connectionState.setValue(Disconnected())
                        }
                    } else {
                        Timber.tag("PresencePubnubSubscribeCallback").i("pnStatus operation : ${pnStatus.operation.name}")
                    }
                }

                else -> {
                    // Any other operation sets Disconnected even when the status is not an error.
                    connectionState.setValue(Disconnected())
                    Timber.tag("PresencePubnubSubscribeCallback").i("Encountered unknown status  ${pnStatus.operation}")
                }
            }
        }
    }

    /**
     * Signals are received but discarded.
     */
    override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {}

    /**
     * Consumers observe connection changes here. The starting value is Disconnected until the
     * first status is handled.
     */
    internal val pubNubConnectionState: ObservableValue<PubNubConnectionState>
        get() = connectionStateValue

    override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
        coroutineScope.launch(bjnDispatcher.dispatcher) {
            Timber.tag("PresencePubnubSubscribeCallback").d("PubNubMessageReceived: ")
            // Each received message is posted unchanged as an event from a coroutine on the
            // dispatcher.
            messageEvent.postEvent(pnMessageResult)
        }
    }

    /**
     * The stream emits the messages posted by message().
     */
    internal val pubNubMessage: Observable<PNMessageResult>
        get() = messageObservable

    /**
     * Presence, UUID, channel, membership, message-action and file events are all received and
     * discarded.
     */
    override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {}

    override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {}

    override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {}

    override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {}

    override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {}

    override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {}
}
