package com.rensatia.utils

/**
 * Represents state a screen is currently using
 */
sealed class LifecycleState {
    object Created : LifecycleState()
    object Started : LifecycleState()
    object Resumed : LifecycleState()
    object Paused : LifecycleState()
    /**
     * isConfigChanged is true only when an Activity stops because its configuration is changing.
     */
    data class Stopped(val isConfigChanged: Boolean) : LifecycleState()
    object Destroyed : LifecycleState()
}
