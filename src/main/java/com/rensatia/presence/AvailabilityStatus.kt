/*
 * Models presence as four singleton statuses, each holding the string sent in messages, and turns
 * such a string back into its status.
 */
package com.rensatia.presence

sealed class AvailabilityStatus(val message: String) {
    object Available : AvailabilityStatus("Available")
    object Away : AvailabilityStatus("Away")
    object DoNotDisturb : AvailabilityStatus("DoNotDisturb")
    object Offline : AvailabilityStatus("Offline")

    companion object {
        /**
         * Matching is exact and case-sensitive; any other string yields Offline.
         */
        fun mapMessageToType(message: String) = when (message) {
            Available.message -> Available
            Away.message -> Away
            DoNotDisturb.message -> DoNotDisturb
            Offline.message -> Offline
            else -> Offline
        }
    }
}
