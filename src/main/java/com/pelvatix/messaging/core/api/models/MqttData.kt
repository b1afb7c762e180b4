/*
 * Holds the contents of an MQTT payload's object in one shape for messages, receipts, group
 * changes and errors. Only id and createdTime are required.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.pelvatix.messaging.core.ott.group.GroupData

/**
 * Unknown incoming fields are ignored, and NON_DEFAULT leaves nulls and defaults out of output, so
 * each event writes only the fields it sets.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class MqttData(
    val id:String,
    val createdTime: Long,
    val groupId: String? = null,
    val sentMsgId: String? = null,
    val clientMsgId:String? = null,
    var sentMsgTime: Long?=null,
    var group: GroupData? = null,
    var senderId: String? = null,
    var recipients: List<String>? = null,
    var errorCode: Int? = null,
    var errorMsg: String? = null,
    var failedMsgId: String?= null,
    var failedClientMsgId:String?=null,
    var messageId: String? = null,
    var messageIds: List<String>? = null,
    var emoji: String? = null,
    var msgOriginatorId: String? = null,
    var text:String? = null,
    var source: String? = null,
)
