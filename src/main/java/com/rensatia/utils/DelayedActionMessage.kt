/*
 * A message type code plus an optional payload, carried as Message.what and obj.
 */
package com.rensatia.utils

data class DelayedActionMessage(val messageType: Int, val message: Any?)
