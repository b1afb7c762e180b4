/*
 * Declares starting and stopping of delta sync, with stop reporting a Boolean.
 */
package com.pelvatix.messaging.core.sync

interface DeltaSyncManger {
    suspend fun start()
    suspend fun stop(): Boolean
}
