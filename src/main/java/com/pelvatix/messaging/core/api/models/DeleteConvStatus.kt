/*
 * Jackson model holding a member, a time and a group id; unknown JSON fields are skipped, and a
 * null member or groupId is left out.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class DeleteConvStatus(var member: String? = null, var time: Long = 0, var groupId: String? = null)
