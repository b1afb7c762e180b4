/*
 * Keeps an MQTT connection to the cluster open and drains the outgoing send queue through it. The
 * start method builds the connection manager and message sender once, under a mutex, and gives
 * them a coroutine scope on the IO dispatcher. If already connected it sends pending items;
 * otherwise it subscribes to queue additions and opens a connection. From then on,
 * connection-state callbacks drive the flow: CONNECTED resets the retry count and flushes the
 * queue, a loss or failure disconnects and schedules a backed-off reconnect, and invalid
 * credentials renew the token. Incoming payloads go to the sync manager, and stop tears down the
 * sender, the scope and the connection.
 */
package com.pelvatix.messaging.core.mqtt

import android.content.Context
import java.util.concurrent.TimeUnit
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.network.NetworkMonitor
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.api.models.SyncPayload
import com.pelvatix.messaging.core.common.TokenManager
import com.pelvatix.messaging.core.config.ClusterConfiguration
import com.pelvatix.messaging.core.dao.ConversationDao
import com.pelvatix.messaging.core.queue.SendQueue
import com.pelvatix.messaging.core.queue.SendQueueListener
import com.pelvatix.messaging.core.sync.SyncManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * @suppress
 * The implementation of MqttManager. Responsible for handling the mqtt related events
 * Listens to MqttConnection events and automatically resends the messages
 * Manages in the retry mechanism
 */
internal class MqttManagerImpl(private val context: Context) :
    KoinComponent, MqttManager, MqttConnectionListener {

    /**
     * Collaborators are injected lazily through Koin, so each must be registered before start or a
     * callback first reads it.
     */
    private val appManager: AppManager by inject()

    private val cluster: ClusterConfiguration by inject()

    private val manager: SyncManager by inject()

    private val dao: ConversationDao by inject()

    private val queue: SendQueue by inject()

    private val networkMonitor: NetworkMonitor by inject()

    private val tokenManager: TokenManager by inject()

    /**
     * The same qualified mapper is handed to both the connection manager and the sender in start.
     */
    private val mapper: ObjectMapper by inject(named("vzmSdk"))

    /**
     * Guards start only, so two overlapping starts cannot both build the connection, the sender
     * and the scope.
     */
    private val mutex = Mutex()

    /**
     * Set together with sender on the first start; reading either before then throws
     * UninitializedPropertyAccessException, so start must precede sendTypingEvent and any queue or
     * connection callback.
     */
    private lateinit var connection: MqttConnectionManager

    private lateinit var sender: MqttMessageSender

    /**
     * Null before start and after stop; every launch goes through ?. so events arriving then do
     * nothing.
     */
    private var mqttScope: CoroutineScope? = null

    /**
     * Shared between callbacks that may run on different threads, so it is read and written only
     * inside synchronized blocks on this instance.
     */
    private var retryCount = 0

    /**
     * Installed in mqttScope; because that scope has a plain Job, one failing coroutine cancels
     * the whole scope after being logged here, which start detects through isActive.
     */
    val handler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("mqtt.error.handler: message = ${exception.message}", exception)
            }
        }
    }

    //Retry policy: delay in seconds before each reconnect attempt
    private val retryPolicy = listOf(2L, 4L, 8L, 16L, 32L)

    //On every item addition to send queue this method will trigger
    private val sendQueueListener =  object : SendQueueListener {
        override suspend fun onSendItemAdded(id: Long) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mqtt.queue.$id: New item added")
            }
            // Launching lets the queue listener return at once while the send or connect work runs
            // on the IO dispatcher.
            mqttScope?.launch {
                if (connection.isConnected()) {
                    sender.send()
                } else {
                    if (VZMLogger.IS_INFO_ENABLED) {
                        VZMLogger.info("mqtt.queue.$id: creating new connection")
                    }
                    createNewConnection()
                }
            }
        }
    }

    /**
     * Returns without scheduling any retry when there is no internet. A null user name or password
     * throws NullPointerException at the connect call.
     */
    private suspend fun createNewConnection() {
        if (networkMonitor.hasInternet().not()) {
            if (VZMLogger.IS_WARN_ENABLED) {
                VZMLogger.debug("mqtt.init: No internet connectivity to start mqtt")
            }
            return
        }
        val url = cluster.mqttUrl
        val clientId = generateClientId()
        val userName = appManager.getUserName()
        val password = appManager.getPassword()
        connection.createNewConnection(url, clientId, userName!!, password!!)
    }

    /**
     * Joins the subscriber id and the current millisecond, so id "42" at 1700000000123 gives
     * "42_1700000000123" and each new connection gets a distinct id.
     */
    private suspend fun generateClientId(): String {
        val clientUrl = appManager.getMySubscriberId()
        val time = System.currentTimeMillis()
        return "${clientUrl}_${time}"
    }

    /**
     * Takes milliseconds. It re-checks the connection after the sleep because another path may
     * already have reconnected during the wait.
     */
    private suspend fun restart(delay: Long) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.init.restart: Restart Mqtt Connection after $delay ms")
        }
        delay(delay)
        if (connection.isConnected()) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mqtt.init.restart: Already connect")
            }
        } else {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mqtt.init.restart: Restarting mqtt connection")
            }
            createNewConnection()
        }
    }

    /**
     * Invoked by the connection manager, which receives this instance as its listener in start;
     * all follow-up work runs in mqttScope.
     */
    override fun onConnectionChange(state: MqttConnectionState) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.init: onConnectionChange state -> $state")
        }
        when (state) {
            MqttConnectionState.CONNECTED -> {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mqtt.init: ${queue.size()} pending items")
                }
                // Resetting here means the next loss starts again from the 2-second step.
                synchronized(this) { retryCount = 0 }
                mqttScope?.launch {
                    // Failed items are rescheduled before sending so that items which failed
                    // during the outage are picked up by this send pass.
                    queue.rescheduleFailedItems()
                    sender.send()
                }
            }
            MqttConnectionState.LOST,
            MqttConnectionState.LOGIN_FAILED,
            MqttConnectionState.FAILED -> {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mqtt.init: Mqtt Connection lost")
                }
                mqttScope?.launch {
                    connection.disconnect()
                    if (VZMLogger.IS_DEBUG_ENABLED) {
                        VZMLogger.debug("mqtt.init: Mqtt Connection lost")
                    }
                    // Without internet nothing is scheduled and retryCount is left unchanged.
                    if (networkMonitor.hasInternet()) {
                        // An attempt of 0 or more is below MAX_CONNECTION_RETRY, so the index stays within
                        // retryPolicy (0 to 4). The values are seconds, converted to
                        // milliseconds for delay(). The count returns to 0 only on CONNECTED, so after five
                        // failed attempts no further restart is scheduled from here.
                        val attempt = synchronized(this@MqttManagerImpl) {
                            if (retryCount < MAX_CONNECTION_RETRY) retryCount++ else -1
                        }
                        if (attempt >= 0) {
                            // For example, the third consecutive failure gets attempt 2, so
                            // retryPolicy[2] is 8 and the restart waits 8000 ms.
                            restart(TimeUnit.SECONDS.toMillis(retryPolicy[attempt]))
                        }
                    }
                }
            }
            // No reconnect is scheduled here; the connection is dropped and only the token is
            // renewed.
            MqttConnectionState.INVALID_CREDENTIALS -> {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mqtt.init: Security exception")
                }
                mqttScope?.launch {
                    connection.disconnect()
                    tokenManager.renewToken()
                }
            }
            else -> {}
        }
    }

    /**
     * runBlocking holds the thread that delivers the callback until the sync manager has finished
     * with the payload.
     */
    override fun onNewMessage(payload: SyncPayload) {
        runBlocking {
            manager.handleMqttMessages(payload)
        }
    }

    /**
     * Receipts are only logged; the queue is not updated here.
     */
    override fun onSentReceipt(id: String) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.send.$id: Sent Ack")
        }
    }

    /**
     * Typing events bypass the send queue and are dropped when disconnected.
     */
    override suspend fun sendTypingEvent(id: Long) {
        if (connection.isConnected()) {
            sender.sendTypingEvent(id)
        } else {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mqtt.send.$id: typing send FAILED. Mqtt not connected")
            }
        }
    }

    override suspend fun start() {
        if (VZMLogger.IS_INFO_ENABLED) {
            VZMLogger.info("mqtt.init: Start Mqtt connection. isLocked=${mutex.isLocked}  " +
                    "mqttScope=${mqttScope?.isActive}")
        }
        // A second start that arrives while one is running returns immediately instead of waiting
        // on the mutex.
        if (mutex.isLocked) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mqtt.init: Starting already in progress. Ignored start")
            }
            return
        }
        mutex.withLock {
            // Only the first start creates these; later starts, including those after stop, reuse
            // the same connection and sender.
            if (!::connection.isInitialized) {
                connection = MqttConnectionManager(context, this, mapper)
                sender = MqttMessageSender(connection, dao, queue, networkMonitor, mapper)
            }
            // A new scope is built when none exists or the old one was cancelled by stop or by a
            // failed child. The counter names them, for example "MqttSend-3" for the third.
            if (mqttScope == null || !mqttScope!!.isActive) {
                mqttScope = CoroutineScope(Dispatchers.IO + CoroutineName("MqttSend-${++Companion.scopeSelfCount}") + handler)
                if (VZMLogger.IS_INFO_ENABLED) {
                    VZMLogger.info("mqtt.init: Creating new connection mqttScope = $mqttScope")
                }
            }
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("mqtt.init: isConnected = ${connection.isConnected()}")
                VZMLogger.debug("mqtt.init: pending items = ${queue.size()}")
            }
            if (connection.isConnected()) {
                mqttScope?.launch {
                    sender.send()
                }
                if (VZMLogger.IS_INFO_ENABLED) {
                    VZMLogger.info("mqtt.init: isConnected mqttScope = $mqttScope")
                }
            } else {
                if (VZMLogger.IS_INFO_ENABLED) {
                    VZMLogger.info("mqtt.init: Creating new connection")
                }
                // The queue listener is subscribed only on this path, so an already connected
                // start does not subscribe it.
                queue.subscribe(sendQueueListener)
                createNewConnection()
            }
        }
    }

    //Stops all active mqtt consumers and producers as well connection
    override suspend fun stop(): Boolean {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.stop: Stop all the mqtt connections & jobs")
        }
        // Unsubscribing first stops queue additions from launching new work while teardown
        // proceeds.
        queue.unsubscribe()
        if (::sender.isInitialized) {
            sender.stop()
        }
        mqttScope?.cancel()
        // Clearing the scope makes the next start build a fresh one.
        mqttScope = null
        if (::connection.isInitialized) {
            connection.disconnect()
        }
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.stop: Stopped")
        }
        // Returns true in every case.
        return true
    }

    companion object {
        /**
         * Equals the number of retryPolicy entries, which keeps attempt within its indices.
         */
        const val MAX_CONNECTION_RETRY = 5

        /**
         * Shared by every instance and used only to number scope names.
         */
        @JvmStatic
        var scopeSelfCount = 0
    }

}
