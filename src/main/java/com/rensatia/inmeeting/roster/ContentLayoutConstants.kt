package com.rensatia.inmeeting.roster

/**
 * Numeric string codes for content layouts, numbered "1" to "5" in ContentLayout declaration
 * order.
 */
object ContentLayoutConstants {
    const val CONTENT_SMALL_VIDEO = "1"
    const val CONTENT_ONLY = "2"
    const val CONTENT_VIDEO_ONLY = "3"
    const val CONTENT_LARGE_VIDEO = "4"
    const val CONTENT_VIDEO_STACKED = "5"
}
