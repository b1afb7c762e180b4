/*
 * Deprecated Jackson model of a group; unknown JSON fields are ignored, and the optional fields
 * default to null.
 */
package com.pelvatix.messaging.core.ott.group

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Deprecated(message = "use Sync models")
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
data class GroupData(
    val id: String,
    val members: List<String>,
    val creatorId: String,
    val createdTime: Long,
    val updatedTime: Long,
    val profiles: List<GroupProfiles>? = null,
    var name: String? = null,
    val senderId: String? = null,
    var enterpriseId: String? = null,
    @get:JsonProperty("private")
    val is1x1: Boolean? = null,
)
