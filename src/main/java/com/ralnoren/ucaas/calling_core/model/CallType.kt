/*
 * A call is None, or OutGoing or Incoming carrying OnGoingCallDetails.
 */
package com.ralnoren.ucaas.calling_core.model

sealed class CallType {
    object None : CallType()

    data class OutGoing(val details: OnGoingCallDetails) : CallType()

    data class Incoming(val details: OnGoingCallDetails) : CallType()
}
