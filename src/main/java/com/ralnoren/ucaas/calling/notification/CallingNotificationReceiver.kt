/*
 * Handles the broadcast sent by the reject button of the incoming-call notification. When the
 * intent carries REJECT_CALL set to true, it ends the call through the calling SDK, queues a check
 * that refreshes call logs once the call has disconnected, and removes the notification with id
 * 1008. Each dependency is injected lazily through Koin, so it is resolved on first use inside
 * onMAMReceive.
 */
package com.ralnoren.ucaas.calling.notification

import android.content.Context
import android.content.Intent

import com.rensatia.RalnoRenClient
import com.ralnoren.ucaas.calling_core.CallLogsManager
import com.ralnoren.ucaas.calling_core.CallingManager
import com.ralnoren.ucaas.calling_core.CallingSDKManager
import com.ralnoren.ucaas.calling_core.model.UpdateCallLogsState
import com.ralnoren.ucaas.calling_core.model.VoiceCallState
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

const val REJECT_CALL = "REJECT_CALL"

class CallingNotificationReceiver: MAMBroadcastReceiver(), KoinComponent {
    private val callLogsManager: Lazy<CallLogsManager> = inject()
    private val callingSdkManager: Lazy<CallingSDKManager> = inject()
    private val callingManager: Lazy<CallingManager> = inject()
    private val ralnoRenClient: Lazy<RalnoRenClient> = inject()

    override fun onMAMReceive(context: Context?, intent: Intent?) {
       Timber.tag("CallingNotificationReceiver").i("OnReceive Called")
       // A null intent or a missing extra both fall back to false, so any other broadcast reaching
       // this receiver does nothing beyond the log line.
       if(intent?.getBooleanExtra(REJECT_CALL, false) == true) {
            callingSdkManager.value.endCall()
           // Call logs are refreshed if the state is Disconnected once the posted endCall has run
           // on the SDK thread.
           callingSdkManager.value.postRunnable {
               if(callingManager.value.voiceCallState.value is VoiceCallState.Disconnected) {
                   callLogsManager.value.updateCallLogsState(UpdateCallLogsState.Update)
               }
           }
            ralnoRenClient.value.bjNotificationManager.clearAndroidNotificationById(1008)
        }
    }
}
