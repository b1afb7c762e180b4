package com.ralnoren.ucaas.messaging.bussinesslogic.sdkmanager

import com.pelvatix.messaging.sdk.api.NotificationMessage
import com.pelvatix.messaging.sdk.api.NotificationType
import com.pelvatix.messaging.sdk.api.contact.IContact

/** A message notification from the messaging SDK with its sender; contact is null when the sender is unknown. */
data class NotificationData(
    val notification: NotificationMessage,
    val notificationType: NotificationType,
    val contact: IContact?
)
