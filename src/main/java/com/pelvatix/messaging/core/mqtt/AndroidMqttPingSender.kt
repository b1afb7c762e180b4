/*
 * Drives MQTT keep-alive pings from the Android alarm service. init stores the client and builds
 * the receiver. start registers that receiver for a private action, creates the matching broadcast
 * PendingIntent and arms the first alarm. stop cancels the alarm and unregisters the receiver.
 * When the alarm fires, the nested receiver asks the client to check for activity on an IO
 * coroutine. Calls must go init, then start, then schedule or stop, because the lateinit fields
 * and the pending intent are only set in that order.
 */
package com.pelvatix.messaging.core.mqtt

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.microsoft.intune.mam.client.app.MAMPendingIntent
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver
import com.pelvatix.messaging.common.log.VZMLogger

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.eclipse.paho.client.mqttv3.MqttPingSender
import org.eclipse.paho.client.mqttv3.internal.ClientComms

/**
 * Ping sender implementation on Android. It is based on AlarmManager.
 */
class AndroidMqttPingSender(private var context: Context) : MqttPingSender {

    /**
     * Set by init, and read by start and by the logging in stop, so calling either before init
     * throws.
     */
    private lateinit var comms: ClientComms
    private lateinit var alarmReceiver: BroadcastReceiver
    /**
     * Created in start and null before it, so stop skips cancelling and schedule fails its
     * non-null assertion.
     */
    private var pendingIntent: PendingIntent? = null

    /**
     * Written by start and stop, possibly on different threads, and tells stop whether the
     * receiver is still registered.
     */
    @Volatile
    private var hasStarted: Boolean = false

    private var that: MqttPingSender? = null
    private  val  am: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private val action: String get() = "com.pelvatix.ucaas.messaging.core.mqtt.PingSender"

    private fun getPendingIntent(action: String):PendingIntent {

        // Android 12 and later require an explicit mutability flag on a PendingIntent.
        val intentFlag:Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                    PendingIntent.FLAG_IMMUTABLE
                             else
                                    PendingIntent.FLAG_UPDATE_CURRENT
        // setPackage limits the broadcast to this app's own package.
        return  MAMPendingIntent.getBroadcast(context, 0, Intent(action).setPackage(context.packageName),intentFlag)
    }

    override fun init(comms: ClientComms) {
        if(VZMLogger.IS_DEBUG_ENABLED){
            VZMLogger.debug("mqtt.conn.ping: init id=${comms.client.clientId}")
        }
        this.comms = comms
        alarmReceiver  = AlarmReceiver(comms)
    }

    override fun schedule(delayInMilliseconds: Long) {
        // The deadline is wall-clock time, so a delay of 30000 at time T arms the alarm for T +
        // 30000, which matches RTC_WAKEUP.
        val nextAlarmInMilliseconds = System.currentTimeMillis() + delayInMilliseconds
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.conn.ping: Schedule next alarm at =${Date(nextAlarmInMilliseconds)}")
        }

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The alarm fires once and can wake the device, so each later ping needs another schedule
        // call.
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmInMilliseconds, pendingIntent!!)
    }

    override fun start() {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.conn.ping: register alarm")
        }

        // Register the alarmReceiver to receive intents
        val intentFilter = IntentFilter(action)
        // The receiver export flag exists only from API 33, and NOT_EXPORTED stops other apps from
        // sending this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(alarmReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(alarmReceiver, intentFilter)
        }

        // Create a new PendingIntent and schedule it
        pendingIntent = getPendingIntent(action)

        // The keep-alive value is used as the delay in milliseconds for the first alarm.
        schedule(comms.keepAlive)
        hasStarted = true
    }

    override fun stop() {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.conn.ping: Cancel alarm")
        }
        pendingIntent?.let {
            am.cancel(it)
        }

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("mqtt.conn.ping: Unregister alarm id=${comms.client.clientId}")
        }

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag makes a repeated stop skip the call.
        if (hasStarted) {
            hasStarted = false
            try {
                context.unregisterReceiver(alarmReceiver)
            } catch (e: IllegalArgumentException) {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.error("mqtt.conn.ping: Unregister alarm failed.", e)
                }
            }

        }
    }


    /*
     * Broadcast receiver class called when the alarm expires
     */
    class AlarmReceiver(private val clientCommon: ClientComms) : MAMBroadcastReceiver() {

        override fun onMAMReceive(context: Context, intent: Intent) {
            // Broadcast callbacks run on the main thread, so the client check moves to an IO
            // coroutine.
            CoroutineScope(Dispatchers.IO).launch {
                sendPingRequest()
            }
        }

        private fun sendPingRequest(){
            try {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mqtt.conn.ping: Check time :${System.currentTimeMillis()}")
                }

                // A null token ends the run without the debug log.
                val token = clientCommon.checkForActivity()  ?: return
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("mqtt.conn.ping: token = :${token.messageId}")
                }
            } catch (e: Throwable) {
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.error("mqtt.conn.ping: failed with error ${e.message}", e)
                }
            }
        }
    }
}
