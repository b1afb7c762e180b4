/*
 * Maps message kinds to integer codes and back. Codes 0 to 10 are UNKNOWN and content messages,
 * and codes 20 to 28 are channel events; codes such as 5 have no entry. The companion sorts a type
 * into event or message, and toValue turns an integer back into a type, falling back to UNKNOWN.
 */
package com.pelvatix.messaging.core.common

/**
 * value is the integer code, and toValue gives back the same entry for every code defined here.
 */
enum class MessageType(val value : Int) {
    UNKNOWN(0),
    SmsMessage(1),
    MmsMessage(2),
    TextMessage(3),
    MediaMessage(4),
    MeetingInvite(6),
    ReplyMessage(10),


    EventCreateChannel(20),
    EventUpdateChannelName(21),
    EventUpdateChannelDescription(22),
    EventUpdateChannelAvatar(23),
    EventUpdateChannelBackground(24),
    EventUpdateChannelMember(25),
    EventUpdateChannelManager(26),
    EventLeaveChannel(27),
    EventChannelJoined(28);

    companion object {
        fun isEventMessage(type: MessageType): Boolean {
            return when (type) {
                EventCreateChannel,
                EventUpdateChannelName,
                EventUpdateChannelDescription,
                EventUpdateChannelAvatar,
                EventUpdateChannelBackground,
                EventUpdateChannelMember,
                EventUpdateChannelManager,
                EventLeaveChannel,
                EventChannelJoined -> true
                else -> false
            }
        }

        /**
         * UNKNOWN is neither a message nor an event, so both classifiers return false for it.
         */
        fun isMessage(type: MessageType): Boolean {
            return when (type) {
                SmsMessage,
                MmsMessage,
                TextMessage,
                MediaMessage,
                MeetingInvite,
                ReplyMessage -> true
                else -> false
            }
        }

        /**
         * Codes with no entry, for example 5 or 29, return UNKNOWN rather than throwing.
         */
        fun toValue(index: Int): MessageType {
            return when (index) {
                0 -> UNKNOWN
                1 -> SmsMessage
                2 -> MmsMessage
                3 -> TextMessage
                4 -> MediaMessage
                6 -> MeetingInvite
                10 -> ReplyMessage
                20 -> EventCreateChannel
                21 -> EventUpdateChannelName
                22 -> EventUpdateChannelDescription
                23 -> EventUpdateChannelAvatar
                24 -> EventUpdateChannelBackground
                25 -> EventUpdateChannelMember
                26 -> EventUpdateChannelManager
                27 -> EventLeaveChannel
                28 -> EventChannelJoined
                else -> UNKNOWN
            }
        }
    }

    /**
     * This range check matches the companion isEventMessage, since 20 to 28 are exactly the event
     * codes.
     */
    fun isEventMessage() = value in 20..28
}
