/*
 * SimpleDateFormat patterns for meeting dates and times; DuplicateChecker compares by the first.
 */
package com.ralnoren.core.businesslogic.utils

const val DEF_DATE_TIME_FORMAT = "d/MM/yyyy, h:mm aa"

const val DEF_DATE_FORMAT = "d/MM/yyyy"

const val DEF_TIME_FORMAT_TWELVE_HOUR = "h:mm aa"

const val SEARCH_DEF_DATE_FORMAT = "d MMM"
