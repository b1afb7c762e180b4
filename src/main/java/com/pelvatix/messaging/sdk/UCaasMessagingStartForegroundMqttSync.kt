/*
 * Same start call as the background MQTT variant; no foreground-specific setup.
 */
package com.pelvatix.messaging.sdk

internal suspend fun UCaasMessaging.startForegroundMqttSync() {
    mqttSyncManger.start()
}
