/*
 * Frame-rate constants whose values match the number in each name; FPS_DEFAULT is zero.
 */
package com.rensatia.media.cdl.constraints

object VideoFrameRate {
    const val FPS_DEFAULT = 0
    const val FPS_3 = 3
    const val FPS_7 = 7
    const val FPS_15 = 15
    const val FPS_30 = 30
}
