/*
 * Jackson response holding GroupIdResponse entries and a last sync time; the getter publishes the
 * entries under the JSON name "object".
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class GetGroupIdResponse(
        @get:JsonProperty(value = "object") val data: List<GroupIdResponse>, val lastSyncTime: Long)
