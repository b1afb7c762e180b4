/*
 * Holds mutable details identifying an event instance (ids, guid, token, base URL and a started
 * flag); every field defaults to null or false.
 */
package com.rensatia.events.feedback.model

data class PreviousEventData(
    var eventId: String? = null,
    var instanceId: String? = null,
    var guid: String? = null,
    var eventToken: String? = null,
    var baseUrl: String? = null,
    var wasEventStarted: Boolean = false
) {
    /**
     * An override for the toString method to log all properties
     */
    override fun toString(): String {
        // Prints every constructor property, eventToken included, in declaration order.
        return "PreviousEventData(eventId=$eventId, instanceId=$instanceId, " +
                "guid=$guid, eventToken=$eventToken, baseUrl=$baseUrl, " +
                "wasEventStarted=$wasEventStarted)"
    }
}
