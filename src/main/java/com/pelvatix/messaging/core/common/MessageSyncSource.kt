/*
 * Message origins; isSyncSource is true only for SYNC and MQTT, not for RESTORE or LOCAL.
 */
package com.pelvatix.messaging.core.common

enum class MessageSyncSource {
    MQTT, SYNC, RESTORE, LOCAL;

    companion object{
        fun isSyncSource(type: MessageSyncSource): Boolean {
            return type == MessageSyncSource.SYNC || type == MessageSyncSource.MQTT
        }
    }
}
