/*
 * Holds one compile-time string code for each video layout name.
 */
package com.rensatia.inmeeting.roster

object VideoLayoutConstants {
    const val VIDEO_CURRENT_SPEAKER: String = "1"
    const val VIDEO_CONTINUOUS_PRESENCE: String = "2"
    const val VIDEO_CONSTANT_PRESENCE: String = "3"
    const val VIDEO_FILMSTRIP: String = "4"
}
