/*
 * Signals from MeetingContainer after a meeting scope is built and after it is torn down.
 */
package com.rensatia.di.inmeeting

sealed class MeetingContainerEvent {
    object Created : MeetingContainerEvent()
    object Destroyed : MeetingContainerEvent()
}
