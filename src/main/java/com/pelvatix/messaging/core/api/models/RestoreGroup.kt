/*
 * Holds a group's id, members, timestamps and optional settings for Jackson mapping, with two
 * helpers that classify channels from the nullable flags.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped on read; on write, NON_DEFAULT leaves out properties such as null
 * names or lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class RestoreGroup(val id: String,
                        val members: List<String>,
                        val creatorId: String? = null,
                        val createdTime: Long,
                        val updatedTime: Long,
                        var name: String? = null,
                        var avatar: String? = null,
                        var background: String? = null,
                        val senderId: String? = null,
                        var enterpriseId: String? = null,
                        var adminIds: List<String>? = null,
                        var membersAdded: List<String>? = null,
                        var membersRemoved: List<String>? = null,
                        var description: String? = null,
                        @get:JsonProperty("private")
                        val isPrivate: Boolean? = null,
                        @get:JsonProperty("channel")
                        val isChannel: Boolean? = null

)
{
    @JsonIgnore
    fun isPrivateChannel() = isPrivate == true && isChannel == true

    /**
     * isPrivate must be explicitly false, so a channel with null isPrivate is neither private nor
     * public.
     */
    @JsonIgnore
    fun isPublicChannel() = isPrivate == false && isChannel == true
}
