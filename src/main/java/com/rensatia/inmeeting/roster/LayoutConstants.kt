package com.rensatia.inmeeting.roster

/**
 * Layout codes; "4" and "2" also appear among ContentLayoutConstants values.
 */
object LayoutConstants {
    const val VIDEO_LAYOUT = "4"
    const val CONTENT_LAYOUT = "2"
}
