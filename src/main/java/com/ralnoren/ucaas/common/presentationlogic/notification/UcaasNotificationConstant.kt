/*
 * Holds the string keys shared by the notification code: two group keys, the names and IDs of two
 * channels, and keys for data carried with notifications.
 */
package com.ralnoren.ucaas.common.presentationlogic.notification

object UcaasNotificationConstant {
    const val GROUP_KEY_CALLING_INVITE = "KEY_CALLING_INVITE"
    const val GROUP_KEY_MEETING_INVITE = "KEY_MEETING_INVITE"

    /**
     * UcaasNotificationManager uses these channel IDs and names when it creates its heads-up and
     * general channels at construction.
     */
    const val HEADS_UP_CHANNEL_NAME = "HeadsUp"
    const val HEADS_UP_CHANNEL_ID = "HeadsUpId"

    const val LOW_PRIORITY_CHANNEL_NAME = "General"
    const val LOW_PRIORITY_CHANNEL_ID = "GeneralId"

    const val MEETING_INVITE_DATA = "MEETING_JOIN_DATA"

    const val MESSAGING_DATA = "MESSAGE_NOTIFICATION_DATA"
    const val CALLING_NOTIFICATION_DATA = "CALLING_NOTIFICATION_DATA"

    const val MEETING_INVITE_ID = "MEETING_INVITE_ID"
    const val MEETING_INVITE_URL = "MEETING_INVITE_URL"
    const val MSG_ID = "MSG_ID"
    const val PROFILE_URL = "PROFILE_URL"
    const val CHAT_ID = "CHAT_ID"

    const val CALL_FROM = "CALL_FROM"
}
