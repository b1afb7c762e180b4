/*
 * Connection and login outcomes that listeners receive through onConnectionChange.
 */
package com.pelvatix.messaging.core.mqtt

enum class MqttConnectionState {
    UNKNOWN,
    LOGIN_SUCCESS,
    CONNECTED,
    INVALID_CREDENTIALS,
    LOGIN_FAILED,
    FAILED,
    LOST
}
