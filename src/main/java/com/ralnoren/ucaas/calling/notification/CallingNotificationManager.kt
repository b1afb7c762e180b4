/*
 * Follows CallingManager's voice call state on the main thread. A Ringing state posts the incoming
 * call notification, built from the Incoming call details. Any other state cancels that
 * notification by the same id.
 */
package com.ralnoren.ucaas.calling.notification

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.ralnoren.ucaas.calling_core.CallingManager
import com.ralnoren.ucaas.calling_core.model.CallType
import com.ralnoren.ucaas.calling_core.model.VoiceCallState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Shows the incoming call notification while a call rings and removes it once the call is
 * answered, declined or ends. The id is the one [CallingNotificationReceiver] clears on reject.
 */
class CallingNotificationManager(
    private val callingManager: CallingManager,
    private val callingNotificationUtils: CallingNotificationUtils,
    private val context: Context
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        scope.launch {
            // A StateFlow delivers its current value first, so a call already ringing at
            // construction is shown at once, and the starting None state cancels.
            callingManager.voiceCallState.collect { state ->
                if (state is VoiceCallState.Ringing) showIncomingCall()
                else NotificationManagerCompat.from(context).cancel(CALLING_NOTIFICATION_ID)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun showIncomingCall() {
        // Nothing is posted unless the call type is Incoming, even while the state is Ringing.
        val details = (callingManager.callType as? CallType.Incoming)?.details ?: return
        NotificationManagerCompat.from(context).notify(
            CALLING_NOTIFICATION_ID,
            callingNotificationUtils.getNotificationBuilder(details.name, details.profilePicUrl).build()
        )
    }

    companion object {
        /**
         * Posting and cancelling use one id, so a new ring replaces the earlier notification
         * instead of adding a second one.
         */
        const val CALLING_NOTIFICATION_ID = 1008
    }
}
