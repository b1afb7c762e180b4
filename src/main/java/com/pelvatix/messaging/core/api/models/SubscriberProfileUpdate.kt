package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only mutedGroups and status have defaults; bjUser is serialized under the key "ralnoren".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class SubscriberProfileUpdate(
    val id: String,
    val updatedTime: Long,
    @get:JsonProperty("ralnoren") val bjUser: SyncBJUser,
    val mutedGroups: List<String>? = null,
    var status: Int? = null,
)
