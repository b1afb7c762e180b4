package com.rensatia.inmeeting.roster

/**
 * String keys for client roster properties; each value is the camel-case key spelled literally, so
 * any rename here changes the key itself.
 */
object ClientRosterPropertiesConstants {
    const val EXT_ID = "extId"
    const val XID = "xid"
    const val IS_ENTERING = "isEntering"
    const val BREAKOUT_SESSIONS_CAPABLE = "breakoutSessionsCapable"
    const val RAISED_HAND_AT = "raisedHandAt"
    const val PRIVATE_CHAT_CAPABLE = "privateChatCapable"
}
