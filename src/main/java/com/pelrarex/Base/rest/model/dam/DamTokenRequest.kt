/*
 * Request that holds a grant type and a token, both of which default to null.
 */
package com.pelrarex.Base.rest.model.dam

data class DamTokenRequest(
    val grantType: String? = null,
    val token: String? = null
)
