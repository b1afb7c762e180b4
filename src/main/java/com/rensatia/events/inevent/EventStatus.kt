/*
 * States an event moves through, as published by EventStateManager; only Ended carries data, a
 * reason string, so it compares by value while the rest are singletons.
 */
package com.rensatia.events.inevent

sealed class EventStatus {
    object NotStarted : EventStatus()
    data class Ended(val reason: String) : EventStatus()
    object Preparing : EventStatus()
    object StreamingRequested : EventStatus()
    object WaitingToStart : EventStatus()
    object Started : EventStatus()
    object PauseRequested : EventStatus()
    object WaitingToPause : EventStatus()
    object Paused : EventStatus()
    object WaitingToResume : EventStatus()
    object ResumeRequested : EventStatus()
    object Resumed : EventStatus()
}
