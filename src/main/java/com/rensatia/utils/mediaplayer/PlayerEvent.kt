/*
 * Lists player notifications: five fixed objects for lifecycle steps, and an Error that carries a
 * type, a message and a retry count.
 */
package com.rensatia.utils.mediaplayer

/**
 * Sealed class used to deliver player events.
 */
sealed class PlayerEvent {
    object Initialized : PlayerEvent()
    object Playing : PlayerEvent()
    object Paused : PlayerEvent()
    object Stopped : PlayerEvent()
    object DeInitialized : PlayerEvent()
    data class Error(
        val type: String,
        val message: String,
        val retryCount: Int,
    ) : PlayerEvent()
}
