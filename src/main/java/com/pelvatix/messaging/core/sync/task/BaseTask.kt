/*
 * Declares a task contract with a suspending start and a stop that returns a Boolean.
 */
package com.pelvatix.messaging.core.sync.task

interface BaseTask {
    suspend fun start()
    suspend fun stop(): Boolean
}
