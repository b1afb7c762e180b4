/*
 * Reads per-leader meeting attributes from a WaitingRoomInfo and turns them into waiting-room
 * messages and telehealth settings. Each public property is a function object backed by a private
 * inner class. All three share one AttributeValueLookup, which finds an attribute's value by name
 * on meetingInfo.leaderInfo. The two message functions pass the raw value through
 * getCustomMessageForLocale, while the telehealth function parses it as JSON into a
 * TeleHealthWaitingRoomResponse.
 */
package com.rensatia.di.waitingroom

import com.rensatia.join.model.TeleHealthWaitingRoomResponse
import com.rensatia.utils.extensions.getCustomMessageForLocale
import com.rensatia.waitingroom.participant.model.WaitingRoomInfo
import com.squareup.moshi.Moshi

class WaitingRoomAttributes {

    private val attributeValueLookup = AttributeValueLookup.instance

    val onlyParticipantMessage: (waitingRoomInfo: WaitingRoomInfo) -> String? =
        OnlyParticipantMessageFn()

    val waitingForModeratorMessage: (waitingRoomInfo: WaitingRoomInfo) -> String? =
        WaitingForModeratorMessageFn()

    val teleHealthAttribute: (waitingRoomInfo: WaitingRoomInfo) -> TeleHealthWaitingRoomResponse? =
        TeleHealthAttributeFn()


    internal class AttributeValueLookup {
        companion object {
            val instance = AttributeValueLookup()
        }

        operator fun invoke(
            attribute: String,
            waitingRoomInfo: WaitingRoomInfo
        ): String? {
            // A null attributes list or no matching name gives null. The name test is exact and
            // case-sensitive, and when names repeat the first match wins.
            return waitingRoomInfo.meetingInfo.leaderInfo.attributes
                ?.firstOrNull { it.name.equals(attribute) }
                ?.value
        }
    }

    private inner class OnlyParticipantMessageFn : (WaitingRoomInfo) -> String? {
        override fun invoke(waitingRoomInfo: WaitingRoomInfo): String? {
            return attributeValueLookup("only_participant_message", waitingRoomInfo)
                ?.getCustomMessageForLocale()
        }
    }

    private inner class WaitingForModeratorMessageFn : (WaitingRoomInfo) -> String? {
        override fun invoke(waitingRoomInfo: WaitingRoomInfo): String? {
            return attributeValueLookup(
                "waiting_for_moderator_message",
                waitingRoomInfo
            )?.getCustomMessageForLocale()
        }
    }

    private inner class TeleHealthAttributeFn : (WaitingRoomInfo) -> TeleHealthWaitingRoomResponse? {
        override fun invoke(waitingRoomInfo: WaitingRoomInfo): TeleHealthWaitingRoomResponse? {
            val teleHealthAttribute = attributeValueLookup("telehealth_waiting_room", waitingRoomInfo)
            // A missing attribute gives null without touching Moshi, but exceptions that fromJson
            // throws on a value that does not parse as this response type reach the caller.
            return teleHealthAttribute ?.let { teleHealthAttributeVal ->
                val moshi = Moshi.Builder().build()
                val adapter = moshi.adapter(TeleHealthWaitingRoomResponse::class.java)
                adapter.fromJson(teleHealthAttributeVal)
            }
        }
    }
}
