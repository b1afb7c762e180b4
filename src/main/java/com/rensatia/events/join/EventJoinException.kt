package com.rensatia.events.join

/** Causes an event join fails with. */
sealed class EventJoinException(message: String) : Exception(message) {
    object NetworkUnavailable : EventJoinException("Network unavailable")
    object JoinFailed : EventJoinException("Event join failed")
}
