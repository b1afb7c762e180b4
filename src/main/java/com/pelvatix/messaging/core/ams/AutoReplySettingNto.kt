/*
 * Carries an auto-reply setting, made of an end time and a reply message, for Jackson to map to
 * and from JSON.
 */
package com.pelvatix.messaging.core.ams

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON fields are skipped, so they do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class AutoReplySettingNto constructor(
    @JsonProperty("endDate") val endDate: Long,
    @JsonProperty("message") val message: String
)
