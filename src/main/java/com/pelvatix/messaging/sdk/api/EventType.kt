/*
 * Kinds of EventMessage: call log events or meeting events.
 */
package com.pelvatix.messaging.sdk.api

enum class EventType {
    CALL_LOG_EVENT, MEETING_EVENT
}
