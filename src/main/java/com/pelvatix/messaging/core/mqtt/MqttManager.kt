/*
 * Suspending start, stop and typing-event operations of an MQTT connection, where stop reports a
 * Boolean result.
 */
package com.pelvatix.messaging.core.mqtt

interface MqttManager {

    suspend fun start()
    suspend fun stop() : Boolean
    suspend fun sendTypingEvent(id: Long)
}
