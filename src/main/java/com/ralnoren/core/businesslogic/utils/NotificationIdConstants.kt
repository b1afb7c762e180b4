/*
 * Fixed notification ids, one per notification kind, numbered 1000 to 1009 so each can be posted,
 * updated or cancelled separately.
 */
package com.ralnoren.core.businesslogic.utils

object NotificationIdConstants {
    const val MEETING_NOTIFICATION_ID = 1000
    const val MUTE_NOTIFICATION_ID = 1001
    const val RECORDING_NOTIFICATION_ID = 1002
    const val CHAT_NOTIFICATION_ID = 1003
    const val GENERAL_NOTIFICATION_ID = 1004
    const val UPCOMING_NOTIFICATION_ID = 1005
    const val BREAKOUT_NOTIFICATION_ID = 1006
    const val PRESENTER_EDIT_NOTIFICATION_ID = 1007
    const val CALLING_NOTIFICATION_ID = 1008
    const val MESSAGE_NOTIFICATION_ID = 1009
    /**
     * This equals 1010, the next id after MESSAGE_NOTIFICATION_ID.
     */
    const val MEETING_INVITE_STACK_ID = MESSAGE_NOTIFICATION_ID + 0x0001
}
