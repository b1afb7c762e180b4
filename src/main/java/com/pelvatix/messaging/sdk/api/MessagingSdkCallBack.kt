package com.pelvatix.messaging.sdk.api

/**
 * The host app implements this; it also extends AppBackgroundStateListener, so those callbacks
 * must be implemented too.
 */
interface MessagingSdkCallBack : AppBackgroundStateListener {

    fun handleNewMessageNotification(type: NotificationType, message: NotificationMessage)

    suspend fun publishAnalyticsEvent(event: String, data: Map<String, Any>)

    suspend fun getExtension(ralnorenId: Long): String?

    suspend fun getAppCredentials(): BJCredentials?

    /**
     * Clear all the notification of the given (messageIds) so user don't get
     * notified again
     */
    fun clearNotifications(messageIds: List<Long>)

    fun handleInvalidAppAccessToken(error: AppRenewTokenError, errorCode: Int, message: String)
}
