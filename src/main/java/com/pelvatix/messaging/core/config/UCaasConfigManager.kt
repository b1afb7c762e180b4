/*
 * Contract for a suspending configuration sync that returns a Boolean result.
 */
package com.pelvatix.messaging.core.config

interface UCaasConfigManager {

    suspend fun syncConfig(): Boolean

}
