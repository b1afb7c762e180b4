/*
 * Holds the auth key and subscribe key that Jackson reads from JSON.
 */
package com.pelrarex.Base.rest.model.closedcaptioning

import com.fasterxml.jackson.annotation.JsonProperty

data class PubnubCredentials(
    @JsonProperty("authKey") val authKey: String,
    @JsonProperty("subscribeKey") val subscribeKey: String
)
