/*
 * Fixed type codes for delayed actions: WebSocket is 1 and ClosedCaption is 2.
 */
package com.rensatia.utils

sealed class  DelayedActionType (open val messageType: Int) {

    object WebSocket : DelayedActionType(1)

    object ClosedCaption : DelayedActionType(2)
}
