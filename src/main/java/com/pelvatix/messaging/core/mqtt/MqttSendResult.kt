package com.pelvatix.messaging.core.mqtt

data class MqttSendResult(val isSuccess: Boolean, val errorCode: Int? = null) {
  /**
   * True when [errorCode] is one of the MQTT reason codes treated as a connection issue; the
   * send loop stops on these. False when there is no error code.
   */
  fun isConnectionIssue(): Boolean {
    // A null error code and any code not listed give false, so the send loop moves on to the next
    // item.
    return when (errorCode) {
      0, 1, 2, 3, 4, 6, 128, 32201,
      32000, 32001, 32002,
      32101, 32102, 32103, 32104, 32105, 32106,
      32109, 32110, 32111 -> true
      else -> false
    }
  }
}
