package com.pelrarex.Base.presentationlogic.meeting.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.CallState
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * Finds the current device battery level and checks whether the device is currently charging or not
 *
 * if battery level is < 15% and device is not charging then the battery state is set to Low
 *
 * 1. Register the BroadcastReceiver with Battery Low intent as 'android.intent.action.BATTERY_LOW'.
 * 2. This receiver gets triggered once battery drops below critical level and triggers the callback
 * 3. In callback we set BatteryState.Low, and BatteryState.Okay once the charger is connected
 * */
class DeviceBatteryObserver constructor(
    private val context: Context,
    callConnectionManager: CallConnectionManager?,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {

    /**
     * Starts as Okay, so it reads Okay until a call connects.
     */
    private val mutableBatteryState: ObservableVariable<BatteryState> =
        ObservableVariable(BatteryState.Okay)
    val batteryStatus: ObservableValue<BatteryState> = mutableBatteryState.readonly()

    private var isLowBatteryReceiverRegistered = false

    init {
        // Without a call connection manager the receiver is never registered and the state stays
        // Okay.
        callConnectionManager?.callState?.subscribe(
            bjnScheduler.applyScheduler(), {
                // Only Connected and Idle change registration; other states leave it as it is.
                when (it) {
                    is CallState.Connected -> {
                        registerForLowBatteryListener()
                    }
                    is CallState.Idle -> {
                        unregisterForLowBatteryListener()
                    }
                    else -> {
                        Timber.tag(DEVICE_BATTERY_OBSERVER).i("call state not handled")
                    }
                }
            }, {
                Timber.tag(DEVICE_BATTERY_OBSERVER).e("Error observing call state $it")
            })?.addTo(compositeDisposable)
    }

    /**
     * Defining the BroadcastReceiver which will trigger once battery level goes below critical level,
     * If that happens then we will set battery state to Low
     * */
    private val lowBatteryBroadcastReceiver = object : MAMBroadcastReceiver() {
        // Other actions are ignored; once Low, the state stays Low until a charger connects or the
        // call goes idle.
        override fun onMAMReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_BATTERY_LOW -> {
                    Timber.tag(DEVICE_BATTERY_OBSERVER).i("Battery is Low")
                    mutableBatteryState.value = BatteryState.Low
                }
                Intent.ACTION_POWER_CONNECTED -> {
                    Timber.tag(DEVICE_BATTERY_OBSERVER).i("Battery is charging , Connected to charger")
                    mutableBatteryState.value = BatteryState.Okay
                }
            }
        }
    }

    /**
     * Function is responsible for registering the broadcast receiver
    */
    private fun registerForLowBatteryListener() {
        Timber.tag(DEVICE_BATTERY_OBSERVER).i("Register for low battery listener")
        // Calculating the current battery and setting the initial state of battery
        val batteryLevelPercentage = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // With a null receiver this only returns the sticky battery intent; nothing is registered.
        val batteryStatus: Intent? = context.registerReceiver(null, batteryLevelPercentage)
        val level: Float? = batteryStatus?.let { intent ->
            val batteryLevel: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val batteryScale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

            // Level over scale as a percentage, e.g. 7 of 50 gives 700 / 50.0 = 14.0.
            batteryLevel * 100 / batteryScale.toFloat()
        }
        // With no battery intent the level counts as 100%, so the state ends up Okay.
        val batteryPercentage: Int = level?.toInt() ?: 100

        // Calculating the device is charging or not
        val chargingStatus: IntentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val registerReceiver: Intent? = context.registerReceiver(null, chargingStatus)
        val status: Int = registerReceiver?.getIntExtra(
            BatteryManager.EXTRA_STATUS, -1) ?: -1
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
            status == BatteryManager.BATTERY_STATUS_FULL

        Timber.tag(DEVICE_BATTERY_OBSERVER).i("Battery level is $batteryPercentage and device charging status is $isCharging")

        val chargePlug: IntentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val intent: Intent? = context.registerReceiver(null, chargePlug)
        // False when the intent is missing or the device is plugged into anything but AC.
        val acCharge: Boolean = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == BatteryManager.BATTERY_PLUGGED_AC

        // Low needs all three: no AC, not charging and below the threshold, e.g. 14% unplugged is
        // Low, 15% is Okay.
        mutableBatteryState.value = if (!acCharge &&
            !isCharging && batteryPercentage < LOW_BATTERY_THRESHOLD) BatteryState.Low else BatteryState.Okay

        // Registering the battery low receiver
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_LOW)
            addAction(Intent.ACTION_POWER_CONNECTED)
        }
        context.registerReceiver(lowBatteryBroadcastReceiver, intentFilter)
        isLowBatteryReceiverRegistered = true
    }

    /**
     * Function is responsible for un-registering the broadcast receiver
     * */
    private fun unregisterForLowBatteryListener() {
        Timber.tag(DEVICE_BATTERY_OBSERVER).i("UnRegister for low battery listener")
        // setting the battery state back to Okay
        mutableBatteryState.value = BatteryState.Okay
        // The state is reset first so a Low from this call does not carry into the next.
        if (isLowBatteryReceiverRegistered) {
            context.unregisterReceiver(lowBatteryBroadcastReceiver)
            isLowBatteryReceiverRegistered = false
        }
    }

    companion object {
        private const val DEVICE_BATTERY_OBSERVER = "DeviceBatteryObserver"
    }
}
