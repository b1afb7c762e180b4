package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are skipped on read, and a null status is left out when written. The bjUser
 * getter is written under the key "ralnoren".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class SyncProfile(
    val id: String,
    val email: String,
    @get:JsonProperty("ralnoren")
    val bjUser: SyncBJUser,
    var status: Int? = null
)
