/*
 * Turns channel event messages into display text by looking up a string resource for each message
 * type and filling it with names. The type-to-resource map is built once, when the object
 * initializes, and held in a StateFlow that getEventMessageText reads.
 */
package com.pelvatix.messaging.ui.util

import android.content.Context
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.ui.R
import kotlinx.coroutines.flow.MutableStateFlow

object EventDataHandler {

    private val eventMessages = MutableStateFlow(getEventMessages())

    private fun getEventMessages(): Map<MessageType, Int?> {


        // linkedMapOf lets a later pair replace an earlier pair with the same key, so
        // EventUpdateChannelDescription maps to the update_description string.
        val eventMessageMap =  linkedMapOf<MessageType, Int?>(
            MessageType.EventCreateChannel to R.string.vzm_event_message_channel_created,
            MessageType.EventUpdateChannelName to R.string.vzm_event_message_channel_update_name,
            MessageType.EventUpdateChannelDescription to R.string.vzm_event_message_channel_update_name,
            MessageType.EventUpdateChannelDescription to R.string.vzm_event_message_channel_update_description,
            MessageType.EventUpdateChannelAvatar to R.string.vzm_event_message_channel_update_avatar,
            MessageType.EventUpdateChannelBackground to R.string.vzm_event_message_channel_update_background,
            MessageType.EventUpdateChannelMember to R.string.vzm_event_message_channel_add_participant,
            MessageType.EventChannelJoined to R.string.vzm_event_message_channel_joined_channel,
            MessageType.EventUpdateChannelManager to R.string.vzm_event_message_channel_remove_participant,
            MessageType.EventLeaveChannel to R.string.vzm_event_message_channel_leave_channel,
        )

        return eventMessageMap
    }

    fun ChatMessage.getEventMessageText(context: Context): String {
        // This is null for types with no entry; each branch below dereferences it with !!, and
        // every type matched there has an entry.
        val eventResId = eventMessages.value[type]
        // Participant names are joined with ", ", and the current user is replaced by the
        // localized you string; the result stays null when eventIds is null.
        val participantsMap = eventIds?.map { if (it.isMyself) context.getString(R.string.vzm_event_message_you)  else it.name }?.joinToString()

        val adminStr = if (sender.isMyself) context.getString(R.string.vzm_event_message_you) else sender.name

        // Any type without a branch here, including EventUpdateChannelManager even though it has a
        // map entry, yields an empty string.
        return when (type) {
            MessageType.EventCreateChannel -> context.getString(eventResId!!).format(adminStr)
            MessageType.EventUpdateChannelMember -> {
                val formatString = context.getString(eventResId!!)
                // The two arguments fill the resource in order: sender first, then the participant
                // list.
                String.format(formatString, adminStr, participantsMap)
            }
            MessageType.EventUpdateChannelName, MessageType.EventUpdateChannelDescription,
            MessageType.EventUpdateChannelAvatar, MessageType.EventUpdateChannelBackground -> {
                val formatString = context.getString(eventResId!!)
                String.format(formatString, adminStr)
            }
            MessageType.EventLeaveChannel -> {
                val formatString = context.getString(eventResId!!)
                String.format(formatString, adminStr)
            }
            MessageType.EventChannelJoined -> {
                val formatString = context.getString(eventResId!!)
                String.format(formatString, adminStr)
            }
            else -> ""
        }
    }
}
