/*
 * Enumerates the five outcomes an AuthResult status can report.
 */
package com.pelvatix.messaging.core.auth

enum class AuthStatus {
    SUCCESS,
    MESSAGING_DISABLED,
    UNAUTHORIZED,
    ACCESS_DENIED,
    FAILED
}
