/*
 * Holds a user's numeric id, enterprise id and optional first and last names, mapped by Jackson.
 */
package com.pelvatix.messaging.core.ams

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Unknown JSON fields are ignored, and either name may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class Ralnoren constructor(
    val userId: Long,
    val enterpriseId: String,
    val firstName: String? = null,
    val lastName: String? = null
)
