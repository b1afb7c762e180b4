package com.ralnoren.core.businesslogic.calendar.event

/**
 * Log tag for this parser's Timber output.
 */
private const val TAG = "OutlookEventDataParser"
