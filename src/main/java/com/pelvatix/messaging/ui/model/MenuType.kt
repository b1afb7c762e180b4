/*
 * Names the actions, filters and settings a menu row can stand for; MenuItem pairs one with its
 * title, so handlers can branch on the type instead of the label.
 */
package com.pelvatix.messaging.ui.model

enum class MenuType {
    UNREAD,
    GROUP,
    MENTION_TO_ME,
    BOOKMARKED,
    MUTED,
    UNMUTED,
    DRAFTS,
    PINNED,
    VIEW_MEDIA,
    CREATE_GROUP,
    HIDE,
    ADD_PARTICIPANT,
    VIEW_PARTICIPANT,
    CREATE_CHANNEL,
    ARCHIVE_CHANNEL,
    DELETE_CHANNEL,
    LEAVE_CHANNEL,
    NOTIFICATION,
    REPLY,
    FORWARD,
    COPY,
    DELETE_MESSAGE,
    SELECT_MESSAGE,
    MESSAGE_INFO,
    DELETE_MESSAGE_FOR_ME,
    DELETE_MESSAGE_FOR_ALL,
    SETTING_NOTIFICATION_NEW_MESSAGE,
    SETTING_NOTIFICATION_MENTION,
    SETTING_NOTIFICATION_OFF,
    SAVE_TO_SD_CARD
}
