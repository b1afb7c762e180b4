/*
 * Two integer speaker group codes: PRIMARY is 1 and SECONDARY is 2.
 */
package com.rensatia.media.cdl.constraints

object SpeakerGroup {
    const val PRIMARY = 1
    const val SECONDARY = 2
}
