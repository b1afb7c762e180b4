/*
 * Models a group as the API returns it, with unknown JSON fields ignored on read. The three
 * boolean flags use JSON keys without the "is" prefix. userProfiles turns the raw profile entries
 * into UserProfile objects for the app.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelvatix.messaging.core.repo.UserProfile

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
data class GroupResponse
    constructor(
        val id: String,
        val members: List<String>,
        val creatorId: String,
        val createdTime: Long,
        val updatedTime: Long,
        var name: String? = null,
        var description: String? = null,
        var avatar: String? = null,
        var background: String? = null,
        val adminIds: List<String>? = null,
        val profiles: List<SyncProfiles>? = null,
        val membersAdded: List<String>? = null,
        @get:JsonProperty("admin") val isAdmin: Boolean? = null,
        @get:JsonProperty("private") val isPrivate: Boolean? = null,
        @get:JsonProperty("channel") val isChannel: Boolean? = null,
    ) {
        // Hidden from JSON and rebuilt on each access rather than stored. A null profiles list
        // gives an empty list. Each entry takes the profile id plus the user id, first name and
        // last name from its bjUser.
        @get:JsonIgnore
        val userProfiles: List<UserProfile>
            get() =
                profiles?.map { syncProfiles ->
                    UserProfile(
                        syncProfiles.profile.id,
                        syncProfiles.profile.bjUser.userId,
                        syncProfiles.profile.bjUser.firstName,
                        syncProfiles.profile.bjUser.lastName,
                    )
                } ?: emptyList()
    }
