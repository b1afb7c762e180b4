/*
 * Describes a message for a notification, which MessagingSdkCallBack.handleNewMessageNotification
 * receives with a NotificationType. Content fields are optional, and channelName and fileName are
 * mutable vars.
 */
package com.pelvatix.messaging.sdk.api

import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.common.MessageType

data class NotificationMessage(
    val id: Long,
    val chatId: Long,
    val chatType: ConversationType,
    val messageType: MessageType,
    val from: Long,
    val time: Long,
    val message: String ?= null,
    val thumbnail:String ?= null,
    val mimeType: String ?= null,
    var channelName: String ?= null,
    var fileName: String? = null,
    val members: List<Long>
)
