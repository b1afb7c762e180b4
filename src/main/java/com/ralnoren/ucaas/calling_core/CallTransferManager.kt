/*
 * Transfers a call on the SDK manager's posted runnable, picking what to transfer from the calls
 * CallingManager holds at that moment.
 */
package com.ralnoren.ucaas.calling_core

class CallTransferManager(
    private val callingManager: CallingManager,
    private val callingSDKManager: CallingSDKManager,
    private val logger: CallingSDKLogger
) {
    fun transferCall(numberToTransfer: String) {
        callingSDKManager.postRunnable {
            // With both an active and a held call, the active call is transferred to the held one
            // and numberToTransfer is ignored.
            if ((callingManager.getActiveCall() != null) && (callingManager.getHeldCall() != null)) {
                callingManager.getActiveCall()?.transfer(callingManager.getHeldCall())
            } else if ((callingManager.getActiveCall() != null) || (callingManager.getIncomingCall() != null)
            ) {
                var number = numberToTransfer
                logger.writeAppLog("Transfer Active Call to $number")
                // A ten-digit number gets a +1 prefix, so 2125550123 becomes +12125550123; numbers
                // of other lengths pass through unchanged.
                if (number.length == 10) {
                    number = "+1$number"
                }
                // An active call takes precedence over an incoming one; with neither, nothing is
                // transferred.
                if (callingManager.getActiveCall() != null) {
                    callingManager.getActiveCall()?.transfer(number)
                } else if (callingManager.getIncomingCall() != null) {
                    callingManager.getIncomingCall()?.transfer(number)
                }
            }
        }
    }
}
