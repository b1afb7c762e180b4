/*
 * Holds one outgoing group request with optional recipients, text, emoji, media, mentions and
 * meeting details, read and written as JSON by Jackson, with media under the key payload.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped when reading, and null fields are left out when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class SendData(
     val groupId: String,
     val recipients: List<String>? = null,
     val text: String? = null,
     val emoji: String? = null,
     val clientMsgId: String? = null,
     var messageIds:List<String>? = null,
     val timeOfLastMsgSeen:Long?=null,
     val subject:String? = null,
    @JsonProperty("payload") var media: List<MediaPayload>? = null,
    var meetingId:String? = null,
    var meetingLink:String? = null,
    var meetingPasscode:String? = null,
    var meetingStartTime:Long? = null,
    var meetingEndTime:Long? = null,
     var mentionedType:String? = null,
     var mentioned: List<String>? = null,

)
