/*
 * Names the single-letter string codes for each kind of roster endpoint update.
 */
package com.rensatia.inmeeting.roster

object RosterUpdateConstants {
    const val ENDPOINT_ADDED: String = "a"
    const val ENDPOINT_DELETED: String = "d"
    const val ENDPOINT_MODIFIED: String = "m"
    const val ENDPOINT_FULL_UPDATE: String = "f"
}
