/*
 * Role name matched by the event filter, and the parser's log tag.
 */
package com.ralnoren.core.businesslogic.calendar.event

const val PT_ATTENDEE = "Attendee"

internal const val EVENT_DATA_PARSER: String = "EventDataParser"
