/*
 * Authentication outcome: a status plus a mutable optional message and an error code (default 0).
 */
package com.pelvatix.messaging.core.auth

data class AuthResult(
    val status: AuthStatus,
    var message: String? = null,
    var errorCode: Int? = 0
)
