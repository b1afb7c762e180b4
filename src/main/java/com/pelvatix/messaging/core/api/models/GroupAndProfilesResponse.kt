/*
 * Jackson response holding group info and optional member sync profiles, and also exposing those
 * members as UserProfile objects.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.pelvatix.messaging.core.repo.UserProfile

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class GroupAndProfilesResponse(var groupInfo: List<GroupInfoResponse>, var memberInfo: List<SyncProfiles>?=null ) {
  /**
   * Not stored and kept out of JSON, this is rebuilt on every access; each entry becomes a
   * UserProfile from its profile id and bjUser names, and a null memberInfo gives an empty list.
   */
  @get:JsonIgnore val userProfiles: List<UserProfile>
    get() = memberInfo?.map { it -> UserProfile(it.profile.id, it.profile.bjUser.userId,
            it.profile.bjUser.firstName, it.profile.bjUser.lastName) } ?: emptyList()
}
