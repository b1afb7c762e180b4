/*
 * Contract for posting an AppNotificationMessage; implementations must accept a null message.
 */
package com.ralnoren.core.businesslogic.notification

interface AppNotificationManager {
    fun sendNotification(notificationMessage: AppNotificationMessage?)
}
