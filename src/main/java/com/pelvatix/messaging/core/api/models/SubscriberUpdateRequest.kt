/*
 * Mutable request body holding muted groups and an update time, zero by default.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonProperty

class SubscriberUpdateRequest {

    @JsonProperty("mutedGroups")
    var mutedGroups: List<String>? = null

    @JsonProperty("updatedTime")
    var updatedTime: Long = 0
}
