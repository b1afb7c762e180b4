/*
 * Lists the payload kinds, each tied to the exact text sent on the wire. Custom Jackson classes
 * convert between that text and the constant, and get turns any unrecognized text into UNKNOWN.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonDeserialize(using = PayloadTypeDeserializer::class)
@JsonSerialize(using = PayloadTypeSerializer::class)
enum class PayloadType(val message: String) {

    UNKNOWN("UNKNOWN"),

    TextMessage("TextMessage"),

    MediaMessage("MediaMessage"),

    DeleteConversationEvent("DeleteConversationEvent"),

    ReadConversationEvent("ReadConversationEvent"),

    TypingIndicatorEvent("TypingIndicatorEvent"),

    RemoveFromGroupEvent("RemoveFromGroupEvent"),

    InviteToGroupEvent("InviteToGroupEvent"),

    GroupUpdateEvent("GroupUpdateEvent"),

    CreateGroupEvent("CreateGroupEvent"),

    SentReceiptEvent("SentReceiptEvent"),

    MsgDeliveredEvent("MsgDeliveredEvent"),

    MsgDeliveryFailedEvent("MsgDeliveryFailedEvent"),

    MsgDeletedEvent("MsgDeletedEvent"),

    SubscriberUpdateEvent("SubscriberUpdateEvent"),

    MessageCommentEvent("MessageCommentEvent"),

    StatusChangeEvent("StatusChangeEvent"),

    ReadReceiptEvent("ReadReceiptEvent"),

    ErrorEvent("ErrorEvent"),

    AddToGroupEvent("AddToGroupEvent"),

    SubscriberDeletedEvent("SubscriberDeletedEvent"),

    RecallMessageEvent("RecallMessageEvent"),

    SmsMessage("SmsMessage"),

    MmsMessage("MmsMessage"),

    XmsMsgDeliveredEvent("XmsMsgDeliveredEvent"),

    XmsMsgDeliveryFailedEvent("XmsMsgDeliveryFailedEvent"),

    SystemMessage("SystemMessage"),

    /**
     * The wire text is MeetingInviteEvent, not the constant's name, so lookups must compare
     * message and not use name or valueOf.
     */
    MeetingInvite("MeetingInviteEvent"),

    PurgeMessageEvent("PurgeMessageEvent"),

    ForceLogoffEvent("ForceLogoffEvent");

    companion object {
        /**
         * Scans the constants in declaration order and compares key to message, case-sensitively.
         * For example, TextMessage returns TextMessage, while textmessage finds no match and
         * returns UNKNOWN.
         */
        fun get(key: String): PayloadType {
            for (type in PayloadType.values()) {
                if (key == type.message)
                    return type
            }
            return UNKNOWN
        }

        /**
         * Returns true only for CreateGroupEvent and GroupUpdateEvent. Other group events, such as
         * InviteToGroupEvent or AddToGroupEvent, return false.
         */
        fun isEventMessage(type: PayloadType): Boolean {
            return type == CreateGroupEvent || type == GroupUpdateEvent
        }

    }

}
