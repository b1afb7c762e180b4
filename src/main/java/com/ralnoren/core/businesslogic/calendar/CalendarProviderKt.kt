@file:JvmName("CalendarProviderKt")

package com.ralnoren.core.businesslogic.calendar

/**
 * The OUTLOOK String for outlook integration
 */
const val OUTLOOK = "Outlook"

/**
 * The GOOGLE String for google integration
 */
const val GOOGLE = "Google"

/**
 * The default value for selected calendar
 */
const val NONE = "None"

/**
 * The NATIVE string for native calendar integration
 */
const val NATIVE = "native"

/**
 * The String for Ralnoren Event
 */
const val NO_TITLE_EVENT_HEADING = "Ralnoren Event"

/**
 * The String for Ralnoren Meeting
 */
const val NO_TITLE_MEETING_HEADING = "Ralnoren Meeting"

/**
 * Format pattern for an Authorization header value. %1$s takes the token, so String.format(BEARER,
 * "abc") gives "Bearer abc"; the $ is escaped so Kotlin does not treat it as a template.
 */
const val BEARER = "Bearer %1\$s"
