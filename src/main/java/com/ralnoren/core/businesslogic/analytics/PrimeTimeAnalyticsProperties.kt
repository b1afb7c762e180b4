/*
 * Shared string constants for analytics: some are property keys attached to tracked events, such
 * as stream type, duration, reason, rating and chat or player-error details, and others are fixed
 * values for those keys, such as the three stream types and the disconnect labels.
 */
package com.ralnoren.core.businesslogic.analytics

const val PRIME_TIME_NORMAL_DISCONNECT = "Normal Disconnect"
const val PRIME_TIME_RECONNECT = "Reconnects"
const val PRIME_TIME_TELEPHONY_DISCONNECT = "telephonyDisconnect"
const val PRIME_TIME__DISCONNECT_REASON_REJOIN = "bluetoothPermissionGranted"
const val PRIME_TIME_STREAM_TYPE = "streamType"
const val PRIME_TIME_STREAM_TYPE_CONTENT = "Content"
const val PRIME_TIME_STREAM_TYPE_PEOPLE = "People"
const val PRIME_TIME_STREAM_TYPE_VIDEO_SHARE = "VideoShare"
const val PRIME_TIME_PRODUCT_LINE = "productLine"
/**
 * This is the same key that trackEventDisconnected in AnalyticsUtils writes as a literal.
 */
const val PRIME_TIME_DURATION = "eventDuration"
const val PRIME_TIME_REASON = "reason"
const val PRIME_TIME_RATING = "rating"
const val PRIME_TIME_ON_PREM = "onPrem"
const val PRIME_TIME_CHAT_MESSAGE_TYPE = "messageType"
const val PRIME_TIME_CHAT_IS_UNREAD = "unreadNotification"
const val PRIME_TIME_CHAT_IS_DRAFT_AVAILABLE = "isDraftAvailable"
const val PRIME_TIME_CHAT_SENT_TO = "sentTo"
const val PRIME_TIME_PLAYER_ERROR_TYPE = "type"
const val PRIME_TIME_PLAYER_ERROR_MESSAGE = "message"
const val PRIME_TIME_PLAYER_RETRY_COUNT = "retryCount"
