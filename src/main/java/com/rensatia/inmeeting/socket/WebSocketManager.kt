package com.rensatia.inmeeting.socket

/**
 * Socket event names. They are matched as exact text, so renaming a value changes the wire event.
 */
internal const val MEETING_CHAT_MESSAGE = "meeting.chat.msg"
internal const val MEETING_PRIVATE_CHAT_MESSAGE = "meeting.private.msg"
internal const val CHAT_SCROLL_BACK = "meeting.chat.scrollback"
internal const val BREAKOUT_NOTIFICATION_BROADCAST = "breakout.notification.broadcast"
