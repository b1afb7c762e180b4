package com.rensatia.notification.model

/**
 * Kind of an in-app notification; chat notifications and chat-disabled notices are told apart from
 * the rest, which are GENERAL.
 */
enum class NotificationType {
    CHAT_NOTIFICATION,
    CHAT_DISABLE_NOTIFICATION,
    GENERAL
}
