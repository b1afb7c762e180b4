/*
 * Bundles read-status, delete-status and message lists into one JSON body; lists left null are
 * omitted when written, and unknown fields are ignored on read.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class MessageByGroup(
    var readConvStatus: List<ReadConversationStatus>? = null,
    var deleteConvStatus: List<DeleteConvStatus>? = null,
    var messages: List<MessageResponse>? = null
)
