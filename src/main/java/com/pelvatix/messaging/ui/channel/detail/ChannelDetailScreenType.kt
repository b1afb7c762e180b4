/*
 * Names the six screens of the channel detail flow, one constant each.
 */
package com.pelvatix.messaging.ui.channel.detail

enum class ChannelDetailScreenType {
    CHANNEL_DETAIL,
    CHANNEL_NOTIFICATION_SETTING,
    CHANNEL_INFO,
    CHANNEL_INFO_UPDATE,
    CHANNEL_ADD_PARTICIPANTS,
    CHANNEL_VIEW_PARTICIPANTS,
}
