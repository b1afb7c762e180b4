/*
 * Kinds of notification passed alongside a NotificationMessage to handleNewMessageNotification.
 */
package com.pelvatix.messaging.sdk.api

enum class NotificationType  {
    NEW_MESSAGE,
    ONLY_MYSELF_MENTIONED,
    SILENT
}
