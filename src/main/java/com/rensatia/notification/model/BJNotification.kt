/*
 * Bundles a notification's payload with its category, type, background flag and display duration;
 * only the Bundle is required, and the rest default to GENERAL, false and 2500.
 */
package com.rensatia.notification.model

import android.os.Bundle

data class BJNotification(val notificationBundle: Bundle,
                          val category: BJNotificationCategory = BJNotificationCategory.GENERAL,
                          val showInBackground: Boolean = false,
                          val duration: Long = 2500L,
                          val type: NotificationType = NotificationType.GENERAL)
