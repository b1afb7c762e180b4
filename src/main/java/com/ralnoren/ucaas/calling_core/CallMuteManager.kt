/*
 * Reads and sets mute on CallingManager's active call, applying changes through the SDK manager's
 * posted runnable.
 */
package com.ralnoren.ucaas.calling_core

class CallMuteManager(
    private val callingManager: CallingManager,
    private val callingSDKManager: CallingSDKManager,
    private val logger: CallingSDKLogger
) {

    fun isMuted(): Boolean {
        // Reads directly without posting, and reports false when CallingManager is not activated
        // or has no active call.
        return if (callingManager.isActivated()) {
            callingManager.getActiveCall()?.isMuted ?: false
        } else {
            false
        }
    }

    fun setMute(mute: Boolean) {
        callingSDKManager.postRunnable {
            // The active call is looked up when the runnable runs, not when setMute is called.
            if (callingManager.getActiveCall() != null) {
                logger.writeAppLog("mute active call, prev mute State: ${callingManager.getActiveCall()?.isMuted}")
                callingManager.getActiveCall()?.setMute(mute)
            } else {
                logger.writeAppLog("There is no active call to mute\n")
            }
        }
    }
}
