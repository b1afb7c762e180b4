package com.ralnoren.ucaas.common.presentationlogic.utility

/**
 * Object to hold tab row defaults.
 */
object TabRowDefaults {

    /**
     * Shared key so every user of this value refers to one string.
     */
    const val TAB="TAB"
}
