/*
 * Log tag used by GoogleEventDataParser.
 */
package com.ralnoren.core.businesslogic.calendar.event

internal const val GOOGLE_EVENT_DATA_PARSER = "GoogleEventDataParser"
