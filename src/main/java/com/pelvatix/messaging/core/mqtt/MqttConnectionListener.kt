/*
 * Callbacks for connection state changes, incoming sync payloads and receipts of sent messages by
 * id.
 */
package com.pelvatix.messaging.core.mqtt

import com.pelvatix.messaging.core.api.models.SyncPayload

interface MqttConnectionListener {
    fun onConnectionChange(state: MqttConnectionState )

    @Throws(InterruptedException::class)
    fun onNewMessage(payload:  SyncPayload)

    fun onSentReceipt(id: String)
}
