/*
 * Fixed set of four channel values, from UI to DELTA_SYNC.
 */
package com.pelvatix.messaging.core.api.models

enum class SyncChannel {
    UI,
    RESTORE,
    MQTT,
    DELTA_SYNC
}
