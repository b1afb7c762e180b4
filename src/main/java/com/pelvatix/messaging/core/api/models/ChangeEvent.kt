/*
 * Jackson model pairing a message id with its payload type; unknown JSON fields are skipped when
 * reading.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ChangeEvent(
        val messageId: String,
        val msgType: PayloadType
)
