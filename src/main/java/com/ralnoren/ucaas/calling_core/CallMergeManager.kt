/*
 * Merges other session calls into the active call that CallingManager reports, or splits the last
 * merged call back out. The calls come from the SDK session's call list. Each method does nothing
 * when there is no active call.
 */
package com.ralnoren.ucaas.calling_core

import com.pelvatix.calling.sdk.CallingSdk
import com.pelvatix.calling.sdk.core.CallVector

class CallMergeManager(
    private val callingManager: CallingManager,
    private val callingSdk: CallingSdk,
    private val logger: CallingSDKLogger
) {

    fun mergeAllCall() {
        callingManager.getActiveCall()?.let { activeCall ->
            logger.writeAppLog("Merge call: active call ${activeCall.ucaasCallId}\n")
            val list = callingSdk.session.callList
            val toMergeCalls = CallVector();
            // Every session call except the active one, compared by equality, goes into the
            // vector, so with three calls in the session the active call receives two.
            list.forEach { call ->
                logger.writeAppLog("Merge call: call in list ${call.ucaasCallId}\n")
                if (call != activeCall) {
                    logger.writeAppLog("Merge call: add call ${call.ucaasCallId}")
                    toMergeCalls.add(call)
                }
            }

            // merge is called only when at least one other call was found.
            if (toMergeCalls.size > 0) {
                logger.writeAppLog("Merge call: ${toMergeCalls.size} calls\n")
                activeCall.merge(toMergeCalls)
            } else {
                logger.writeAppLog("Merge call: no call to merge\n")
            }
        }
    }

    fun mergeCall(callId: String) {
        callingManager.getActiveCall()?.let { activeCall ->
            val call = callingSdk.session.callList.firstOrNull {
                it.callInfo.call_id == callId
            }
            if (call != null) {
                val toMergeCalls = CallVector();
                toMergeCalls.add(call)
                activeCall.merge(toMergeCalls)
            }
        }
    }

    fun unmergeOne() {
        callingManager.getActiveCall()?.let { activeCall ->
            logger.writeAppLog("Unmerge call: active call ${activeCall.ucaasCallId}\n")
            if (!activeCall.isConference) {
                logger.writeAppLog("Unmerge call: call is not merged call\n")
            } else {
                // The last entry of mergedCallList is the one split off, so repeated calls remove
                // merged calls one at a time from the end.
                val lastCall = activeCall.mergedCallList?.last()
                val callVector = CallVector()
                callVector.add(lastCall)

                logger.writeAppLog("unmerge call: ${lastCall?.ucaasCallId}\n")
                activeCall.unmerge(lastCall, false);
            }
        }
    }
}
