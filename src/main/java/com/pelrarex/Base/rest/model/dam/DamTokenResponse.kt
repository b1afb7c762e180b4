/*
 * Holds a token and its expiry, with the expiry kept as a nullable string.
 */
package com.pelrarex.Base.rest.model.dam

data class DamTokenResponse(
    val expiresIn: String? = null,
    val token: String? = null
)
