/*
 * Lists the four presence states a contact can report.
 */
package com.pelvatix.messaging.sdk.api.contact

enum class PresenceStatus {
    AVAILABLE,
    AWAY,
    DO_NOT_DISTURB,
    OFFLINE
}
