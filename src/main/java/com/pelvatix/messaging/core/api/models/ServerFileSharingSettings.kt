/*
 * Immutable file sharing settings read from JSON.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Serialization leaves out fields at their defaults: false, zero size and an empty type list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class ServerFileSharingSettings(
    val enabled: Boolean? = false,
    val fileSize: Long? = 0,
    val allowedFileTypes: List<String>? = emptyList()
)
