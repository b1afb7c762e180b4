/*
 * Pairs a group id with an optional restore group; a null group is omitted from serialized output.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class GroupInfoResponse(var id:String, var group: RestoreGroup? = null)
