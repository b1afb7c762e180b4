/*
 * Defines one flat JSON record, mapped with Jackson, that carries the fields of many kinds of sync
 * events. Only id and createdTime must be given; every other field is nullable and defaults to
 * null, so each event fills just the fields it uses.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped when reading, and NON_DEFAULT leaves null fields out when writing;
 * the constructor takes media from the JSON key payload.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)

data class SyncObject(
    var id: String,
    val createdTime: Long,
    val groupId: String? = null,
    val sentMsgId: String? = null,
    val clientMsgId: String? = null,
    var sentMsgTime: Long? = null,
    var group: SyncGroup? = null,
    var senderId: String? = null,
    var recipients: List<String>? = null,
    var errorCode: Int? = null,
    var errorMsg: String? = null,
    var failedMsgId: String? = null,
    var failedClientMsgId: String? = null,
    var messageId: String? = null,
    var messageIds: List<String>? = null,
    var emoji: String? = null,
    var msgOriginatorId: String? = null,
    var text: String? = null,
    var subject: String? = null,
    var source: String? = null,
    var timeOfLastMsgSeen: Long? = null,
    var meetingId: String? = null,
    var meetingLink: String? = null,
    var meetingPasscode: String? = null,
    var meetingStartTime: Long? = null,
    var meetingEndTime: Long? = null,
    var changedFields: List<Int>? = null,
    var profile: SubscriberProfileUpdate? = null,
    var groupUpdateTime: Long? = null,
    var whom: List<String>? = null,
    var groupName: String? = null,
    var creatorId: String? = null,
    @param:JsonProperty("payload") var media: List<MediaPayload>? = null,
    var mentionedType: String? = null,
    var mentioned: List<String>? = null,
)
