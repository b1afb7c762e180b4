/*
 * Starts mqttSyncManger, the same call the foreground MQTT starter makes.
 */
package com.pelvatix.messaging.sdk

internal suspend fun UCaasMessaging.startBackgroundMqttSync() {
    mqttSyncManger.start()
}
