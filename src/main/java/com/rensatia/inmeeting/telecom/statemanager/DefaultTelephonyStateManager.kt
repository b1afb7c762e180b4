/*
 * Tracks the device's phone call state and publishes it as an observable TelephonyStates value.
 * Construction runs initialize(), which picks a path by SDK level: on S and above it registers a
 * TelephonyCallback, but only when READ_PHONE_STATE is granted; below S it uses the older
 * PhoneStateListener. Both listeners pass the raw TelephonyManager state through getBJNPhoneState
 * and write the result into stateVariable, which callers read through currentTelephonyState. The
 * listening flag stops initialize() from registering twice, and deInit() clears it, so the two
 * calls can be repeated in that order. Devices without telephony get NoneSupported and no
 * listener.
 */
package com.rensatia.inmeeting.telecom.statemanager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyCallback.CallStateListener
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.rensatia.inmeeting.telecom.TelephonyStateManager
import com.rensatia.inmeeting.telecom.TelephonyStates
import com.bjnclientcoreandroid.hasTelephony
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import timber.log.Timber

internal class DefaultTelephonyStateManager(private val context: Context) :
    TelephonyStateManager {
    /**
     * True only while a listener is registered; initialize() skips registration while it is set.
     */
    private var listening = false
    private var telephonyManager: TelephonyManager? =
        null

    /**
     * This initializer runs before init, while telephonyManager is still null, so callState is
     * null and the else branch yields CallStatesIdle; the real state arrives only with the first
     * callback.
     */
    private val stateVariable = ObservableVariable(
        getBJNPhoneState(telephonyManager?.callState)
    )
    /**
     * Only one of the two listeners is non-null, chosen once by SDK level at construction; on S
     * and above this one exists and phoneStateListener is null.
     */
    private val callStateListener: CallStateCallback? =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            object : CallStateCallback() {
                override fun onCallStateChanged(state: Int) {
                    val states = getBJNPhoneState(state)
                    Timber.tag("DefaultTelephonyStateManager")
                        .i("PSTN: Phone state changed: $states")
                    stateVariable.value = states
                }
            }
        } else {
            null
        }

    private val phoneStateListener: PhoneStateListener? =
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            object : PhoneStateListener() {
                @Deprecated("Deprecated in Java")
                override fun onCallStateChanged(state: Int, phoneNumber: String) {
                    val states = getBJNPhoneState(state)
                    Timber.tag("DefaultTelephonyStateManager")
                        .i("PSTN: Phone state changed: $states")
                    stateVariable.value = states
                }
            }
        } else {
            null
        }

    override val currentTelephonyState: ObservableValue<TelephonyStates> =
        stateVariable.readonly()

    /**
     * Null or any unknown code falls back to CallStatesIdle; the null read during construction is
     * one such case.
     */
    private fun getBJNPhoneState(callState: Int?): TelephonyStates {
        return when (callState) {
            TelephonyManager.CALL_STATE_OFFHOOK -> TelephonyStates.CallStatesOffHook
            TelephonyManager.CALL_STATE_IDLE -> TelephonyStates.CallStatesIdle
            TelephonyManager.CALL_STATE_RINGING -> TelephonyStates.CallStatesRinging
            else -> TelephonyStates.CallStatesIdle
        }
    }

    companion object {}

    /**
     * This block sits after the listener fields, so both are already built when initialize() reads
     * them.
     */
    init {
        initialize()
    }

    override fun deInit() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // The callback is removed only while the permission is still granted; otherwise
            // nothing is unregistered and listening keeps its value.
            when (ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE
            )) {
                PackageManager.PERMISSION_GRANTED -> {
                    callStateListener?.let {
                        telephonyManager?.unregisterTelephonyCallback(it)
                        listening = false
                    }
                }
            }
        } else {
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
            listening = false
        }
    }

    override fun initialize() {
        if (context.hasTelephony()) {
            if (!listening) {
                telephonyManager = (context.getSystemService(Context.TELEPHONY_SERVICE)
                        as TelephonyManager)

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    when (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_PHONE_STATE
                    )) {
                        PackageManager.PERMISSION_GRANTED -> {
                            callStateListener?.let {
                                // Callbacks arrive on the main executor, so stateVariable is
                                // written from the main thread.
                                telephonyManager?.registerTelephonyCallback(
                                    ContextCompat.getMainExecutor(context), it
                                )
                                listening = true
                            }
                        }

                        else -> {
                            // Nothing is registered and listening stays false, so a later
                            // initialize() call tries again.
                            Timber.tag("DefaultTelephonyStateManager")
                                .i("READ_PHONE_STATE Permission Not Granted")
                        }
                    }
                } else {
                    telephonyManager?.listen(
                        phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE
                    )
                    listening = true
                }
            }
        } else {
            stateVariable.value = TelephonyStates.NoneSupported
            Timber.tag("DefaultTelephonyStateManager").i("FEATURE_TELEPHONY not supported")
        }
    }

    /**
     * Joins TelephonyCallback and CallStateListener in one type, so a single object can be passed
     * to registerTelephonyCallback and unregisterTelephonyCallback.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private abstract class CallStateCallback : TelephonyCallback(), CallStateListener {
        abstract override fun onCallStateChanged(state: Int)
    }
}
