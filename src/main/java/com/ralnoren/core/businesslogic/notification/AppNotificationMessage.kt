/*
 * Carries the text and display options for one notification, with a default on every field so
 * callers set only what they need.
 */
package com.ralnoren.core.businesslogic.notification

import android.app.PendingIntent
import android.graphics.Bitmap

/**
 * duration defaults to 0, the flags default to false, and the channel id defaults to a fixed
 * general channel; every other field defaults to null.
 */
data class AppNotificationMessage (
    val messageDescription: String? = null,
    val messageTitle: String? = null,
    val androidNotificationId: Int? = null,
    val androidNotificationChannelId: String? = "bjn_general_channelId",
    val duration: Long = 0,
    val pendingIntent: PendingIntent? = null,
    val autoCancel: Boolean = false,
    val contactPhoto: Bitmap? = null,
    val bannerType: Int? = null,
    val isDismissOnClick: Boolean = false
)
