/*
 * Shared string constants: channel ids used when creating and posting notifications, plus keys
 * naming notification data and click events.
 */
package com.pelrarex.Base.presentationlogic.notification

internal const val GENERAL_CHANNEL_ID = "bjn_general_channelId"
const val CHAT_NOTIFICATION_DATA = "chat_notification_data"
const val POLL_NOTIFICATION_CLICKED = "poll_notification_clicked"
const val EVENT_CLOSED_CAPTION_NOTIFICATION_CLICKED =
    "event_closed_caption_notification_clicked"
const val DOWNLOAD_CHANNEL_ID = "download_channel_id"
const val UPCOMING_CHANNEL_ID = "upcoming_meeting_channelId"
