/*
 * Builds the strings WebSocketManager needs from the stored meeting data: the socket URL, the
 * meeting.register join frame and the meeting.endpoint.update name change frame. It also decodes
 * received frames to text. Each frame is a two-element JSON array of a type name and an object.
 * The object comes from serializing a data class with Moshi and reading the result back as a
 * JSONObject.
 */
package com.rensatia.inmeeting.socket

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.socket.model.JoinData
import com.rensatia.inmeeting.socket.model.NameChangeData
import com.rensatia.inmeeting.socket.model.UserData
import com.rensatia.inmeeting.socket.model.WebSocketUtilitiesData
import com.squareup.moshi.Moshi
import com.tinder.scarlet.Message

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

class WebSocketUtilities(private val webSocketUtilitiesData: WebSocketUtilitiesData, private val ralnoRenContext: RalnoRenContext) {
    private val tag = "WebSocketUtilities"

    /**
     * Appends /websocket to the stored event service URL on every read.
     */
    val URL: String
        get() = "${webSocketUtilitiesData.eventServiceUrl}/websocket"

    /**
     * Computed on every read, so each connection or reconnection sends the join name's current
     * value. is_leader is 1 only when isModerator is exactly true; null counts as 0.
     */
    val joinMessage: String
        get() {
            val userData =
                UserData(
                    full_name = webSocketUtilitiesData.joinName.value,
                    is_leader = if (webSocketUtilitiesData.isModerator == true) 1 else 0
                )

            val joinData =
                JoinData(
                    leader_id = webSocketUtilitiesData.leaderId,
                    user = userData,
                    numeric_id = webSocketUtilitiesData.meetingId,
                    access_token = webSocketUtilitiesData.meetingToken,
                    protocol = webSocketUtilitiesData.protocol,
                    events = ralnoRenContext.socketMessageType.map { it.type }
                )

            val jsonArray = JSONArray()
            jsonArray.put(0, "meeting.register")
            // Reading the Moshi output back into a JSONObject embeds it in the array as an object;
            // putting the string in directly would send it as a quoted string.
            jsonArray.put(JSONObject(Moshi.Builder().build().adapter(JoinData::class.java).toJson(joinData)))
            Timber.tag(tag).d(jsonArray.toString())

            return jsonArray.toString()
        }

    /**
     * Byte frames are decoded as UTF-8, so text and binary frames both reach handleMessage as JSON
     * text.
     */
    fun getMessageValue(message: Message): String {
        return when (message) {
            is Message.Text -> message.value
            is Message.Bytes -> message.value.decodeToString()
        }
    }

    /**
     * Like the join frame, but the user object also carries the stored participant GUID and the
     * given chat GUID, with no leader id, protocol or events list.
     */
    fun getNameChangeMessage(name: String, chatGuid: String): String {
        val nameChangeData =
            NameChangeData(
                user =
                    UserData(
                        full_name = name,
                        is_leader = if (webSocketUtilitiesData.isModerator == true) 1 else 0,
                        seamEndpointGuid = webSocketUtilitiesData.participantGuid,
                        chatGuid = chatGuid
                    ),
                numeric_id = webSocketUtilitiesData.meetingId,
                access_token = webSocketUtilitiesData.meetingToken
            )

        val jsonArray = JSONArray()
        jsonArray.put(0, "meeting.endpoint.update")
        jsonArray.put(JSONObject(Moshi.Builder().build().adapter(NameChangeData::class.java).toJson(nameChangeData)))

        return jsonArray.toString()
    }
}
