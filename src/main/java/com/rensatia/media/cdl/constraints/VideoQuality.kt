/*
 * Quality constants whose values equal the number in each name; UNKNOWN is zero.
 */
package com.rensatia.media.cdl.constraints

object VideoQuality {
    const val UNKNOWN = 0
    const val P_45 = 45
    const val P_90 = 90
    const val P_180 = 180
    const val P_360 = 360
    const val P_720 = 720
}
