/*
 * Holds the log tag for OutlookEventDataParser's Timber output.
 */
package com.ralnoren.core.businesslogic.calendar.event

internal const val TAG = "OutlookEventDataParser"
