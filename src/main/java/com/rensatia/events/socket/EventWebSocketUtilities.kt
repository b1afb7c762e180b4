/*
 * Builds the socket URL and the JSON text frames sent over the event socket, all from the one
 * EventSession passed in at construction. Each outgoing frame is an object whose "emit" key holds
 * an array: an event name, then one payload object. getMessageValue turns an incoming Scarlet
 * Message, text or bytes, into a String.
 */
package com.rensatia.events.socket

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.socket.model.EventJoinData
import com.rensatia.events.socket.model.EventUserData
import com.squareup.moshi.Moshi
import com.tinder.scarlet.Message
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

class EventWebSocketUtilities(
    private val eventSession: EventSession
) {
    private val logTag = "EventWebSocketUtilities"
    /**
     * Computed once at construction, so a later change to the session's socket URL is not picked
     * up.
     */
    private val socketUrl: String = eventSession.eventDetailsResponse.eventSocketUrl + "/websocket?version=v2"

    fun getUrl(): String {
        return socketUrl
    }

    /**
     * Byte frames are decoded as UTF-8; text frames are returned as they are.
     */
    fun getMessageValue(message: Message): String {
        return when (message) {
            is Message.Text -> message.value
            is Message.Bytes -> message.value.toString(Charsets.UTF_8)
        }
    }

    /**
     * A private "hi" yields {"emit":["a2mevent.chat.msg",{"msg":"hi","tag":"moderator"}]}; when
     * isPrivate is false, the tag key is left out.
     */
    fun getFormattedEventChatMessage(
        msg: String,
        isPrivate: Boolean,
    ): String {
        var rootJson: JSONObject = JSONObject()
        val array = JSONArray()
        array.put(0, "a2mevent.chat.msg")

        // Embedded object in the chat msg.
        var msgObject: JSONObject = JSONObject()
        msgObject.put("msg", msg)

        // Whether the message should be Private or not.
        if (isPrivate) {
            msgObject.put("tag", "Moderator".lowercase())
        }

        array.put(msgObject)
        rootJson.put("emit", array)

        return rootJson.toString()
    }

    fun getJoinMessage(): String {
        var rootJson: JSONObject = JSONObject()

        // Reads the join name and token from the session, so that data must already be set before
        // this is called.
        val eventUserData = EventUserData(eventSession.eventJoinInformation.joinName.value, 0)

        // Internal model JsonObjects to include in the emitted event-join request.
        val eventJoinData = EventJoinData(
            eventUserData,
            eventSession.eventPublicDetailsResponse.eventId,
            eventSession.eventAccessToken.eventToken,
            guid = eventSession.eventJoinInformation.eventGuid
        )

        // Final body data to emit to the socket to join the event
        val array = JSONArray()
        array.put(0, "a2mevent.notification.register")
        // Moshi serializes the join data to a string, which is reparsed into a JSONObject so it
        // nests as an object rather than as a quoted string.
        array.put(1, JSONObject(Moshi.Builder().build().adapter(EventJoinData::class.java).toJson(eventJoinData)))
        rootJson.put("emit", array)
        Timber.tag(logTag).i("Event socket joinMessage: $rootJson")
        return rootJson.toString()
    }
}
