/*
 * Deprecated Jackson model of a group user; unknown JSON fields are ignored on read, and
 * NON_DEFAULT limits which fields are written.
 */
package com.pelvatix.messaging.core.ott.group

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@Deprecated(message = "use Sync models")
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
data class GroupBJUser(
    val userId: Long,
    val firstName: String,
    val lastName: String,
    val title: String
)
