/*
 * Server chat settings, with each field nullable and mutable.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Unknown keys are skipped; fields equal to their defaults, such as false or null, are left out
 * when serialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class ServerChatSettings(
    var editSentMessage: Boolean? = null,
    var editSentMsgUptoDays: Long? = null,
    var deleteSentMessage: Boolean? = false,
    var channelPassageNotifications: Boolean? = false,
    var searchMsgUptoDays: Long? = null,
    var storeMsgUptoDays: Long? = null,
    var enabled: Boolean? = false
)
