/*
 * Carries a group id and the time the last message was seen.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class GroupIdResponse
/**
 * timeOfLastMsgSeen is mutable and is left out of the JSON while null.
 */
constructor(val groupId: String, var timeOfLastMsgSeen: Long? = null)
