package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

/**
 * Data holder for SAML Login redirect URL response
 */
@JsonClass(generateAdapter = true)
data class SAMLAuthResponse(val idPLoginUrl: String)
