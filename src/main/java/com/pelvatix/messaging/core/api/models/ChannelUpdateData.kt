/*
 * Jackson model for a channel change, carrying sender, recipients, creation time, group id,
 * numeric codes of the changed fields and the full group response.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChannelUpdateData(
        val id: String,
        val senderId: String,
        val recipients: List<String>,
        val createdTime: Long,
        val groupId : String,
        val changedFields: List<Int>,
        val group: GroupResponse
)
