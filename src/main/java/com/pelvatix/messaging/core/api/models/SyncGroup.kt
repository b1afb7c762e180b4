/*
 * Models a synced group record for Jackson mapping: ids, member lists, timestamps, optional
 * profile and admin fields, and two flags written under the JSON keys private and channel, which
 * the helper methods combine to classify channels.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class SyncGroup(
    val id: String,
    val members: List<String>,
    val creatorId: String? = null,
    val createdTime: Long,
    val updatedTime: Long,
    var name: String? = null,
    var description: String? = null,
    var avatar: String? = null,
    var background: String? = null,
    val senderId: String? = null,
    var enterpriseId: String? = null,
    var adminIds: List<String>? = null,
    var membersAdded: List<String>? = null,
    var membersRemoved: List<String>? = null,
    val profiles: List<SyncProfiles>? = null,
    @get:JsonProperty("private") val isPrivate: Boolean? = null,
    @get:JsonProperty("channel") val isChannel: Boolean? = null,
) {
    /**
     * Both flags must be explicitly true; a null in either flag yields false.
     */
    @JsonIgnore
    fun isPrivateChannel() = isPrivate == true && isChannel == true

    /**
     * A channel whose isPrivate is null counts as neither private nor public.
     */
    @JsonIgnore
    fun isPublicChannel() = isPrivate == false && isChannel == true
}
