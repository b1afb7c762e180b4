/*
 * String constants whose values match the Capability object names in upper case.
 */
package com.rensatia.inmeeting.roster

object CapabilityConstants {
    const val AUDIO = "AUDIO"
    const val VIDEO = "VIDEO"
    const val CONTENT = "CONTENT"
}
