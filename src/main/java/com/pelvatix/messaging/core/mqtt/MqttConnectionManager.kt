/*
 * Keeps one Paho MQTT async client. It builds and connects the client, subscribes it to a single
 * topic, turns incoming JSON into SyncPayload for the listener, and publishes SendPayload objects.
 * Connect and disconnect run under a coroutine Mutex, while send reads the client without it.
 * Connection results pass through a chain: a connect success starts the subscribe, and the
 * subscribe result reports CONNECTED or FAILED. send blocks its calling thread on a ReentrantLock
 * condition until Paho's publish callback fires. disconnect drops the client, so the next
 * createNewConnection builds a fresh one.
 */
package com.pelvatix.messaging.core.mqtt

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.api.models.SendPayload
import com.pelvatix.messaging.core.api.models.SyncPayload
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.MqttSecurityException
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class MqttConnectionManager(
    context: Context,
    private val listener: MqttConnectionListener,
    private val mapper: ObjectMapper
) {
    /**
     * Stays null until createNewConnection builds it, and returns to null after a successful
     * disconnect; send copies it to a local before using it.
     */
    private var client: MqttAsyncClient? = null
    /**
     * Guards building, connecting and disconnecting the client. createNewConnection gives up when
     * the mutex is held, while disconnect and isConnected wait for it.
     */
    private val mutex = Mutex()
    private val pingSender = AndroidMqttPingSender(context)
    /**
     * Every send call shares this lock and condition, and each waiter rechecks its own done flag
     * after waking.
     */
    internal val sendLock = ReentrantLock()
    internal val sendCondition = sendLock.newCondition()

    private val mqttCallback = object : MqttCallback {
        // Only logs and reports LOST to the listener; nothing here tries to reconnect.
        override fun connectionLost(cause: Throwable) {
            if (VZMLogger.IS_INFO_ENABLED) {
                VZMLogger.info("mqtt.init: connectionLost Error Code:${
                    getReasonCode(
                        cause
                    )
                }", cause)
            }
            listener.onConnectionChange(MqttConnectionState.LOST)
        }

        override fun messageArrived(topic: String, message: MqttMessage) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mqtt.msg: messageArrived ($topic)->${String(message.payload)}")
            }
            try {
                // Parsing failures and exceptions thrown by the listener are both caught and
                // logged below, so one bad message is dropped and goes no further.
                val payload = mapper.readValue(message.payload, SyncPayload::class.java)
                listener.onNewMessage(payload)
            } catch (e: Throwable) {
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.error("mqtt.msg: processing failed", e)
                }
            }
        }


        override fun deliveryComplete(token: IMqttDeliveryToken) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mqtt.send.${token.userContext}: Publish delivery ack received")
            }
        }
    }

    /**
     * Whatever its name, this handles the result of the subscribe started after login: success is
     * reported as CONNECTED, failure as FAILED.
     */
    private val sendTopicCallBack = object : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken?) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mqtt.init: CONNECTED.")
            }
            listener.onConnectionChange(MqttConnectionState.CONNECTED)
        }

        override fun onFailure(asyncActionToken: IMqttToken?, e: Throwable) {
            if (VZMLogger.IS_INFO_ENABLED) {
                VZMLogger.error(
                    "mqtt.init: subscription failed. code = ${
                        getReasonCode(
                            e
                        )
                    }.",
                    e
                )
            }
            listener.onConnectionChange(MqttConnectionState.FAILED)
        }

    }

    private val mqttConnectionCallBack = object : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken) {
            if (VZMLogger.IS_INFO_ENABLED) {
                VZMLogger.info("mqtt.init: Successfully logged in.")
            }
            // Subscribes at QoS 2 and reports LOGIN_SUCCESS without waiting; the subscribe outcome
            // reaches the listener separately through sendTopicCallBack.
            client?.subscribe(TOPIC_SENDING, 2, this, sendTopicCallBack)
            listener.onConnectionChange(MqttConnectionState.LOGIN_SUCCESS)
        }

        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error(
                    "mqtt.init: Login failed ${getReasonCode(exception)}",
                    exception
                )
            }
            listener.onConnectionChange(MqttConnectionState.LOGIN_FAILED)
        }
    }

    /**
     * Only MqttException carries a reason code, so any other throwable maps to -1.
     */
    internal fun getReasonCode(cause: Throwable): Int = when (cause) {
        is MqttException -> cause.reasonCode
        else -> -1
    }

    suspend fun createNewConnection(url: String, clientId: String, username: String, password: String) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.init.connect: mutex locked=${mutex.isLocked}")
        }
        // When another connect or disconnect holds the mutex, this call returns at once rather
        // than queuing behind it.
        if (mutex.isLocked) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mqtt.init.connect: Already connection in progress")
            }
            return
        }
        mutex.lock()
        try {
            // An existing client is reused, so url and clientId only take effect when a new client
            // is built after a disconnect or on first use.
            if (client == null) {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mqtt.client: MQTT HOST = $url")
                    VZMLogger.debug("mqtt.client: MQTT Username = $username")
                }
                client = MqttAsyncClient(
                    url,
                    clientId,
                    MemoryPersistence(),
                    pingSender
                )
                client?.setCallback(mqttCallback)
            } else {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mqtt.client: Already Connected = ${client?.isConnected}.")
                }
            }
            // This is true only for a non-null client that is not connected, so an already
            // connected client skips the connect.
            if (client?.isConnected == false) {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mqtt.client: connect")
                }
                val options = MqttConnectOptions()
                // A clean session keeps no broker state between connections, and MemoryPersistence
                // keeps nothing on the device either.
                options.isCleanSession = true
                options.connectionTimeout = CONNECTION_TIMEOUT
                options.keepAliveInterval = KEEP_ALIVE_INTERVAL
                options.mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1

                options.userName = username
                options.password = password.toCharArray()
                val token = client?.connect(options, this@MqttConnectionManager, mqttConnectionCallBack)
                // Blocks the current thread until the connect finishes. A failure thrown here
                // lands in the catch blocks, where the MqttSecurityException subtype must be
                // caught before its parent MqttException.
                token?.waitForCompletion()
            }

        } catch (e: MqttSecurityException) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("mqtt.client: invalid credentials ${e.message}", e)
            }
            listener.onConnectionChange(MqttConnectionState.INVALID_CREDENTIALS)
        } catch (e: MqttException) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("mqtt.client: exception ${e.message}", e)
            }
        } finally {
            // Guarded because the lock was taken above; unlock always runs, even after an
            // exception.
            if (mutex.isLocked) {
                mutex.unlock()
            }
        }
    }

    suspend fun disconnect() {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.stop: isLocked=${mutex.isLocked}")
        }
        // Unlike createNewConnection, this waits for any connect in progress rather than skipping.
        mutex.lock()
        try {
            client?.let {
                // Both the quiesce time and the disconnect wait are DISCONNECT_TIMEOUT, which is
                // 1000 ms.
                it.disconnectForcibly(
                    DISCONNECT_TIMEOUT,
                    DISCONNECT_TIMEOUT
                )
                if (VZMLogger.IS_INFO_ENABLED) {
                    VZMLogger.info("mqtt.stop: disconnectForcibly")

                }
            }
            // Not reached when disconnectForcibly throws, so the old client is kept and reused by
            // the next connect.
            client = null
        } catch (e: MqttException) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("mqtt.stop: disconnectForcibly failed with exceptions", e)
            }
        } finally {
            if (mutex.isLocked) {
                mutex.unlock()
            }
        }
    }

    /**
     * Suspends while a connect or disconnect holds the mutex, then reports true only for a
     * connected, non-null client.
     */
    suspend fun isConnected(): Boolean {
        return mutex.withLock {
            client?.isConnected == true
        }
    }

    /**
     * Not a suspend function: it blocks the calling thread until Paho acknowledges or rejects the
     * publish. An MqttException thrown by publish itself is not caught here and reaches the
     * caller.
     */
    fun send(id: String, payload: SendPayload): MqttSendResult {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.send.$id: sending msg data=${mapper.writeValueAsString(payload)}")
        }
        val message = MqttMessage();
        message.payload = mapper.writeValueAsBytes(payload)
        // The callbacks below capture result and done. result is set before the lock is taken and
        // is read only after the wait sees done.
        var result = MqttSendResult(false)
        var done = false
        val mqttClient = client
        if (mqttClient?.isConnected != true) {
            if (VZMLogger.IS_INFO_ENABLED) {
                VZMLogger.info("mqtt.send.$id: message send failed. client not connected")
            }
            // 32104 is Paho's "client not connected" reason code
            return MqttSendResult(false, 32104)
        }
        // id is passed as the user context, which deliveryComplete logs, and the message keeps
        // MqttMessage's default QoS.
        mqttClient?.publish(TOPIC_SENDING, message, id, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken) {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mqtt.send.$id: message sent, payloadType = ${payload.type}")
                }
                result = MqttSendResult(true)
                sendLock.withLock {
                    done = true
                    sendCondition.signal()
                }
            }

            // Failure returns Paho's reason code, so callers can tell it apart from the 32104
            // returned above.
            override fun onFailure(asyncActionToken: IMqttToken, e: Throwable) {
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.error("mqtt.send.$id: msg send failed. ${e.message}", e)
                }
                val code = getReasonCode(e)
                result = MqttSendResult(false, code)
                sendLock.withLock {
                    done = true
                    sendCondition.signal()
                }

            }
        })
        // Block until the publish callback signals success or failure
        sendLock.withLock {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mqtt.send.$id: message published waiting for ack")
            }
            // The callback can come before this wait (Paho answers on its own thread), so the wait ends
            // once done is set; await releases sendLock while waiting, which lets the callback signal.
            while (!done) sendCondition.await()
        }
        if (VZMLogger.IS_DEBUG_ENABLED) {
            if (result.isSuccess)
                VZMLogger.debug("mqtt.send.$id: message sent successfully")
            else
                VZMLogger.debug("mqtt.send.$id: message sending failed with $result")
        }
        return result;
    }

    companion object {
        /**
         * Paho reads the connection timeout and keep-alive in seconds; DISCONNECT_TIMEOUT is in
         * milliseconds.
         */
        private const val CONNECTION_TIMEOUT = 30
        private const val DISCONNECT_TIMEOUT = 1000L
        private const val KEEP_ALIVE_INTERVAL = 30
        /**
         * The same topic serves both the subscription after login and every publish in send.
         */
        private const val TOPIC_SENDING = "VirtualTopic/Broker/Message"
    }
}
