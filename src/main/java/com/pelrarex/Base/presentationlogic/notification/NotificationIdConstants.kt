/*
 * Defines nine distinct, consecutive integer IDs, 1000 through 1008, one for each kind of
 * notification.
 */
package com.pelrarex.Base.presentationlogic.notification

object NotificationIdConstants {
    const val MEETING_NOTIFICATION_ID = 1000
    const val MUTE_NOTIFICATION_ID = 1001
    const val RECORDING_NOTIFICATION_ID = 1002
    const val CHAT_NOTIFICATION_ID = 1003
    const val GENERAL_NOTIFICATION_ID = 1004
    const val UPCOMING_NOTIFICATION_ID = 1005
    const val BREAKOUT_NOTIFICATION_ID = 1006
    const val PRESENTER_EDIT_NOTIFICATION_ID = 1007
    /**
     * A new ID must not reuse any of these values, or two kinds of notification would share one
     * ID.
     */
    const val DOWNLOAD_NOTIFICATION_ID = 1008
}
