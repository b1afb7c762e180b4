/*
 * Describes a partial channel update: only id is required, and every other field stays null unless
 * a caller sets it.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Not a data class, so no copy or equals is generated; most fields are var and can be filled after
 * construction, but promotedAdminIds is val and is set only through the constructor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
class UpdateChannelRequest(
    val id: String,
    val channel: Boolean = true,

    var name: String? = null,
    var description: String? = null,
    @JsonProperty("avatar")
    var avatarUrl: String? = null,
    @JsonProperty("background")
    var backgroundUrl: String? = null,

    @JsonProperty("admin")
    var admin: Boolean? = null,

    var membersAdded: List<String>? = null,

    var demotedAdminIds: Set<String>? = null,
    val promotedAdminIds: Set<String>? = null,

    var membersRemoved: MutableList<Long>? = null
)
