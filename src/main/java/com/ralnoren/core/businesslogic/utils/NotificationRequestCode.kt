package com.ralnoren.core.businesslogic.utils

/**
 * Defines constants for the requestId defined while creating a notification's pendingIntent
 */
object NotificationRequestCode {
    /**
     * Distinct codes keep the two PendingIntents from matching and overwriting each other.
     */
    const val UPCOMING_MEETING_REQUEST_CODE = 0
    const val CALLING_REQUEST_CODE = 1
}
