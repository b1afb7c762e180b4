package com.pelrarex.Base.businesslogic.meeting

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.rensatia.RalnoRenClient
import timber.log.Timber

/**
 * Mutes the meeting microphone while a phone call is ringing or active. Created with the meeting
 * scope; [deInitialize] stops listening when the scope ends.
 */
class TelephonyMuteManager(
    context: Context,
    private val ralnoRenClient: RalnoRenClient
) {
    private val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    @Suppress("DEPRECATION")
    private val callStateListener = object : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                Timber.tag(TAG).i("Phone call state $state, muting microphone")
                ralnoRenClient.muteManager?.updateAudioMuteState(true)
            }
        }
    }

    init {
        try {
            @Suppress("DEPRECATION")
            telephonyManager?.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: SecurityException) {
            // Newer Android versions need the phone state permission to listen for calls.
            Timber.tag(TAG).w("Cannot listen for phone calls: ${e.message}")
        }
    }

    fun deInitialize() {
        @Suppress("DEPRECATION")
        telephonyManager?.listen(callStateListener, PhoneStateListener.LISTEN_NONE)
    }

    companion object {
        private const val TAG = "TelephonyMuteManager"
    }
}
