/*
 * User identity with a numeric id, names and an enterprise id; every field is non-null and has no
 * default.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class SyncBJUser(
    val userId: Long,
    val firstName: String,
    val lastName: String,
    val enterpriseId: String
)
