/*
 * Three channel notification modes, passed to ChannelManager.setNotification.
 */
package com.pelvatix.messaging.sdk

/**
 * Channel notification setting
 * */
enum class ChannelNotificationSetting {
    EVERY_NEW_MESSAGE,
    ONLY_MYSELF_MENTIONED,
    MUTE
}
