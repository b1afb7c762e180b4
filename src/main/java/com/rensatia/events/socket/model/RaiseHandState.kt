package com.rensatia.events.socket.model

/**
 * Promotion (raise hand) state of an event participant; the wire values are the constant names.
 */
enum class RaiseHandState {
    NONE,
    REJECTED,
    INVITED,
    REQUESTED,
    APPROVED
}
