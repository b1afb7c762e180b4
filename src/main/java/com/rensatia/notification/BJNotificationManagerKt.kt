/*
 * Shared constants for the general channel ID and the notification metadata Bundle key.
 */
@file:JvmName("BJNotificationManagerKt")

package com.rensatia.notification

const val BJN_GENERAL_CHANNEL_ID = "bjn_general_channelId"
const val BJN_NOTIFICATION_META_DATA_KEY = "BJN_NOTIFICATION_META_DATA"
