/*
 * Request naming a group, with an optional message count, start time and channel flag.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class GroupItemRequest constructor(
    @JsonProperty("groupId")
    val id: String,
    @JsonProperty("number")
    val count: Long? = null,
    @JsonProperty("startTime")
    val timestamp: Long? = null,
    @JsonProperty("channel")
    val channel: Boolean? = null
)
