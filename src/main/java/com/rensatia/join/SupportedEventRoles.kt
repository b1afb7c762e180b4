package com.rensatia.join

/**
 * Event roles the host app can take.
 */
enum class SupportedEventRoles {
    ATTENDEE,
    PRESENTER
}
