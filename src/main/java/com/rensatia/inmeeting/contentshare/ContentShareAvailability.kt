/*
 * Whether content sharing can start, with a reason when it cannot.
 */
package com.rensatia.inmeeting.contentshare

sealed class ContentShareAvailability {
    object Available : ContentShareAvailability()
    data class UnAvailable(val reason: UnAvailableReason) : ContentShareAvailability()
}
