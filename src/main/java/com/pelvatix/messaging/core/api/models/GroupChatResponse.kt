/*
 * Response envelope that pairs a payload type with one group chat object.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class GroupChatResponse
/**
 * The JSON key object maps onto data, since object is a Kotlin keyword.
 */
constructor(val type : PayloadType, @JsonProperty("object") val data: GroupChatObjectResponse)
